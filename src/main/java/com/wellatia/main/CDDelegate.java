/*
 * Holds one delegate record as nullable fields, each with a getter and setter. It has no logic of
 * its own, so reading and writing values always goes through these accessors or the full
 * constructor.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDDELEGATE".
 */
public class CDDelegate {

    /**
     * Wrapper types let every field, including the key, be null to mean no value has been set.
     */
    private Long id;
    private Integer delegateId;
    private Integer instanceId;
    private String firstName;
    private String lastName;
    private String company;
    private String email;
    private Integer displayOrder;
    private Integer timestampUpdated;

    /**
     * Leaves every field null; values are then filled in through the setters.
     */
    public CDDelegate() {
    }

    /**
     * Stores each argument as given, with no checks or defaults. Several adjacent parameters share
     * the type Integer or String, so swapped arguments still compile; the order is id, delegateId,
     * instanceId, firstName, lastName, company, email, displayOrder, timestampUpdated.
     */
    public CDDelegate(Long id, Integer delegateId, Integer instanceId, String firstName, String lastName, String company, String email, Integer displayOrder, Integer timestampUpdated) {
        this.id = id;
        this.delegateId = delegateId;
        this.instanceId = instanceId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.company = company;
        this.email = email;
        this.displayOrder = displayOrder;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDelegateId() {
        return delegateId;
    }

    public void setDelegateId(Integer delegateId) {
        this.delegateId = delegateId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
