/*
 * Holds one CDBMINTERESTUSER row. Its four fields map, in order, to the four columns that
 * CDBmInterestUserDao creates, binds and reads, and that DAO writes id back after an insert.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDBMINTERESTUSER".
 */
public class BmInterestUser {

    private Long id;
    private Integer interestId;
    private Integer instanceId;
    private Integer userId;

    public BmInterestUser() {
    }

    /**
     * The argument order matches the column order that CDBmInterestUserDao.readEntity uses when it
     * calls this constructor.
     */
    public BmInterestUser(Long id, Integer interestId, Integer instanceId, Integer userId) {
        this.id = id;
        this.interestId = interestId;
        this.instanceId = instanceId;
        this.userId = userId;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
