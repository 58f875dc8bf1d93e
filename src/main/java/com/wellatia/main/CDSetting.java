/*
 * Holds one setting as a variable name paired with a string value, scoped by instanceId and
 * carrying an update timestamp and a separate settingId. Values are kept as raw strings, and any
 * parsing into numbers or flags is left to callers.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSETTING".
 */
public class CDSetting {

    private Long id;
    private Integer instanceId;
    private String variable;
    private String value;
    private Integer timestampUpdated;
    /**
     * settingId is a second identifier beside id but comes last in the constructor, so positional
     * callers must put it after timestampUpdated.
     */
    private Integer settingId;

    public CDSetting() {
    }

    public CDSetting(Long id, Integer instanceId, String variable, String value, Integer timestampUpdated, Integer settingId) {
        this.id = id;
        this.instanceId = instanceId;
        this.variable = variable;
        this.value = value;
        this.timestampUpdated = timestampUpdated;
        this.settingId = settingId;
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

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getSettingId() {
        return settingId;
    }

    public void setSettingId(Integer settingId) {
        this.settingId = settingId;
    }

}
