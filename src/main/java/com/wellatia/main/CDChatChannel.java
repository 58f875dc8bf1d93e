/*
 * Holds the fields of one row of the CDCHAT_CHANNEL table as a plain mutable object with boxed
 * fields, so every value can be null for an absent column. It has no logic beyond getters and
 * setters; code that loads or saves it supplies all of its values.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDCHAT_CHANNEL".
 */
public class CDChatChannel {

    /**
     * Local row key; null until a row id has been assigned.
     */
    private Long id;
    private Integer channelId;
    private Integer instanceId;
    private String name;
    private String topic;
    private Integer type;
    private Integer userId;
    /**
     * userId2 is a second user id, kept separate from userId.
     */
    private Integer userId2;
    private Integer userJoined;
    private Integer timestampCreated;
    /**
     * Unlike the Integer fields, unreadMessages is a Long, so callers read it as a Long.
     */
    private Long unreadMessages;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public CDChatChannel() {
    }

    /**
     * Arguments are assigned in field declaration order, so a caller passing them positionally
     * must keep that order; swapping two Integer arguments still compiles but stores them in the
     * wrong fields.
     */
    public CDChatChannel(Long id, Integer channelId, Integer instanceId, String name, String topic, Integer type, Integer userId, Integer userId2, Integer userJoined, Integer timestampCreated, Long unreadMessages) {
        this.id = id;
        this.channelId = channelId;
        this.instanceId = instanceId;
        this.name = name;
        this.topic = topic;
        this.type = type;
        this.userId = userId;
        this.userId2 = userId2;
        this.userJoined = userJoined;
        this.timestampCreated = timestampCreated;
        this.unreadMessages = unreadMessages;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId2() {
        return userId2;
    }

    public void setUserId2(Integer userId2) {
        this.userId2 = userId2;
    }

    public Integer getUserJoined() {
        return userJoined;
    }

    public void setUserJoined(Integer userJoined) {
        this.userJoined = userJoined;
    }

    public Integer getTimestampCreated() {
        return timestampCreated;
    }

    public void setTimestampCreated(Integer timestampCreated) {
        this.timestampCreated = timestampCreated;
    }

    public Long getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(Long unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

}
