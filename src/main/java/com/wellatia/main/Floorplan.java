/*
 * Carries one floorplan record as mutable boxed fields with no behaviour of its own: the
 * nine-argument constructor sets every field in declaration order, the empty constructor leaves
 * them all null, and each setter replaces exactly one value for the matching getter to return.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDFLOORPLAN".
 */
public class Floorplan {

    private Long id;
    private String name;
    private String description;
    /**
     * filename is stored as given; no path is built from it or checked here.
     */
    private String filename;
    private Integer instanceId;
    /**
     * floorplanId is an Integer separate from the Long id, and nothing here keeps the two in step.
     */
    private Integer floorplanId;
    private Integer displayOrder;
    /**
     * deleted is an Integer rather than a Boolean, and setting it neither removes the object nor
     * clears other fields; callers decide what each value means.
     */
    private Integer deleted;
    private Integer timestampUpdated;

    public Floorplan() {
    }

    public Floorplan(Long id, String name, String description, String filename, Integer instanceId, Integer floorplanId, Integer displayOrder, Integer deleted, Integer timestampUpdated) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.filename = filename;
        this.instanceId = instanceId;
        this.floorplanId = floorplanId;
        this.displayOrder = displayOrder;
        this.deleted = deleted;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getFloorplanId() {
        return floorplanId;
    }

    public void setFloorplanId(Integer floorplanId) {
        this.floorplanId = floorplanId;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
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
