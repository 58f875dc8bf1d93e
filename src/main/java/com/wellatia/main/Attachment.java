/*
 * Carries one CDATTACHMENT row as a mutable value object whose getters and setters read and write
 * its fields directly. Every field is boxed or a String, so any of them may be null. Nothing here
 * ties the fields together or checks them.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDATTACHMENT".
 */
public class Attachment {

    private Long id;
    private Integer attachmentId;
    private Integer displayOrder;
    private String file;
    private String name;
    private Integer parentScheduleId;
    private String password;
    private String type;

    public Attachment() {
    }

    /**
     * Stores the arguments positionally, in declaration order. file, name, password and type are
     * all Strings, so swapping two of them compiles but fills the wrong fields.
     */
    public Attachment(Long id, Integer attachmentId, Integer displayOrder, String file, String name, Integer parentScheduleId, String password, String type) {
        this.id = id;
        this.attachmentId = attachmentId;
        this.displayOrder = displayOrder;
        this.file = file;
        this.name = name;
        this.parentScheduleId = parentScheduleId;
        this.password = password;
        this.type = type;
    }

    /**
     * Returns the stored Long as is; it stays null until the constructor or setId supplies one.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getParentScheduleId() {
        return parentScheduleId;
    }

    public void setParentScheduleId(Integer parentScheduleId) {
        this.parentScheduleId = parentScheduleId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
