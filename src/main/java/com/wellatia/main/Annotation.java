/*
 * Holds one CDANNOTATION row as a mutable object that only stores and returns values. Every field
 * is a boxed Integer, a Long or a String, so any of them can be null when a value is absent.
 * Nothing here checks a value or links one field to another. Callers fill the object through the
 * positional constructor or the setters, and read it back through the getters.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDANNOTATION".
 */
public class Annotation {

    /**
     * The only Long field; every other numeric field is a 32-bit Integer, so those hold values up
     * to 2147483647.
     */
    private Long id;
    private Integer annotationId;
    private Integer contentId;
    private String message;
    private Integer page;
    private Integer userId;
    private Integer timestampCreated;
    private Integer x;
    private Integer y;
    private Integer shareStatus;
    private Integer parentId;
    private Integer type;
    private Integer timestampShared;
    private Integer instanceId;
    private Integer isSynced;
    private Integer isChosen;

    /**
     * Leaves every field null, so values must then come from the setters.
     */
    public Annotation() {
    }

    /**
     * Stores the arguments positionally, in the order the fields are declared. Most are Integer,
     * so swapping two of them, such as x and y, still compiles but puts each value in the other
     * field.
     */
    public Annotation(Long id, Integer annotationId, Integer contentId, String message, Integer page, Integer userId, Integer timestampCreated, Integer x, Integer y, Integer shareStatus, Integer parentId, Integer type, Integer timestampShared, Integer instanceId, Integer isSynced, Integer isChosen) {
        this.id = id;
        this.annotationId = annotationId;
        this.contentId = contentId;
        this.message = message;
        this.page = page;
        this.userId = userId;
        this.timestampCreated = timestampCreated;
        this.x = x;
        this.y = y;
        this.shareStatus = shareStatus;
        this.parentId = parentId;
        this.type = type;
        this.timestampShared = timestampShared;
        this.instanceId = instanceId;
        this.isSynced = isSynced;
        this.isChosen = isChosen;
    }

    /**
     * Returns the stored reference unchanged, which may be null. Unboxing a null result into a
     * primitive throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    /**
     * Stores the value as given, with no checks. Passing null clears the field.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAnnotationId() {
        return annotationId;
    }

    public void setAnnotationId(Integer annotationId) {
        this.annotationId = annotationId;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getTimestampCreated() {
        return timestampCreated;
    }

    public void setTimestampCreated(Integer timestampCreated) {
        this.timestampCreated = timestampCreated;
    }

    /**
     * Plain Integers with no range check, so null or negative values are kept as given.
     */
    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Integer getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(Integer shareStatus) {
        this.shareStatus = shareStatus;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTimestampShared() {
        return timestampShared;
    }

    public void setTimestampShared(Integer timestampShared) {
        this.timestampShared = timestampShared;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(Integer isSynced) {
        this.isSynced = isSynced;
    }

    public Integer getIsChosen() {
        return isChosen;
    }

    public void setIsChosen(Integer isChosen) {
        this.isChosen = isChosen;
    }

}
