/*
 * Carries one row of the CDCHATPARTICIPANT table as a mutable bean. All ten fields are numeric and
 * boxed, so any of them can be null, and the accessors store and return them unchanged. DaoSession
 * registers CDChatParticipantDao for this class.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDCHATPARTICIPANT".
 */
public class ChatParticipant {

    private Long id;
    /**
     * participantId and userId are Integers kept apart from the Long id, and nothing in this class
     * keeps the three consistent with each other.
     */
    private Integer participantId;
    private Integer instanceId;
    private Integer channelId;
    /**
     * The four timestamp fields are Integer, so each holds at most 2147483647.
     */
    private Integer timestampCreated;
    private Integer timestampUpdated;
    private Integer userId;
    private Integer status;
    private Integer timestampBlocked;
    private Integer timestampClear;

    /**
     * Leaves every field null.
     */
    public ChatParticipant() {
    }

    /**
     * Assigns the ten arguments in field order. Every argument after id is an Integer, so a
     * swapped pair, say status and userId, compiles and stores each value in the other's field
     * without any error.
     */
    public ChatParticipant(Long id, Integer participantId, Integer instanceId, Integer channelId, Integer timestampCreated, Integer timestampUpdated, Integer userId, Integer status, Integer timestampBlocked, Integer timestampClear) {
        this.id = id;
        this.participantId = participantId;
        this.instanceId = instanceId;
        this.channelId = channelId;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
        this.userId = userId;
        this.status = status;
        this.timestampBlocked = timestampBlocked;
        this.timestampClear = timestampClear;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getParticipantId() {
        return participantId;
    }

    public void setParticipantId(Integer participantId) {
        this.participantId = participantId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Returns status exactly as stored, null included; this class gives none of its values a
     * meaning.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTimestampBlocked() {
        return timestampBlocked;
    }

    public void setTimestampBlocked(Integer timestampBlocked) {
        this.timestampBlocked = timestampBlocked;
    }

    public Integer getTimestampClear() {
        return timestampClear;
    }

    public void setTimestampClear(Integer timestampClear) {
        this.timestampClear = timestampClear;
    }

}
