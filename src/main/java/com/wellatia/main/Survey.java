/*
 * Holds one survey record as twelve mutable fields, each with one getter and one setter, with no
 * derived values or checks. It is filled either by the twelve-argument constructor or from the
 * empty constructor plus setters, and both paths leave the same state.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSURVEY".
 */
public class Survey {

    /**
     * id is a Long while surveyId is a separate Integer; the class never relates them, so each
     * must be set on its own.
     */
    private Long id;
    private Integer surveyId;
    private String name;
    private String description;
    private String thankYouMessage;
    /**
     * displayInOnePage and hidden are Integers rather than booleans, so any int or null is
     * accepted and returned unchanged.
     */
    private Integer displayInOnePage;
    private Integer displayOrder;
    private Integer day;
    private Integer instanceId;
    private Integer hidden;
    private Integer timestampUpdated;
    /**
     * extra is an Integer that no method here reads or derives; it holds whatever the constructor
     * or setExtra last wrote.
     */
    private Integer extra;

    /**
     * Leaves every field null, so unboxing getDay() or getHidden() into an int before they are set
     * throws a NullPointerException.
     */
    public Survey() {
    }

    /**
     * Assigns arguments in declaration order without checks; name, description and thankYouMessage
     * are adjacent Strings, so swapping them compiles and is stored silently.
     */
    public Survey(Long id, Integer surveyId, String name, String description, String thankYouMessage, Integer displayInOnePage, Integer displayOrder, Integer day, Integer instanceId, Integer hidden, Integer timestampUpdated, Integer extra) {
        this.id = id;
        this.surveyId = surveyId;
        this.name = name;
        this.description = description;
        this.thankYouMessage = thankYouMessage;
        this.displayInOnePage = displayInOnePage;
        this.displayOrder = displayOrder;
        this.day = day;
        this.instanceId = instanceId;
        this.hidden = hidden;
        this.timestampUpdated = timestampUpdated;
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Integer surveyId) {
        this.surveyId = surveyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThankYouMessage() {
        return thankYouMessage;
    }

    public void setThankYouMessage(String thankYouMessage) {
        this.thankYouMessage = thankYouMessage;
    }

    public Integer getDisplayInOnePage() {
        return displayInOnePage;
    }

    public void setDisplayInOnePage(Integer displayInOnePage) {
        this.displayInOnePage = displayInOnePage;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getHidden() {
        return hidden;
    }

    public void setHidden(Integer hidden) {
        this.hidden = hidden;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getExtra() {
        return extra;
    }

    public void setExtra(Integer extra) {
        this.extra = extra;
    }

}
