/*
 * Carries one row of the CDCONTENT table as a mutable bean of twenty-one boxed fields. Every
 * accessor stores or returns its field unchanged and none validates, so null is a legal value
 * everywhere. DaoSession registers CDContentDao for this class, so code that fetches a DAO by
 * entity class must pass ContentItem, not a name built from the table.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDCONTENT".
 */
public class ContentItem {

    /**
     * id is the only Long field; groupId, privateId and parentScheduleId are plain Integers that
     * nothing here checks against other rows.
     */
    private Long id;
    private Integer instanceId;
    private String type;
    private String extension;
    private Integer groupId;
    private Integer privateId;
    /**
     * contentOrder is stored as given; this class never compares or sorts by it.
     */
    private Integer contentOrder;
    private Integer parentScheduleId;
    private Integer parentType;
    /**
     * size, width and height are Integers with no range check, so zero, negative or null values
     * pass through unchanged.
     */
    private Integer size;
    private String details;
    /**
     * file and url are independent Strings; setting one neither derives nor clears the other.
     */
    private String file;
    private Integer width;
    private Integer height;
    private String url;
    private String extra;
    /**
     * hidden, canEmail, canShare and canRate are Integers rather than Booleans, so callers choose
     * how to read them and must handle null.
     */
    private Integer hidden;
    private Integer canEmail;
    private Integer canShare;
    private Integer canRate;
    private Integer timestampUpdated;

    /**
     * Leaves all twenty-one fields null.
     */
    public ContentItem() {
    }

    /**
     * Assigns the twenty-one arguments in field order. With long runs of Integers and Strings, an
     * argument out of place still compiles and is stored in the wrong field; for example, swapping
     * details and file puts each String in the other's field.
     */
    public ContentItem(Long id, Integer instanceId, String type, String extension, Integer groupId, Integer privateId, Integer contentOrder, Integer parentScheduleId, Integer parentType, Integer size, String details, String file, Integer width, Integer height, String url, String extra, Integer hidden, Integer canEmail, Integer canShare, Integer canRate, Integer timestampUpdated) {
        this.id = id;
        this.instanceId = instanceId;
        this.type = type;
        this.extension = extension;
        this.groupId = groupId;
        this.privateId = privateId;
        this.contentOrder = contentOrder;
        this.parentScheduleId = parentScheduleId;
        this.parentType = parentType;
        this.size = size;
        this.details = details;
        this.file = file;
        this.width = width;
        this.height = height;
        this.url = url;
        this.extra = extra;
        this.hidden = hidden;
        this.canEmail = canEmail;
        this.canShare = canShare;
        this.canRate = canRate;
        this.timestampUpdated = timestampUpdated;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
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

    public Integer getContentOrder() {
        return contentOrder;
    }

    public void setContentOrder(Integer contentOrder) {
        this.contentOrder = contentOrder;
    }

    public Integer getParentScheduleId() {
        return parentScheduleId;
    }

    public void setParentScheduleId(Integer parentScheduleId) {
        this.parentScheduleId = parentScheduleId;
    }

    public Integer getParentType() {
        return parentType;
    }

    public void setParentType(Integer parentType) {
        this.parentType = parentType;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Integer getHidden() {
        return hidden;
    }

    public void setHidden(Integer hidden) {
        this.hidden = hidden;
    }

    public Integer getCanEmail() {
        return canEmail;
    }

    public void setCanEmail(Integer canEmail) {
        this.canEmail = canEmail;
    }

    public Integer getCanShare() {
        return canShare;
    }

    public void setCanShare(Integer canShare) {
        this.canShare = canShare;
    }

    public Integer getCanRate() {
        return canRate;
    }

    public void setCanRate(Integer canRate) {
        this.canRate = canRate;
    }

    /**
     * timestampUpdated is the only timestamp here, and as an Integer it holds at most 2147483647.
     */
    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

}
