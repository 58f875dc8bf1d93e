/*
 * Carries one row of the CDCANVAS table as a mutable bean with fourteen nullable fields and one
 * plain getter and setter per field. DaoSession maps this class to CDCanvasDao, so any lookup of a
 * DAO by entity class has to pass Canvas2, not a name built from the table. No accessor validates
 * or converts, so values such as active, approvalStatus or liked stay raw Integers that callers
 * must read for themselves.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDCANVAS".
 */
public class Canvas2 {

    /**
     * id is the only Long field; canvasId is a separate Integer, and nothing in this class ties
     * the two together.
     */
    private Long id;
    private Integer active;
    private Integer approvalStatus;
    private Integer canvasId;
    private String filename;
    private Integer instanceId;
    /**
     * likes and liked are distinct Integer fields with their own accessors; setting one never
     * changes the other.
     */
    private Integer likes;
    private String message;
    private Integer roomId;
    /**
     * timestampCreated and timestampModerated are Integers, so each holds at most 2147483647.
     */
    private Integer timestampCreated;
    private Integer timestampModerated;
    private Integer userId;
    private Integer liked;
    private Integer userRead;

    /**
     * Leaves all fourteen fields null.
     */
    public Canvas2() {
    }

    /**
     * Takes the fourteen values in field order. Eleven of them are Integers, so an argument out of
     * place compiles silently and is stored in the wrong field.
     */
    public Canvas2(Long id, Integer active, Integer approvalStatus, Integer canvasId, String filename, Integer instanceId, Integer likes, String message, Integer roomId, Integer timestampCreated, Integer timestampModerated, Integer userId, Integer liked, Integer userRead) {
        this.id = id;
        this.active = active;
        this.approvalStatus = approvalStatus;
        this.canvasId = canvasId;
        this.filename = filename;
        this.instanceId = instanceId;
        this.likes = likes;
        this.message = message;
        this.roomId = roomId;
        this.timestampCreated = timestampCreated;
        this.timestampModerated = timestampModerated;
        this.userId = userId;
        this.liked = liked;
        this.userRead = userRead;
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

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public Integer getCanvasId() {
        return canvasId;
    }

    public void setCanvasId(Integer canvasId) {
        this.canvasId = canvasId;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public Integer getTimestampCreated() {
        return timestampCreated;
    }

    public void setTimestampCreated(Integer timestampCreated) {
        this.timestampCreated = timestampCreated;
    }

    public Integer getTimestampModerated() {
        return timestampModerated;
    }

    public void setTimestampModerated(Integer timestampModerated) {
        this.timestampModerated = timestampModerated;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getLiked() {
        return liked;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    public Integer getUserRead() {
        return userRead;
    }

    public void setUserRead(Integer userRead) {
        this.userRead = userRead;
    }

}
