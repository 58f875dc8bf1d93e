/*
 * Carries one CDBM_INTEREST row as a mutable value object that only stores and returns values. All
 * fields are boxed or Strings and may be null, and no field is derived from another.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDBM_INTEREST".
 */
public class BmInterest {

    private Long id;
    private Integer interestId;
    private Integer instanceId;
    private String interestName;
    private Integer timestampCreated;
    private Integer timestampUpdated;
    /**
     * An Integer that can hold null or any number; this class attaches no meaning to its value.
     */
    private Integer predefined;

    public BmInterest() {
    }

    /**
     * Stores the arguments positionally, in declaration order. timestampCreated, timestampUpdated
     * and predefined are adjacent Integers, so swapping them compiles but mixes the fields.
     */
    public BmInterest(Long id, Integer interestId, Integer instanceId, String interestName, Integer timestampCreated, Integer timestampUpdated, Integer predefined) {
        this.id = id;
        this.interestId = interestId;
        this.instanceId = instanceId;
        this.interestName = interestName;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
        this.predefined = predefined;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getInterestId() {
        return interestId;
    }

    public void setInterestId(Integer interestId) {
        this.interestId = interestId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getInterestName() {
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }

    public Integer getTimestampCreated() {
        return timestampCreated;
    }

    public void setTimestampCreated(Integer timestampCreated) {
        this.timestampCreated = timestampCreated;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getPredefined() {
        return predefined;
    }

    public void setPredefined(Integer predefined) {
        this.predefined = predefined;
    }

}
