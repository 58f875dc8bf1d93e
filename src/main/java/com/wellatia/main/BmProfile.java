/*
 * Carries one CDBMPROFILE row as a mutable value object that only stores and returns its fields.
 * All values are boxed or Strings, so any of them may be null. Counts and flags such as
 * numInterest and isHide are stored as given, not computed from other data.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDBMPROFILE".
 */
public class BmProfile {

    private Long id;
    private Integer bmProfileId;
    private String activityName;
    private Integer instanceId;
    private Integer userId;
    private String userName;
    private String userPosition;
    private String lookingFor;
    /**
     * A stored count, not a computed one. Nothing here keeps it in line with any list of
     * interests, so it changes only when setNumInterest or the constructor sets it.
     */
    private Integer numInterest;
    private String image;
    /**
     * An Integer rather than a boolean, so it can also hold null or numbers other than 0 and 1.
     */
    private Integer isHide;
    private Integer timestampCreated;
    private Integer timestampUpdated;

    public BmProfile() {
    }

    /**
     * Stores the arguments positionally, in declaration order. userName, userPosition, lookingFor
     * and image are adjacent Strings, so swapping them compiles but fills the wrong fields.
     */
    public BmProfile(Long id, Integer bmProfileId, String activityName, Integer instanceId, Integer userId, String userName, String userPosition, String lookingFor, Integer numInterest, String image, Integer isHide, Integer timestampCreated, Integer timestampUpdated) {
        this.id = id;
        this.bmProfileId = bmProfileId;
        this.activityName = activityName;
        this.instanceId = instanceId;
        this.userId = userId;
        this.userName = userName;
        this.userPosition = userPosition;
        this.lookingFor = lookingFor;
        this.numInterest = numInterest;
        this.image = image;
        this.isHide = isHide;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBmProfileId() {
        return bmProfileId;
    }

    public void setBmProfileId(Integer bmProfileId) {
        this.bmProfileId = bmProfileId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public String getLookingFor() {
        return lookingFor;
    }

    public void setLookingFor(String lookingFor) {
        this.lookingFor = lookingFor;
    }

    public Integer getNumInterest() {
        return numInterest;
    }

    public void setNumInterest(Integer numInterest) {
        this.numInterest = numInterest;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getIsHide() {
        return isHide;
    }

    public void setIsHide(Integer isHide) {
        this.isHide = isHide;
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

}
