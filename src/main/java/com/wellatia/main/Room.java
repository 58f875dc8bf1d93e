/*
 * Holds one room record as twenty mutable fields, each with one getter and one setter; no method
 * derives, validates or links values. A caller either supplies every field through the
 * twenty-argument constructor or starts from the empty one and sets fields individually. deleted,
 * closed, hidden, moderated and noComment are Integers, so the class accepts any int or null and
 * gives it back unchanged, and any reading of those values is left to callers.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDROOM".
 */
public class Room {

    /**
     * id is a Long while roomId is a separate Integer; the class never relates them, so each must
     * be set on its own.
     */
    private Long id;
    private String roomName;
    private String roomDescription;
    private Integer deleted;
    private String password;
    private Integer displayOrder;
    /**
     * type is a String here, unlike ScheduleItem, where type is an Integer, so values do not carry
     * over between the two without conversion.
     */
    private String type;
    private Integer timestampUpdated;
    private Integer closed;
    private Integer hidden;
    private Integer instanceId;
    /**
     * No method here increments numMessages or updates lastMessage; both change only when a setter
     * or the constructor writes them.
     */
    private Integer lastMessage;
    private Integer moderated;
    private Integer noComment;
    private Integer numMessages;
    private Integer roomId;
    private Integer status;
    /**
     * timeStart and timeEnd are independent Integers; nothing checks that one comes before the
     * other or that either is set.
     */
    private Integer timeStart;
    private Integer timeEnd;
    /**
     * userUnlocked is a String, so whatever text is stored is returned with no parsing.
     */
    private String userUnlocked;

    /**
     * Every field starts null, so unboxing a getter such as getClosed() into an int before it is
     * set throws a NullPointerException.
     */
    public Room() {
    }

    /**
     * Assigns each of the twenty arguments in parameter order with no checks; with many adjacent
     * Integer parameters, a swapped pair compiles and is stored silently.
     */
    public Room(Long id, String roomName, String roomDescription, Integer deleted, String password, Integer displayOrder, String type, Integer timestampUpdated, Integer closed, Integer hidden, Integer instanceId, Integer lastMessage, Integer moderated, Integer noComment, Integer numMessages, Integer roomId, Integer status, Integer timeStart, Integer timeEnd, String userUnlocked) {
        this.id = id;
        this.roomName = roomName;
        this.roomDescription = roomDescription;
        this.deleted = deleted;
        this.password = password;
        this.displayOrder = displayOrder;
        this.type = type;
        this.timestampUpdated = timestampUpdated;
        this.closed = closed;
        this.hidden = hidden;
        this.instanceId = instanceId;
        this.lastMessage = lastMessage;
        this.moderated = moderated;
        this.noComment = noComment;
        this.numMessages = numMessages;
        this.roomId = roomId;
        this.status = status;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.userUnlocked = userUnlocked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getClosed() {
        return closed;
    }

    public void setClosed(Integer closed) {
        this.closed = closed;
    }

    public Integer getHidden() {
        return hidden;
    }

    public void setHidden(Integer hidden) {
        this.hidden = hidden;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Integer lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Integer getModerated() {
        return moderated;
    }

    public void setModerated(Integer moderated) {
        this.moderated = moderated;
    }

    public Integer getNoComment() {
        return noComment;
    }

    public void setNoComment(Integer noComment) {
        this.noComment = noComment;
    }

    public Integer getNumMessages() {
        return numMessages;
    }

    public void setNumMessages(Integer numMessages) {
        this.numMessages = numMessages;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(Integer timeStart) {
        this.timeStart = timeStart;
    }

    public Integer getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Integer timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getUserUnlocked() {
        return userUnlocked;
    }

    public void setUserUnlocked(String userUnlocked) {
        this.userUnlocked = userUnlocked;
    }

}
