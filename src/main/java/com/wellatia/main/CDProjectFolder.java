/*
 * Holds one row of the project-folder table as nullable boxed fields, so a column that is SQL NULL
 * stays null instead of becoming 0 or an empty string. CDProjectFolderDao builds instances with
 * the ten-argument constructor when reading a cursor, rewrites existing ones through the setters,
 * and reads every field back through the getters when binding an insert or update.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDPROJECTFOLDER".
 */
public class CDProjectFolder {

    /**
     * Local primary key stored in the _id column; it is null before the first insert, after which
     * the DAO writes the row id SQLite assigned into it.
     */
    private Long id;
    /**
     * Separate from id: this value goes into its own PROJECTFOLDERID column, and the DAO never
     * uses it as the key.
     */
    private Integer projectFolderId;
    private String name;
    private String description;
    private Integer instanceId;
    private Integer hidden;
    private String passwordHint;
    private Integer groupId;
    private Integer privateId;
    private Integer displayOrder;

    public CDProjectFolder() {
    }

    /**
     * Argument order matches the column order the DAO reads, id first and displayOrder last, so
     * reordering parameters here breaks readEntity.
     */
    public CDProjectFolder(Long id, Integer projectFolderId, String name, String description, Integer instanceId, Integer hidden, String passwordHint, Integer groupId, Integer privateId, Integer displayOrder) {
        this.id = id;
        this.projectFolderId = projectFolderId;
        this.name = name;
        this.description = description;
        this.instanceId = instanceId;
        this.hidden = hidden;
        this.passwordHint = passwordHint;
        this.groupId = groupId;
        this.privateId = privateId;
        this.displayOrder = displayOrder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getProjectFolderId() {
        return projectFolderId;
    }

    public void setProjectFolderId(Integer projectFolderId) {
        this.projectFolderId = projectFolderId;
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

    public Integer getHidden() {
        return hidden;
    }

    public void setHidden(Integer hidden) {
        this.hidden = hidden;
    }

    public String getPasswordHint() {
        return passwordHint;
    }

    public void setPasswordHint(String passwordHint) {
        this.passwordHint = passwordHint;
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

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

}
