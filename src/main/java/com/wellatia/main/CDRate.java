/*
 * Stores one rating record as nullable boxed fields: who rated (userId, instanceId), what was
 * rated (type, objectId, page), the rating value and comment, a deleted marker and two timestamps.
 * Only the constructor and setters write the fields, and only the getters read them, with no
 * validation or derived values.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDRATE".
 */
public class CDRate {

    /**
     * A Long id kept apart from the Integer ratingId; nothing in this class ties the two together.
     */
    private Long id;
    private Integer ratingId;
    private Integer instanceId;
    private Integer userId;
    private String type;
    private String comment;
    private Integer objectId;
    private Integer page;
    private Integer rating;
    /**
     * deleted is an Integer, not a boolean, so null, 0 and any other number remain distinct values
     * that this class does not interpret.
     */
    private Integer deleted;
    /**
     * Both timestamps are 32-bit Integer values, so they hold only numbers between
     * Integer.MIN_VALUE and Integer.MAX_VALUE; a caller with a long value has to narrow it before
     * it fits.
     */
    private Integer timestampUpdated;
    private Integer timestampCreated;

    public CDRate() {
    }

    /**
     * Parameters follow the field order, id first and timestampCreated last. The two Integer
     * timestamps sit next to each other at the end, so swapping them still compiles.
     */
    public CDRate(Long id, Integer ratingId, Integer instanceId, Integer userId, String type, String comment, Integer objectId, Integer page, Integer rating, Integer deleted, Integer timestampUpdated, Integer timestampCreated) {
        this.id = id;
        this.ratingId = ratingId;
        this.instanceId = instanceId;
        this.userId = userId;
        this.type = type;
        this.comment = comment;
        this.objectId = objectId;
        this.page = page;
        this.rating = rating;
        this.deleted = deleted;
        this.timestampUpdated = timestampUpdated;
        this.timestampCreated = timestampCreated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRatingId() {
        return ratingId;
    }

    public void setRatingId(Integer ratingId) {
        this.ratingId = ratingId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getTimestampCreated() {
        return timestampCreated;
    }

    public void setTimestampCreated(Integer timestampCreated) {
        this.timestampCreated = timestampCreated;
    }

}
