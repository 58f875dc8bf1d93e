/*
 * Carries one CDBOOTH row as a mutable value object that only stores and returns values. Every
 * field is boxed or a String and may be null. The position and size values, the floorplan id and
 * deleted are kept exactly as supplied; nothing here derives, validates or acts on them.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDBOOTH".
 */
public class Booth {

    private Long id;
    private Integer boothId;
    private Integer instanceId;
    private String name;
    private String description;
    private String type;
    private Integer floorplanId;
    /**
     * posX, posY, width and height are four independent Integers. Nothing checks that width or
     * height is positive, or that these values fit any floorplan.
     */
    private Integer posX;
    private Integer posY;
    private Integer width;
    private Integer height;
    /**
     * An Integer that can hold null or any number; this class stores it like any other field and
     * never filters on it.
     */
    private Integer deleted;
    private Integer timestampCreated;
    private Integer timestampUpdated;

    public Booth() {
    }

    /**
     * Stores the arguments positionally, in declaration order. floorplanId, posX, posY, width,
     * height and deleted are six adjacent Integers, so swapping two, such as width and height,
     * compiles but stores each in the other field.
     */
    public Booth(Long id, Integer boothId, Integer instanceId, String name, String description, String type, Integer floorplanId, Integer posX, Integer posY, Integer width, Integer height, Integer deleted, Integer timestampCreated, Integer timestampUpdated) {
        this.id = id;
        this.boothId = boothId;
        this.instanceId = instanceId;
        this.name = name;
        this.description = description;
        this.type = type;
        this.floorplanId = floorplanId;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.deleted = deleted;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBoothId() {
        return boothId;
    }

    public void setBoothId(Integer boothId) {
        this.boothId = boothId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getFloorplanId() {
        return floorplanId;
    }

    public void setFloorplanId(Integer floorplanId) {
        this.floorplanId = floorplanId;
    }

    public Integer getPosX() {
        return posX;
    }

    public void setPosX(Integer posX) {
        this.posX = posX;
    }

    public Integer getPosY() {
        return posY;
    }

    public void setPosY(Integer posY) {
        this.posY = posY;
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

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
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
