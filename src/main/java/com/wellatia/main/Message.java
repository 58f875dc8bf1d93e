/*
 * Holds one message record as mutable boxed fields plus a session reference: values enter through
 * the eighteen-argument constructor or through setters, and getters return them unchanged. Unlike
 * the other fields, daoSession is set only by setSession, so it stays null until that call is
 * made. Its transient modifier keeps it out of Java serialization, so a deserialized Message also
 * has it null.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDMESSAGE".
 */
public class Message {

    private Long id;
    private Integer active;
    private Integer displayId;
    private Integer approvalStatus;
    private Integer instanceId;
    private Integer likes;
    /**
     * liked may be null as well as true or false; unboxing it without a null check throws
     * NullPointerException.
     */
    private Boolean liked;
    private String message;
    /**
     * messageId and parentId are Longs while oldMessageId is an Integer, so copying messageId into
     * oldMessageId needs a narrowing conversion that loses values above 2147483647.
     */
    private Long messageId;
    private Integer oldMessageId;
    private Integer userRead;
    private Integer userId;
    private Integer roomId;
    /**
     * anonymous and userRead are Integers, so any int or null is accepted; nothing here limits
     * them to two values.
     */
    private Integer anonymous;
    /**
     * timestampAnswered stays null until it is set, which keeps an unset value apart from zero.
     */
    private Integer timestampAnswered;
    private Integer timestampUpdated;
    private Long parentId;
    private Integer timestampCreated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Message() {
    }

    /**
     * The constructor never touches daoSession, so an object built this way has no session until
     * setSession is called. Its parameters run id, active, displayId, approvalStatus, instanceId,
     * likes in that order, and most neighbours are Integers, so a swap compiles silently.
     */
    public Message(Long id, Integer active, Integer displayId, Integer approvalStatus, Integer instanceId, Integer likes, Boolean liked, String message, Long messageId, Integer oldMessageId, Integer userRead, Integer userId, Integer roomId, Integer anonymous, Integer timestampAnswered, Integer timestampUpdated, Long parentId, Integer timestampCreated) {
        this.id = id;
        this.active = active;
        this.displayId = displayId;
        this.approvalStatus = approvalStatus;
        this.instanceId = instanceId;
        this.likes = likes;
        this.liked = liked;
        this.message = message;
        this.messageId = messageId;
        this.oldMessageId = oldMessageId;
        this.userRead = userRead;
        this.userId = userId;
        this.roomId = roomId;
        this.anonymous = anonymous;
        this.timestampAnswered = timestampAnswered;
        this.timestampUpdated = timestampUpdated;
        this.parentId = parentId;
        this.timestampCreated = timestampCreated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public Integer getDisplayId() {
        return displayId;
    }

    public void setDisplayId(Integer displayId) {
        this.displayId = displayId;
    }

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Integer getOldMessageId() {
        return oldMessageId;
    }

    public void setOldMessageId(Integer oldMessageId) {
        this.oldMessageId = oldMessageId;
    }

    public Integer getUserRead() {
        return userRead;
    }

    public void setUserRead(Integer userRead) {
        this.userRead = userRead;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public Integer getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(Integer anonymous) {
        this.anonymous = anonymous;
    }

    public Integer getTimestampAnswered() {
        return timestampAnswered;
    }

    public void setTimestampAnswered(Integer timestampAnswered) {
        this.timestampAnswered = timestampAnswered;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getTimestampCreated() {
        return timestampCreated;
    }

    public void setTimestampCreated(Integer timestampCreated) {
        this.timestampCreated = timestampCreated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSession(DaoSession daoSession) {
        // Stores the reference as given and replaces any earlier session; passing null clears it.
        this.daoSession = daoSession;
    }

}
