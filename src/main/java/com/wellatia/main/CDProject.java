/*
 * Holds one row of the CDPROJECT table as seventeen nullable fields, with plain getters and
 * setters and no logic of its own. CDProjectDao builds instances through the all-arguments
 * constructor when reading a cursor and refills existing ones through the setters. It reads the
 * getters when binding insert and update statements, so any field may be null, and a null field is
 * stored as SQL NULL.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDPROJECT".
 */
public class CDProject {

    /**
     * Stays null until the row is inserted. CDProjectDao.hasKey treats null as not yet stored, and
     * updateKeyAfterInsert fills it with the row id SQLite assigns to the _id column.
     */
    private Long id;
    /**
     * Separate from id, and the DAO never sets it on its own; it is only stored in the PROJECTID
     * column and read back as an int.
     */
    private Integer projectId;
    private String name;
    private String description;
    private Integer instanceId;
    private Integer privateId;
    private Integer groupId;
    private String file;
    private String password;
    private Integer parentId;
    /**
     * Held as an Integer rather than a Boolean, as is hidden; the code puts no limit on either
     * value, so any int is stored as given.
     */
    private Integer disableEmail;
    private String type;
    private Integer shareStatus;
    private Integer displayOrder;
    private Integer hidden;
    /**
     * Both timestamps are 32-bit Integers read back with getInt, so only values within int range
     * make the round trip through the table.
     */
    private Integer timestampCreated;
    private Integer timestampUpdated;

    /**
     * Leaves every field null; CDProjectDao.readEntity(Cursor, CDProject, int) can fill such an
     * instance column by column.
     */
    public CDProject() {
    }

    /**
     * Parameter order is the column order 0 to 16 of CDProjectDao.Properties, and readEntity
     * passes cursor values by position. Swapping two parameters of the same type would therefore
     * compile and silently put data in the wrong field.
     */
    public CDProject(Long id, Integer projectId, String name, String description, Integer instanceId, Integer privateId, Integer groupId, String file, String password, Integer parentId, Integer disableEmail, String type, Integer shareStatus, Integer displayOrder, Integer hidden, Integer timestampCreated, Integer timestampUpdated) {
        this.id = id;
        this.projectId = projectId;
        this.name = name;
        this.description = description;
        this.instanceId = instanceId;
        this.privateId = privateId;
        this.groupId = groupId;
        this.file = file;
        this.password = password;
        this.parentId = parentId;
        this.disableEmail = disableEmail;
        this.type = type;
        this.shareStatus = shareStatus;
        this.displayOrder = displayOrder;
        this.hidden = hidden;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    /**
     * Called by CDProjectDao.updateKeyAfterInsert with the new row id once an insert completes.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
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

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getPrivateId() {
        return privateId;
    }

    public void setPrivateId(Integer privateId) {
        this.privateId = privateId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getDisableEmail() {
        return disableEmail;
    }

    public void setDisableEmail(Integer disableEmail) {
        this.disableEmail = disableEmail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(Integer shareStatus) {
        this.shareStatus = shareStatus;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getHidden() {
        return hidden;
    }

    public void setHidden(Integer hidden) {
        this.hidden = hidden;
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
