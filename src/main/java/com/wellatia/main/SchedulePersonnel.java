/*
 * Holds one link record that pairs a scheduleId with a personnelId, together with an ordering
 * value, a deleted marker and an update time, all as mutable fields with plain accessors. Nothing
 * checks the ids or prevents two records from holding the same pair.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSCHEDULE_PERSONNEL".
 */
public class SchedulePersonnel {

    private Long id;
    private Integer instanceId;
    private Integer scheduleId;
    private Integer personnelId;
    private Integer displayOrder;
    /**
     * deleted is an Integer that nothing here reads; setting it changes no other field, so
     * excluding such records is left to callers.
     */
    private Integer deleted;
    private Integer timestampUpdated;

    public SchedulePersonnel() {
    }

    /**
     * Assigns the seven arguments in order; scheduleId and personnelId are adjacent Integers, so
     * passing them swapped compiles and is stored silently.
     */
    public SchedulePersonnel(Long id, Integer instanceId, Integer scheduleId, Integer personnelId, Integer displayOrder, Integer deleted, Integer timestampUpdated) {
        this.id = id;
        this.instanceId = instanceId;
        this.scheduleId = scheduleId;
        this.personnelId = personnelId;
        this.displayOrder = displayOrder;
        this.deleted = deleted;
        this.timestampUpdated = timestampUpdated;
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

    public Integer getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Integer getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        this.personnelId = personnelId;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

}
