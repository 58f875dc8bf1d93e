/*
 * Holds one row of the CDTRACKING table as eleven nullable fields, with plain getters and setters
 * and no logic or validation. Every field uses a boxed type, so null can mean a value that was
 * never set rather than a default 0.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDTRACKING".
 */
public class CDTracking {

    /**
     * id is a Long, while the other numeric fields are Integer, so it is the only field that can
     * hold a value beyond the int range.
     */
    private Long id;
    private Integer userId;
    private Integer instanceId;
    private Integer sessionStart;
    private Integer sessionEnd;
    private Integer sessionDuration;
    private Integer isTimeTrustable;
    private String action;
    private String controllerName;
    private String extras;
    private Integer itemId;

    /**
     * Leaves every field null; values are then set one at a time through the setters.
     */
    public CDTracking() {
    }

    /**
     * Arguments are passed by position, in the same order as the fields. action, controllerName
     * and extras, at positions 8 to 10, are the only Strings. Swapping two neighbouring Integer
     * arguments still compiles but stores the values in the wrong fields.
     */
    public CDTracking(Long id, Integer userId, Integer instanceId, Integer sessionStart, Integer sessionEnd, Integer sessionDuration, Integer isTimeTrustable, String action, String controllerName, String extras, Integer itemId) {
        this.id = id;
        this.userId = userId;
        this.instanceId = instanceId;
        this.sessionStart = sessionStart;
        this.sessionEnd = sessionEnd;
        this.sessionDuration = sessionDuration;
        this.isTimeTrustable = isTimeTrustable;
        this.action = action;
        this.controllerName = controllerName;
        this.extras = extras;
        this.itemId = itemId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getSessionStart() {
        return sessionStart;
    }

    public void setSessionStart(Integer sessionStart) {
        this.sessionStart = sessionStart;
    }

    public Integer getSessionEnd() {
        return sessionEnd;
    }

    public void setSessionEnd(Integer sessionEnd) {
        this.sessionEnd = sessionEnd;
    }

    public Integer getSessionDuration() {
        return sessionDuration;
    }

    public void setSessionDuration(Integer sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    /**
     * isTimeTrustable is an Integer, not a boolean, and may be null. Unboxing it to int without a
     * null check throws NullPointerException.
     */
    public Integer getIsTimeTrustable() {
        return isTimeTrustable;
    }

    public void setIsTimeTrustable(Integer isTimeTrustable) {
        this.isTimeTrustable = isTimeTrustable;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

}
