/*
 * Holds one survey section as plain mutable state, with unchecked getters and setters, a
 * no-argument constructor leaving every field null, and a full constructor in field order.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSURVEY_SECTION".
 */
public class SurveySection {

    private Long id;
    /**
     * sectionId is separate from the Long id; both are boxed and may be null.
     */
    private Integer sectionId;
    private Integer instanceId;
    private Integer surveyId;
    private String title;
    private String description;
    /**
     * displayOrder is a nullable Integer. Code that sorts sections by it must decide where nulls
     * go, since compareTo on a null Integer throws NullPointerException.
     */
    private Integer displayOrder;
    private Integer timestampUpdated;

    public SurveySection() {
    }

    /**
     * Stores all eight values as given. sectionId, instanceId and surveyId are adjacent Integers,
     * so a positional mix-up compiles unnoticed.
     */
    public SurveySection(Long id, Integer sectionId, Integer instanceId, Integer surveyId, String title, String description, Integer displayOrder, Integer timestampUpdated) {
        this.id = id;
        this.sectionId = sectionId;
        this.instanceId = instanceId;
        this.surveyId = surveyId;
        this.title = title;
        this.description = description;
        this.displayOrder = displayOrder;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Integer surveyId) {
        this.surveyId = surveyId;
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

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

}
