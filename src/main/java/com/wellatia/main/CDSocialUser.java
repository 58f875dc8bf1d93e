/*
 * Holds one social-user record as nullable boxed fields: suserId, an Integer connections value,
 * instanceId, userId, userType and a QR code string. Values are stored and returned unchanged.
 * Nothing here links the connections number to CDSocialConnection objects.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSOCIAL_USER".
 */
public class CDSocialUser {

    private Long id;
    private Integer suserId;
    private Integer connections;
    private Integer instanceId;
    private Integer userId;
    /**
     * userType is a plain Integer with no constants or checks here, so any number, or null, is
     * accepted.
     */
    private Integer userType;
    private String qrCode;

    public CDSocialUser() {
    }

    /**
     * Four Integer parameters in a row (suserId, connections, instanceId, userId) mean a swapped
     * argument still compiles, so call sites must keep this order.
     */
    public CDSocialUser(Long id, Integer suserId, Integer connections, Integer instanceId, Integer userId, Integer userType, String qrCode) {
        this.id = id;
        this.suserId = suserId;
        this.connections = connections;
        this.instanceId = instanceId;
        this.userId = userId;
        this.userType = userType;
        this.qrCode = qrCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSuserId() {
        return suserId;
    }

    public void setSuserId(Integer suserId) {
        this.suserId = suserId;
    }

    public Integer getConnections() {
        return connections;
    }

    public void setConnections(Integer connections) {
        this.connections = connections;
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

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

}
