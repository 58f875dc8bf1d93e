/*
 * Carries one CDBMMEETING row as a mutable value object whose accessors read and write fields
 * directly. Every value is boxed or a String and may be null. The class derives nothing: the
 * start, end and duration values, the two user ids and status are stored exactly as supplied. Any
 * rule that relates them must be enforced by the code that fills the object.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDBMMEETING".
 */
public class BmMeeting {

    private Long id;
    private Integer meetingId;
    private Integer instanceId;
    /**
     * timestampStart, timestampEnd and duration are stored independently. Nothing here keeps
     * duration equal to end minus start, or checks that end follows start.
     */
    private Integer timestampStart;
    private Integer timestampEnd;
    private Integer duration;
    private Integer boothId;
    private String venue;
    private String message;
    /**
     * requestorUserId and requesteeUserId are separate Integers, and nothing here prevents them
     * from holding the same id.
     */
    private Integer requestorUserId;
    private Integer requesteeUserId;
    private Integer status;
    private Integer timestampCreated;
    private Integer timestampUpdated;
    private String type;
    /**
     * A String, unlike the Integer meetingId, so the two identifiers cannot be compared without a
     * conversion.
     */
    private String uniqueId;

    public BmMeeting() {
    }

    /**
     * Stores sixteen arguments positionally, in declaration order. Long runs of Integers, such as
     * requestorUserId, requesteeUserId, status and timestampCreated, compile even when shifted by
     * one, which silently mislabels every value after the slip.
     */
    public BmMeeting(Long id, Integer meetingId, Integer instanceId, Integer timestampStart, Integer timestampEnd, Integer duration, Integer boothId, String venue, String message, Integer requestorUserId, Integer requesteeUserId, Integer status, Integer timestampCreated, Integer timestampUpdated, String type, String uniqueId) {
        this.id = id;
        this.meetingId = meetingId;
        this.instanceId = instanceId;
        this.timestampStart = timestampStart;
        this.timestampEnd = timestampEnd;
        this.duration = duration;
        this.boothId = boothId;
        this.venue = venue;
        this.message = message;
        this.requestorUserId = requestorUserId;
        this.requesteeUserId = requesteeUserId;
        this.status = status;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
        this.type = type;
        this.uniqueId = uniqueId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Integer meetingId) {
        this.meetingId = meetingId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getTimestampStart() {
        return timestampStart;
    }

    public void setTimestampStart(Integer timestampStart) {
        this.timestampStart = timestampStart;
    }

    public Integer getTimestampEnd() {
        return timestampEnd;
    }

    public void setTimestampEnd(Integer timestampEnd) {
        this.timestampEnd = timestampEnd;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getBoothId() {
        return boothId;
    }

    public void setBoothId(Integer boothId) {
        this.boothId = boothId;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getRequestorUserId() {
        return requestorUserId;
    }

    public void setRequestorUserId(Integer requestorUserId) {
        this.requestorUserId = requestorUserId;
    }

    public Integer getRequesteeUserId() {
        return requesteeUserId;
    }

    public void setRequesteeUserId(Integer requesteeUserId) {
        this.requesteeUserId = requesteeUserId;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Stores any Integer, including null; no set of allowed status values is checked here.
     */
    public void setStatus(Integer status) {
        this.status = status;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
