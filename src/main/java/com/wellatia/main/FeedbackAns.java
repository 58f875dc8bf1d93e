/*
 * Holds one answer record as plain mutable fields with no logic: values enter either all at once
 * through the eight-argument constructor, in field declaration order, or one at a time through
 * setters, and each getter returns the stored value unchanged, or null if it was never set.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "FEEDBACK_ANS".
 */
public class FeedbackAns {

    private Long id;
    private Integer feedbackItemId;
    private String type;
    /**
     * answer and choice are separate Strings, and nothing here requires either one to be set, so
     * both may be null on the same object.
     */
    private String answer;
    private String choice;
    private Integer parentSurveyId;
    private Integer questionNum;
    private Integer subNum;

    public FeedbackAns() {
    }

    /**
     * The three String arguments type, answer and choice sit next to each other, so passing them
     * in the wrong order compiles without error and stores each under the wrong field.
     */
    public FeedbackAns(Long id, Integer feedbackItemId, String type, String answer, String choice, Integer parentSurveyId, Integer questionNum, Integer subNum) {
        this.id = id;
        this.feedbackItemId = feedbackItemId;
        this.type = type;
        this.answer = answer;
        this.choice = choice;
        this.parentSurveyId = parentSurveyId;
        this.questionNum = questionNum;
        this.subNum = subNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFeedbackItemId() {
        return feedbackItemId;
    }

    public void setFeedbackItemId(Integer feedbackItemId) {
        this.feedbackItemId = feedbackItemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public Integer getParentSurveyId() {
        return parentSurveyId;
    }

    public void setParentSurveyId(Integer parentSurveyId) {
        this.parentSurveyId = parentSurveyId;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    public Integer getSubNum() {
        return subNum;
    }

    public void setSubNum(Integer subNum) {
        this.subNum = subNum;
    }

}
