/*
 * Carries one survey choice as plain mutable state: a no-argument constructor that leaves every
 * field null, a full constructor, and a getter and setter per field. Nothing is validated, copied
 * or derived, so whatever a caller or loader sets is what later readers get, nulls included.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSURVEYCHOICE".
 */
public class SurveyChoice {

    /**
     * Boxed Long, so an instance built with the empty constructor has a null id, not 0.
     */
    private Long id;
    private Integer choiceId;
    private Integer instanceId;
    /**
     * Integer, like surveyItemId in SurveyItem and SurveyResult; compare such ids with equals,
     * because == on two Integer objects tests identity and fails for values outside the small
     * cached range.
     */
    private Integer surveyItemId;
    private String title;
    private String description;
    private Integer displayOrder;
    private String image;
    /**
     * This and the next three flags are Integer, not int: they may be null, and a test such as
     * getIsOther() == 1 unboxes the value and throws NullPointerException when it is null.
     */
    private Integer isGridRow;
    private Integer isOther;
    private Integer isDefault;
    private Integer openAnswer;
    private Integer nextSurveyItemId;

    public SurveyChoice() {
    }

    /**
     * Takes all thirteen values in field order and stores them unchecked. Runs of adjacent Integer
     * parameters, such as choiceId, instanceId and surveyItemId, mean a swapped positional
     * argument still compiles.
     */
    public SurveyChoice(Long id, Integer choiceId, Integer instanceId, Integer surveyItemId, String title, String description, Integer displayOrder, String image, Integer isGridRow, Integer isOther, Integer isDefault, Integer openAnswer, Integer nextSurveyItemId) {
        this.id = id;
        this.choiceId = choiceId;
        this.instanceId = instanceId;
        this.surveyItemId = surveyItemId;
        this.title = title;
        this.description = description;
        this.displayOrder = displayOrder;
        this.image = image;
        this.isGridRow = isGridRow;
        this.isOther = isOther;
        this.isDefault = isDefault;
        this.openAnswer = openAnswer;
        this.nextSurveyItemId = nextSurveyItemId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(Integer choiceId) {
        this.choiceId = choiceId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getSurveyItemId() {
        return surveyItemId;
    }

    public void setSurveyItemId(Integer surveyItemId) {
        this.surveyItemId = surveyItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getIsGridRow() {
        return isGridRow;
    }

    public void setIsGridRow(Integer isGridRow) {
        this.isGridRow = isGridRow;
    }

    public Integer getIsOther() {
        return isOther;
    }

    public void setIsOther(Integer isOther) {
        this.isOther = isOther;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public Integer getOpenAnswer() {
        return openAnswer;
    }

    public void setOpenAnswer(Integer openAnswer) {
        this.openAnswer = openAnswer;
    }

    public Integer getNextSurveyItemId() {
        return nextSurveyItemId;
    }

    public void setNextSurveyItemId(Integer nextSurveyItemId) {
        this.nextSurveyItemId = nextSurveyItemId;
    }

}
