/*
 * Carries one CDBOOKMARK row as a mutable value object whose getters and setters read and write
 * fields directly. Every field is boxed or a String and may be null. The class gives no meaning to
 * type, objectId or page; it only holds them alongside the user and instance ids.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDBOOKMARK".
 */
public class Bookmark {

    private Long id;
    private Integer bookmarkId;
    private Integer instanceId;
    private Integer checkinId;
    private Integer userId;
    private String type;
    /**
     * type and objectId are stored side by side, and nothing here checks that the number suits the
     * type string.
     */
    private Integer objectId;
    private Integer page;
    private String comment;
    /**
     * An Integer rather than a boolean, so it can also hold null or any number; this class does
     * not act on it.
     */
    private Integer toNotify;
    private Integer timestampUpdated;
    private Integer timestampScanned;

    public Bookmark() {
    }

    /**
     * Stores the arguments positionally, in declaration order. objectId, page, toNotify and the
     * two timestamps are Integers, so one shifted argument compiles and mislabels the rest.
     */
    public Bookmark(Long id, Integer bookmarkId, Integer instanceId, Integer checkinId, Integer userId, String type, Integer objectId, Integer page, String comment, Integer toNotify, Integer timestampUpdated, Integer timestampScanned) {
        this.id = id;
        this.bookmarkId = bookmarkId;
        this.instanceId = instanceId;
        this.checkinId = checkinId;
        this.userId = userId;
        this.type = type;
        this.objectId = objectId;
        this.page = page;
        this.comment = comment;
        this.toNotify = toNotify;
        this.timestampUpdated = timestampUpdated;
        this.timestampScanned = timestampScanned;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(Integer bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getCheckinId() {
        return checkinId;
    }

    public void setCheckinId(Integer checkinId) {
        this.checkinId = checkinId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getToNotify() {
        return toNotify;
    }

    public void setToNotify(Integer toNotify) {
        this.toNotify = toNotify;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getTimestampScanned() {
        return timestampScanned;
    }

    public void setTimestampScanned(Integer timestampScanned) {
        this.timestampScanned = timestampScanned;
    }

}
