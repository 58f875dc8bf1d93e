/*
 * Holds one module record as mutable boxed fields and nothing else: the ten-argument constructor
 * assigns every field in declaration order, the empty one leaves each null, and every setter
 * replaces exactly one value that the matching getter then returns unchanged.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDMODULE".
 */
public class Module {

    private Long id;
    private Integer instanceId;
    /**
     * moduleId and mid are separate Integers, and nothing here keeps them equal or derives one
     * from the other.
     */
    private Integer moduleId;
    private String moduleName;
    private Integer displayOrder;
    /**
     * activated is an Integer rather than a Boolean, so it can hold any int or null; a check such
     * as getActivated() == 1 unboxes it and throws NullPointerException when it is null.
     */
    private Integer activated;
    private Integer timestampCreated;
    private Integer timestampUpdated;
    private String settingName;
    private Integer mid;

    public Module() {
    }

    /**
     * timestampCreated and timestampUpdated are adjacent Integer parameters, so reversing them
     * compiles and silently swaps the two values.
     */
    public Module(Long id, Integer instanceId, Integer moduleId, String moduleName, Integer displayOrder, Integer activated, Integer timestampCreated, Integer timestampUpdated, String settingName, Integer mid) {
        this.id = id;
        this.instanceId = instanceId;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.displayOrder = displayOrder;
        this.activated = activated;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
        this.settingName = settingName;
        this.mid = mid;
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

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getActivated() {
        return activated;
    }

    public void setActivated(Integer activated) {
        this.activated = activated;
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

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

}
