/*
 * Holds one instance record as plain nullable fields with getters and setters. It does no
 * validation, conversion or persistence of its own. Every field is a boxed type, so any of them
 * can be null and callers must unbox with care. An object is either built empty and filled through
 * the setters, or built in one step through the all-fields constructor.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDINSTANCE".
 */
public class CDInstance {

    /**
     * Only the key is a Long. Every other numeric field is a 32-bit Integer, so a value outside
     * the int range cannot be held in those fields.
     */
    private Long id;
    private String photo;
    private String logo;
    private String name;
    private String description;
    private Integer displayOrder;
    private String venue;
    private Integer parentId;
    private Integer groupId;
    /**
     * Kept as one String beside the numeric groupId. Nothing in this class parses it or keeps it
     * consistent with groupId.
     */
    private String groups;
    private Integer timestampUpdated;
    private Integer instanceId;

    public CDInstance() {
    }

    /**
     * Arguments are positional, and several neighbours share a type (parentId and groupId; name,
     * description and venue). Swapping two of them still compiles and silently stores values in
     * the wrong fields. Each argument is assigned exactly as given, null included.
     */
    public CDInstance(Long id, String photo, String logo, String name, String description, Integer displayOrder, String venue, Integer parentId, Integer groupId, String groups, Integer timestampUpdated, Integer instanceId) {
        this.id = id;
        this.photo = photo;
        this.logo = logo;
        this.name = name;
        this.description = description;
        this.displayOrder = displayOrder;
        this.venue = venue;
        this.parentId = parentId;
        this.groupId = groupId;
        this.groups = groups;
        this.timestampUpdated = timestampUpdated;
        this.instanceId = instanceId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

}
