/*
 * Carries one CDBOOTH_ITEM row as a mutable value object whose accessors read and write fields
 * directly. All values are boxed or Strings and may be null. params and type are opaque strings
 * here; the class never parses them.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDBOOTH_ITEM".
 */
public class BoothItem {

    private Long id;
    /**
     * Its accessors are getBoothItemHid and setBoothItemHid, spelled exactly as the field.
     */
    private Integer boothItemHid;
    private Integer instanceId;
    private String params;
    private String type;
    /**
     * Its accessors are getObjectIdId and setObjectIdId, spelled exactly as the field.
     */
    private Integer objectIdId;
    private Integer boothId;
    private Integer deleted;
    private Integer timestampUpdated;

    public BoothItem() {
    }

    /**
     * Stores the arguments positionally, in declaration order. objectIdId, boothId, deleted and
     * timestampUpdated are adjacent Integers, so a shifted argument compiles but fills the wrong
     * field.
     */
    public BoothItem(Long id, Integer boothItemHid, Integer instanceId, String params, String type, Integer objectIdId, Integer boothId, Integer deleted, Integer timestampUpdated) {
        this.id = id;
        this.boothItemHid = boothItemHid;
        this.instanceId = instanceId;
        this.params = params;
        this.type = type;
        this.objectIdId = objectIdId;
        this.boothId = boothId;
        this.deleted = deleted;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBoothItemHid() {
        return boothItemHid;
    }

    public void setBoothItemHid(Integer boothItemHid) {
        this.boothItemHid = boothItemHid;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getObjectIdId() {
        return objectIdId;
    }

    public void setObjectIdId(Integer objectIdId) {
        this.objectIdId = objectIdId;
    }

    public Integer getBoothId() {
        return boothId;
    }

    public void setBoothId(Integer boothId) {
        this.boothId = boothId;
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

}
