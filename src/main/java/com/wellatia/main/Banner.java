/*
 * Carries one CDBANNER row as a mutable value object, with a getter and a setter that read and
 * write each field directly. All values are boxed or Strings and may be null. The class parses
 * nothing, so params, type and the timestamps are only stored and handed back as given.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDBANNER".
 */
public class Banner {

    private Long id;
    private Integer bannerId;
    private Integer instanceId;
    private String title;
    /**
     * The accessors for this field are getBDescription and setBDescription, with the b
     * capitalised.
     */
    private String bDescription;
    private String fileName;
    private String type;
    private Integer objectId;
    /**
     * Kept as an opaque String; this class never parses or splits it.
     */
    private String params;
    private Integer displayOrder;
    private Integer active;
    /**
     * The name tempstampCreated is used throughout, including in getTempstampCreated and
     * setTempstampCreated, while the neighbouring field is timestampUpdated. Code that reads both
     * timestamps must use the two different spellings.
     */
    private Integer tempstampCreated;
    private Integer timestampUpdated;

    public Banner() {
    }

    /**
     * Stores the arguments positionally, in declaration order. displayOrder, active and
     * tempstampCreated are adjacent Integers, so a shifted argument compiles but lands in the
     * wrong field.
     */
    public Banner(Long id, Integer bannerId, Integer instanceId, String title, String bDescription, String fileName, String type, Integer objectId, String params, Integer displayOrder, Integer active, Integer tempstampCreated, Integer timestampUpdated) {
        this.id = id;
        this.bannerId = bannerId;
        this.instanceId = instanceId;
        this.title = title;
        this.bDescription = bDescription;
        this.fileName = fileName;
        this.type = type;
        this.objectId = objectId;
        this.params = params;
        this.displayOrder = displayOrder;
        this.active = active;
        this.tempstampCreated = tempstampCreated;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBannerId() {
        return bannerId;
    }

    public void setBannerId(Integer bannerId) {
        this.bannerId = bannerId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBDescription() {
        return bDescription;
    }

    public void setBDescription(String bDescription) {
        this.bDescription = bDescription;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * An Integer rather than a boolean, so it can hold null or any number; nothing here interprets
     * the value.
     */
    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public Integer getTempstampCreated() {
        return tempstampCreated;
    }

    public void setTempstampCreated(Integer tempstampCreated) {
        this.tempstampCreated = tempstampCreated;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

}
