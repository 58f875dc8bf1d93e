/*
 * Holds one row's values as plain mutable fields. They are filled either all at once through the
 * full constructor or one at a time through the setters after the empty constructor. No method
 * checks or converts anything, so each getter returns exactly what was last stored.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDDAY".
 */
public class Day {

    /**
     * Every field is a boxed type, so each one stays null after the no-argument constructor until
     * its setter runs; unboxing a getter result without a null check throws.
     */
    private Long id;
    private Integer day;
    private String dayName;
    private Integer instanceId;
    private Integer timestampUpdated;
    private Integer timestampReal;

    public Day() {
    }

    /**
     * Arguments follow field order, and day, instanceId and both timestamps are all Integer, so
     * swapping two of them compiles and is stored silently.
     */
    public Day(Long id, Integer day, String dayName, Integer instanceId, Integer timestampUpdated, Integer timestampReal) {
        this.id = id;
        this.day = day;
        this.dayName = dayName;
        this.instanceId = instanceId;
        this.timestampUpdated = timestampUpdated;
        this.timestampReal = timestampReal;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getTimestampReal() {
        return timestampReal;
    }

    public void setTimestampReal(Integer timestampReal) {
        this.timestampReal = timestampReal;
    }

}
