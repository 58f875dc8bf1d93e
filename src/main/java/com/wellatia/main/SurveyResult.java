/*
 * Holds one recorded survey answer as plain mutable state, shaped like the other survey classes:
 * an empty constructor leaving every field null, a full constructor in field order, and unchecked
 * accessors.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSURVEY_RESULT".
 */
public class SurveyResult {

    private Long id;
    private Integer instanceId;
    private Integer surveyStatusId;
    private Integer userId;
    private Integer surveyItemId;
    private String type;
    /**
     * choice and choice2 are separate nullable Integers next to the free-text answer; this class
     * does not decide which of the three applies for a given type.
     */
    private Integer choice;
    private Integer choice2;
    private String answer;
    /**
     * timestamp is an Integer, so it holds at most 2147483647 and may be null; arithmetic on it
     * unboxes the value and needs a null check first.
     */
    private Integer timestamp;

    public SurveyResult() {
    }

    /**
     * Stores all ten values unchecked, in field order. choice and choice2 are adjacent Integers,
     * so swapping them still compiles.
     */
    public SurveyResult(Long id, Integer instanceId, Integer surveyStatusId, Integer userId, Integer surveyItemId, String type, Integer choice, Integer choice2, String answer, Integer timestamp) {
        this.id = id;
        this.instanceId = instanceId;
        this.surveyStatusId = surveyStatusId;
        this.userId = userId;
        this.surveyItemId = surveyItemId;
        this.type = type;
        this.choice = choice;
        this.choice2 = choice2;
        this.answer = answer;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getSurveyStatusId() {
        return surveyStatusId;
    }

    public void setSurveyStatusId(Integer surveyStatusId) {
        this.surveyStatusId = surveyStatusId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getSurveyItemId() {
        return surveyItemId;
    }

    public void setSurveyItemId(Integer surveyItemId) {
        this.surveyItemId = surveyItemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getChoice() {
        return choice;
    }

    public void setChoice(Integer choice) {
        this.choice = choice;
    }

    public Integer getChoice2() {
        return choice2;
    }

    public void setChoice2(Integer choice2) {
        this.choice2 = choice2;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

}
