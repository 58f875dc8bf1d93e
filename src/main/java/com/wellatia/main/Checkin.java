/*
 * Carries one row of the CDCHECKIN table as a mutable bean with thirty column fields plus one
 * extra flag, synced, that has no column. Column fields are boxed and may be null, and the getters
 * return them unchanged. The two Boolean getters use the isX form while their setters use setIsX.
 * DaoSession registers CDCheckinDao for this class. The synced flag lives only in memory, so it
 * belongs to whichever Checkin object holds it, not to the stored row.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDCHECKIN".
 */
public class Checkin {

    /**
     * id is Long; checkinId, checkinRecordId and objectId are separate Integers that nothing here
     * links to id or to each other.
     */
    private Long id;
    private Integer checkinId;
    private Integer checkinRecordId;
    private Integer instanceId;
    private String qrCode;
    private String message;
    private String feedTitle;
    private String feedMessage;
    private Integer feedExpire;
    private String notificationMessage;
    private String title;
    private String uuid;
    private String type;
    private Integer objectId;
    private String params;
    /**
     * major and minor are separate Integers, and nothing here limits their range.
     */
    private Integer major;
    private Integer minor;
    /**
     * multiple, immediate, notify and trigger are stored as Integers, not Booleans, so callers
     * decide how to read them and must handle null for each.
     */
    private Integer multiple;
    private Integer immediate;
    private Integer notify;
    private Integer trigger;
    private Integer displayOrder;
    private Integer iconNumber;
    private Integer resetTime;
    /**
     * timestampCreated and timestampUpdated are Integers capped at 2147483647, while the two
     * fields below are Long. Moving a value from a Long field into one of these needs a range
     * check, or it will not fit.
     */
    private Integer timestampCreated;
    private Integer timestampUpdated;
    private Long timestampLastseen;
    private Long timestampLastcheckin;
    /**
     * Boolean, not boolean: each of these two flags can be true, false or null, and null is what
     * the no-argument constructor leaves.
     */
    private Boolean isUpdated;
    private Boolean isUserSeen;

    /**
     * Leaves every column field null and synced false.
     */
    public Checkin() {
    }

    /**
     * Takes the thirty column values in field order. synced has no parameter, so a Checkin built
     * here always starts with synced false. Long runs of Integers and Strings mean swapped
     * arguments compile without error.
     */
    public Checkin(Long id, Integer checkinId, Integer checkinRecordId, Integer instanceId, String qrCode, String message, String feedTitle, String feedMessage, Integer feedExpire, String notificationMessage, String title, String uuid, String type, Integer objectId, String params, Integer major, Integer minor, Integer multiple, Integer immediate, Integer notify, Integer trigger, Integer displayOrder, Integer iconNumber, Integer resetTime, Integer timestampCreated, Integer timestampUpdated, Long timestampLastseen, Long timestampLastcheckin, Boolean isUpdated, Boolean isUserSeen) {
        this.id = id;
        this.checkinId = checkinId;
        this.checkinRecordId = checkinRecordId;
        this.instanceId = instanceId;
        this.qrCode = qrCode;
        this.message = message;
        this.feedTitle = feedTitle;
        this.feedMessage = feedMessage;
        this.feedExpire = feedExpire;
        this.notificationMessage = notificationMessage;
        this.title = title;
        this.uuid = uuid;
        this.type = type;
        this.objectId = objectId;
        this.params = params;
        this.major = major;
        this.minor = minor;
        this.multiple = multiple;
        this.immediate = immediate;
        this.notify = notify;
        this.trigger = trigger;
        this.displayOrder = displayOrder;
        this.iconNumber = iconNumber;
        this.resetTime = resetTime;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
        this.timestampLastseen = timestampLastseen;
        this.timestampLastcheckin = timestampLastcheckin;
        this.isUpdated = isUpdated;
        this.isUserSeen = isUserSeen;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCheckinId() {
        return checkinId;
    }

    public void setCheckinId(Integer checkinId) {
        this.checkinId = checkinId;
    }

    public Integer getCheckinRecordId() {
        return checkinRecordId;
    }

    public void setCheckinRecordId(Integer checkinRecordId) {
        this.checkinRecordId = checkinRecordId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public String getFeedMessage() {
        return feedMessage;
    }

    public void setFeedMessage(String feedMessage) {
        this.feedMessage = feedMessage;
    }

    public Integer getFeedExpire() {
        return feedExpire;
    }

    public void setFeedExpire(Integer feedExpire) {
        this.feedExpire = feedExpire;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Integer getMajor() {
        return major;
    }

    public void setMajor(Integer major) {
        this.major = major;
    }

    public Integer getMinor() {
        return minor;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    public Integer getMultiple() {
        return multiple;
    }

    public void setMultiple(Integer multiple) {
        this.multiple = multiple;
    }

    public Integer getImmediate() {
        return immediate;
    }

    public void setImmediate(Integer immediate) {
        this.immediate = immediate;
    }

    public Integer getNotify() {
        return notify;
    }

    public void setNotify(Integer notify) {
        this.notify = notify;
    }

    public Integer getTrigger() {
        return trigger;
    }

    public void setTrigger(Integer trigger) {
        this.trigger = trigger;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getIconNumber() {
        return iconNumber;
    }

    public void setIconNumber(Integer iconNumber) {
        this.iconNumber = iconNumber;
    }

    public Integer getResetTime() {
        return resetTime;
    }

    public void setResetTime(Integer resetTime) {
        this.resetTime = resetTime;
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

    public Long getTimestampLastseen() {
        return timestampLastseen;
    }

    public void setTimestampLastseen(Long timestampLastseen) {
        this.timestampLastseen = timestampLastseen;
    }

    public Long getTimestampLastcheckin() {
        return timestampLastcheckin;
    }

    public void setTimestampLastcheckin(Long timestampLastcheckin) {
        this.timestampLastcheckin = timestampLastcheckin;
    }

    /**
     * Returns the boxed value. Using it directly in a condition unboxes it, and a null value then
     * throws NullPointerException, so callers must test for null first.
     */
    public Boolean isUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(Boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    /**
     * Same null rule as isUpdated(): unboxing a null result in a condition throws
     * NullPointerException.
     */
    public Boolean isUserSeen() {
        return isUserSeen;
    }

    public void setIsUserSeen(Boolean isUserSeen) {
        this.isUserSeen = isUserSeen;
    }

    // No column: set while a last-seen update is not outstanding (BeaconRegionManager)
    private boolean synced;

    /**
     * Returns false for any Checkin until setSynced(true) is called on that object, since the
     * field is a primitive and neither constructor sets it.
     */
    public boolean isSynced() {
        return synced;
    }

    /**
     * Changes only this object's in-memory flag; with no column behind it, writing the Checkin
     * through its DAO does not record it.
     */
    public void setSynced(boolean synced) {
        this.synced = synced;
    }

}
