/*
 * Stores one category record in six nullable fields, exposed through plain getters and setters
 * with no checks or derived values.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDPERSONNEL_CATEGORY".
 */
public class CDPersonnelCategory {

    /**
     * A Long id alongside the Integer speakerCategoryId and categoryNum. These are three separate
     * numbers, and this class never computes one from another.
     */
    private Long id;
    private Integer speakerCategoryId;
    private Integer instanceId;
    private Integer categoryNum;
    private String categoryName;
    private Integer timestampUpdated;

    public CDPersonnelCategory() {
    }

    /**
     * Assigns every argument directly, nulls included. speakerCategoryId, instanceId, categoryNum
     * and timestampUpdated are all Integers, so the compiler cannot catch them being passed in the
     * wrong order.
     */
    public CDPersonnelCategory(Long id, Integer speakerCategoryId, Integer instanceId, Integer categoryNum, String categoryName, Integer timestampUpdated) {
        this.id = id;
        this.speakerCategoryId = speakerCategoryId;
        this.instanceId = instanceId;
        this.categoryNum = categoryNum;
        this.categoryName = categoryName;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSpeakerCategoryId() {
        return speakerCategoryId;
    }

    public void setSpeakerCategoryId(Integer speakerCategoryId) {
        this.speakerCategoryId = speakerCategoryId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getCategoryNum() {
        return categoryNum;
    }

    public void setCategoryNum(Integer categoryNum) {
        this.categoryNum = categoryNum;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

}
