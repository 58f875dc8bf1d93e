/*
 * Holds one survey status record as plain mutable state: a no-argument constructor leaving every
 * field null, a full constructor taking the eleven values in field order, and getters and setters
 * that neither check nor convert anything.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSURVEY_STATUS".
 */
public class SurveyStatus {

    private Long id;
    private Integer statusId;
    private Integer instanceId;
    /**
     * userId and adminId are both Integer and sit side by side, here and in the constructor, so
     * swapping them compiles.
     */
    private Integer userId;
    private Integer adminId;
    private Integer surveyId;
    /**
     * uuid is kept as a String; nothing here checks its format or that it is set.
     */
    private String uuid;
    /**
     * timestampStarted and timestampEnded are independent nullable Integers; nothing requires the
     * end to follow the start, or either to be present.
     */
    private Integer timestampStarted;
    private Integer timestampEnded;
    /**
     * isTimeTrustable is an Integer flag, not a boolean; unboxing a null value throws
     * NullPointerException.
     */
    private Integer isTimeTrustable;
    private Integer timestampUpdated;

    public SurveyStatus() {
    }

    /**
     * Assigns each argument unchanged; a null stays null, and no field is derived from another.
     */
    public SurveyStatus(Long id, Integer statusId, Integer instanceId, Integer userId, Integer adminId, Integer surveyId, String uuid, Integer timestampStarted, Integer timestampEnded, Integer isTimeTrustable, Integer timestampUpdated) {
        this.id = id;
        this.statusId = statusId;
        this.instanceId = instanceId;
        this.userId = userId;
        this.adminId = adminId;
        this.surveyId = surveyId;
        this.uuid = uuid;
        this.timestampStarted = timestampStarted;
        this.timestampEnded = timestampEnded;
        this.isTimeTrustable = isTimeTrustable;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getAdminId() {
        return adminId;
    }

    public void setAdminId(Integer adminId) {
        this.adminId = adminId;
    }

    public Integer getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Integer surveyId) {
        this.surveyId = surveyId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getTimestampStarted() {
        return timestampStarted;
    }

    public void setTimestampStarted(Integer timestampStarted) {
        this.timestampStarted = timestampStarted;
    }

    public Integer getTimestampEnded() {
        return timestampEnded;
    }

    public void setTimestampEnded(Integer timestampEnded) {
        this.timestampEnded = timestampEnded;
    }

    public Integer getIsTimeTrustable() {
        return isTimeTrustable;
    }

    public void setIsTimeTrustable(Integer isTimeTrustable) {
        this.isTimeTrustable = isTimeTrustable;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

}
