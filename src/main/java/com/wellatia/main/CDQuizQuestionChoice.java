/*
 * Holds one quiz-question choice as nullable boxed fields: its text, a points value and an order
 * value, plus a Long id. The class only stores values; nothing here checks ranges or keeps order
 * values unique.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDQUIZ_QUESTION_CHOICE".
 */
public class CDQuizQuestionChoice {

    private Long id;
    private Integer choicePoints;
    private String choiceText;
    private Integer order;

    public CDQuizQuestionChoice() {
    }

    /**
     * Arguments run id, choicePoints, choiceText, order; a null argument leaves that field null.
     */
    public CDQuizQuestionChoice(Long id, Integer choicePoints, String choiceText, Integer order) {
        this.id = id;
        this.choicePoints = choicePoints;
        this.choiceText = choiceText;
        this.order = order;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getChoicePoints() {
        return choicePoints;
    }

    public void setChoicePoints(Integer choicePoints) {
        this.choicePoints = choicePoints;
    }

    public String getChoiceText() {
        return choiceText;
    }

    public void setChoiceText(String choiceText) {
        this.choiceText = choiceText;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

}
