/*
 * Holds the fields of one row of the CDCHAT_MESSAGE table as a plain mutable object with boxed
 * fields, so any value may be null. There is no behaviour beyond getters and setters; the class
 * only carries values between whoever reads and writes the rows.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDCHAT_MESSAGE".
 */
public class CDChatMessage {

    /**
     * Local row key, kept separate from chatMessageId; null until a row id exists.
     */
    private Long id;
    private Integer channelId;
    private Integer chatMessageId;
    private Integer instanceId;
    private String message;
    /**
     * mimeType, thumbnail and preview are free strings; no format is checked here.
     */
    private String mimeType;
    private String thumbnail;
    private String preview;
    private Integer timestampCreated;
    private Integer userId;
    private Integer userId2;
    /**
     * read is a Boolean, not a boolean, so it has three states: true, false and null when it was
     * never set. Unboxing it directly throws on null.
     */
    private Boolean read;

    /**
     * Creates an empty message with every field null.
     */
    public CDChatMessage() {
    }

    /**
     * Assigns its twelve arguments in declaration order. Several neighbours share a type, such as
     * channelId, chatMessageId and instanceId, so a positional mix-up compiles silently.
     */
    public CDChatMessage(Long id, Integer channelId, Integer chatMessageId, Integer instanceId, String message, String mimeType, String thumbnail, String preview, Integer timestampCreated, Integer userId, Integer userId2, Boolean read) {
        this.id = id;
        this.channelId = channelId;
        this.chatMessageId = chatMessageId;
        this.instanceId = instanceId;
        this.message = message;
        this.mimeType = mimeType;
        this.thumbnail = thumbnail;
        this.preview = preview;
        this.timestampCreated = timestampCreated;
        this.userId = userId;
        this.userId2 = userId2;
        this.read = read;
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

    public Integer getChatMessageId() {
        return chatMessageId;
    }

    public void setChatMessageId(Integer chatMessageId) {
        this.chatMessageId = chatMessageId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public Integer getTimestampCreated() {
        return timestampCreated;
    }

    public void setTimestampCreated(Integer timestampCreated) {
        this.timestampCreated = timestampCreated;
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

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

}
