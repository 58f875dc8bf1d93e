/*
 * Holds one schedule entry as twenty mutable fields, each with a plain getter and setter, and has
 * no derived values or checks. Entries are built either through the all-arguments constructor or
 * from the empty constructor plus setters. roomId, surveyId, parentId, groupId and privateId are
 * bare Integers, stored without any check that a matching record exists.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSCHEDULE".
 */
public class ScheduleItem {

    /**
     * id is a Long, separate from the Integer scheduleId; nothing here keeps the two in step.
     */
    private Long id;
    private Integer roomId;
    private String category;
    /**
     * day, startTime and endTime are independent Integers; no method checks their range or that
     * startTime comes before endTime.
     */
    private Integer day;
    private Integer displayOrder;
    private Integer endTime;
    private Integer instanceId;
    private Integer scheduleId;
    private String speaker;
    private Integer startTime;
    private String subtitle;
    /**
     * surveyId is a bare Integer; nothing here checks it against Survey.surveyId or any other
     * record.
     */
    private Integer surveyId;
    private String title;
    /**
     * type is an Integer here, whereas Room stores its type as a String, so the two cannot be
     * compared without conversion.
     */
    private Integer type;
    private String venue;
    /**
     * bookmark is an Integer that nothing in this class toggles; it changes only through
     * setBookmark or the constructor.
     */
    private Integer bookmark;
    private Integer privateId;
    /**
     * parentId and groupId are stored as given; no method reads them to group or nest entries.
     */
    private Integer parentId;
    private Integer groupId;
    private Integer timestampUpdated;

    /**
     * Leaves every field null, so unboxing getStartTime() or getDay() into an int before they are
     * set throws a NullPointerException.
     */
    public ScheduleItem() {
    }

    /**
     * Copies all twenty arguments in order without validation; many parameters are Integer, so
     * swapped Integer arguments compile and are kept silently.
     */
    public ScheduleItem(Long id, Integer roomId, String category, Integer day, Integer displayOrder, Integer endTime, Integer instanceId, Integer scheduleId, String speaker, Integer startTime, String subtitle, Integer surveyId, String title, Integer type, String venue, Integer bookmark, Integer privateId, Integer parentId, Integer groupId, Integer timestampUpdated) {
        this.id = id;
        this.roomId = roomId;
        this.category = category;
        this.day = day;
        this.displayOrder = displayOrder;
        this.endTime = endTime;
        this.instanceId = instanceId;
        this.scheduleId = scheduleId;
        this.speaker = speaker;
        this.startTime = startTime;
        this.subtitle = subtitle;
        this.surveyId = surveyId;
        this.title = title;
        this.type = type;
        this.venue = venue;
        this.bookmark = bookmark;
        this.privateId = privateId;
        this.parentId = parentId;
        this.groupId = groupId;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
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

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Integer getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Integer surveyId) {
        this.surveyId = surveyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public Integer getBookmark() {
        return bookmark;
    }

    public void setBookmark(Integer bookmark) {
        this.bookmark = bookmark;
    }

    public Integer getPrivateId() {
        return privateId;
    }

    public void setPrivateId(Integer privateId) {
        this.privateId = privateId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

}
