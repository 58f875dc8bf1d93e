/*
 * Holds one profile record as eleven independent, mutable fields, each with a getter and a setter,
 * and has no behavior or validation of its own. Callers either build a full record through the
 * all-arguments constructor or start empty and fill fields with setters. Nothing ties one field to
 * another, so any combination of values is accepted, including all null.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDPROFILE".
 */
public class Profile {

    /**
     * The only Long field; every other numeric field is a boxed Integer, so copying a value
     * between id and the Integer fields needs an explicit conversion.
     */
    private Long id;
    private Integer instanceId;
    private String name;
    private String title;
    private Integer status;
    private String thumbnail;
    private Integer timestampUpdated;
    private Integer photoUploaded;
    private String fileName;
    private Integer userId;
    private Integer timestampOnboarded;

    /**
     * Leaves every field null, so a caller that unboxes a numeric getter such as getStatus() into
     * an int before the matching setter runs gets a NullPointerException.
     */
    public Profile() {
    }

    /**
     * Arguments are assigned in declaration order with no checks; status, timestampUpdated and
     * photoUploaded are neighbouring Integers, so swapped arguments compile and are stored
     * silently.
     */
    public Profile(Long id, Integer instanceId, String name, String title, Integer status, String thumbnail, Integer timestampUpdated, Integer photoUploaded, String fileName, Integer userId, Integer timestampOnboarded) {
        this.id = id;
        this.instanceId = instanceId;
        this.name = name;
        this.title = title;
        this.status = status;
        this.thumbnail = thumbnail;
        this.timestampUpdated = timestampUpdated;
        this.photoUploaded = photoUploaded;
        this.fileName = fileName;
        this.userId = userId;
        this.timestampOnboarded = timestampOnboarded;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getPhotoUploaded() {
        return photoUploaded;
    }

    public void setPhotoUploaded(Integer photoUploaded) {
        this.photoUploaded = photoUploaded;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getTimestampOnboarded() {
        return timestampOnboarded;
    }

    public void setTimestampOnboarded(Integer timestampOnboarded) {
        this.timestampOnboarded = timestampOnboarded;
    }

}
