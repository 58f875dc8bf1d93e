/*
 * Holds one feed record as a mutable set of boxed values and does nothing beyond storing and
 * returning them. A caller either fills every field at once through the full constructor, whose
 * parameters follow the field declaration order, or starts from the empty constructor and calls
 * setters in any order. No method validates, copies or derives anything, so each getter returns
 * exactly the last reference stored, and a field that was never set reads back as null. Every
 * field is a wrapper type, so null is a real state distinct from zero or false, and callers must
 * check for it before unboxing.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDFEED".
 */
public class Feed2 {

    /**
     * id is a Long while every other numeric id here is an Integer, so only id holds values past
     * 2147483647; on an object made by the empty constructor it stays null until setId or the full
     * constructor fills it.
     */
    private Long id;
    private Integer instanceId;
    private Integer userId;
    private Integer objectId;
    /**
     * refId and params are plain Strings that this class never parses, so any structure inside
     * them is left to callers to read and keep consistent.
     */
    private String refId;
    private String params;
    private String title;
    private String message;
    private String type;
    private String subtype;
    private String previewTitle;
    private String previewMessage;
    private String previewImage;
    /**
     * previewHidden, shareable and pushNotification are Integers rather than Booleans, so they
     * accept any int value or null, and nothing here restricts the range.
     */
    private Integer previewHidden;
    private String shareMessage;
    private String shareLink;
    private String thumbnail;
    private Integer groupId;
    private Integer privateId;
    private Integer parentId;
    /**
     * likes is an Integer, so comparing two getLikes() results with == compares object references:
     * for 100 and 100 the boxed values come from the Integer cache and match, but for 1000 and
     * 1000 they may be distinct objects and the test fails, so use equals.
     */
    private Integer likes;
    /**
     * liked has three states, true, false and null when never set; writing if (feed.getLiked())
     * unboxes it and throws NullPointerException in the null case.
     */
    private Boolean liked;
    private Integer sourceLikes;
    private Integer displayOrder;
    private Integer approvalStatus;
    private Integer shareable;
    private Integer expiryTime;
    private Integer pushNotification;
    /**
     * The five timestamp fields are Integers, so each is bounded by 2147483647, and a long value
     * has to be narrowed by the caller before it can be passed to the setter.
     */
    private Integer timestampPublished;
    private Integer timestampCreated;
    private Integer timestampSticky;
    private Integer timestampUpdated;
    private Integer timestampModerated;
    private Boolean showLikeInfo;

    /**
     * Leaves all 34 fields null, including id, so the object is only as complete as the setters
     * later called on it.
     */
    public Feed2() {
    }

    /**
     * Assigns each of the 34 arguments to the field of the same name without checks, so nulls pass
     * straight through. Arguments are positional and many share a type: positions 29 to 33 are
     * five Integer timestamps (published, created, sticky, updated, moderated), and swapping two
     * of them compiles and runs silently, so keep call sites in this exact order.
     */
    public Feed2(Long id, Integer instanceId, Integer userId, Integer objectId, String refId, String params, String title, String message, String type, String subtype, String previewTitle, String previewMessage, String previewImage, Integer previewHidden, String shareMessage, String shareLink, String thumbnail, Integer groupId, Integer privateId, Integer parentId, Integer likes, Boolean liked, Integer sourceLikes, Integer displayOrder, Integer approvalStatus, Integer shareable, Integer expiryTime, Integer pushNotification, Integer timestampPublished, Integer timestampCreated, Integer timestampSticky, Integer timestampUpdated, Integer timestampModerated, Boolean showLikeInfo) {
        this.id = id;
        this.instanceId = instanceId;
        this.userId = userId;
        this.objectId = objectId;
        this.refId = refId;
        this.params = params;
        this.title = title;
        this.message = message;
        this.type = type;
        this.subtype = subtype;
        this.previewTitle = previewTitle;
        this.previewMessage = previewMessage;
        this.previewImage = previewImage;
        this.previewHidden = previewHidden;
        this.shareMessage = shareMessage;
        this.shareLink = shareLink;
        this.thumbnail = thumbnail;
        this.groupId = groupId;
        this.privateId = privateId;
        this.parentId = parentId;
        this.likes = likes;
        this.liked = liked;
        this.sourceLikes = sourceLikes;
        this.displayOrder = displayOrder;
        this.approvalStatus = approvalStatus;
        this.shareable = shareable;
        this.expiryTime = expiryTime;
        this.pushNotification = pushNotification;
        this.timestampPublished = timestampPublished;
        this.timestampCreated = timestampCreated;
        this.timestampSticky = timestampSticky;
        this.timestampUpdated = timestampUpdated;
        this.timestampModerated = timestampModerated;
        this.showLikeInfo = showLikeInfo;
    }

    public Long getId() {
        return id;
    }

    /**
     * Nothing stops id from changing after the object is in use; any code holding the object sees
     * the new value on its next getId call.
     */
    public void setId(Long id) {
        this.id = id;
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

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getPreviewTitle() {
        return previewTitle;
    }

    public void setPreviewTitle(String previewTitle) {
        this.previewTitle = previewTitle;
    }

    public String getPreviewMessage() {
        return previewMessage;
    }

    public void setPreviewMessage(String previewMessage) {
        this.previewMessage = previewMessage;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public Integer getPreviewHidden() {
        return previewHidden;
    }

    public void setPreviewHidden(Integer previewHidden) {
        this.previewHidden = previewHidden;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getPrivateId() {
        return privateId;
    }

    public void setPrivateId(Integer privateId) {
        this.privateId = privateId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    /**
     * Returns the wrapper rather than a boolean, so the caller decides how a null is treated.
     */
    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Integer getSourceLikes() {
        return sourceLikes;
    }

    public void setSourceLikes(Integer sourceLikes) {
        this.sourceLikes = sourceLikes;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public Integer getShareable() {
        return shareable;
    }

    public void setShareable(Integer shareable) {
        this.shareable = shareable;
    }

    public Integer getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Integer expiryTime) {
        this.expiryTime = expiryTime;
    }

    public Integer getPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(Integer pushNotification) {
        this.pushNotification = pushNotification;
    }

    public Integer getTimestampPublished() {
        return timestampPublished;
    }

    public void setTimestampPublished(Integer timestampPublished) {
        this.timestampPublished = timestampPublished;
    }

    public Integer getTimestampCreated() {
        return timestampCreated;
    }

    public void setTimestampCreated(Integer timestampCreated) {
        this.timestampCreated = timestampCreated;
    }

    public Integer getTimestampSticky() {
        return timestampSticky;
    }

    public void setTimestampSticky(Integer timestampSticky) {
        this.timestampSticky = timestampSticky;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getTimestampModerated() {
        return timestampModerated;
    }

    public void setTimestampModerated(Integer timestampModerated) {
        this.timestampModerated = timestampModerated;
    }

    public Boolean getShowLikeInfo() {
        return showLikeInfo;
    }

    public void setShowLikeInfo(Boolean showLikeInfo) {
        // showLikeInfo, like liked, is a Boolean and accepts null, which getShowLikeInfo then
        // returns unchanged.
        this.showLikeInfo = showLikeInfo;
    }

}
