/*
 * Holds one row of the CDFILE table as a mutable bean. CDFileDao builds it through the
 * all-arguments constructor when reading a cursor, overwrites it through the setters, and reads
 * the getters to bind insert and update parameters. Every field is a boxed type, so a NULL column
 * maps to null rather than to zero.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDFILE".
 */
public class CDFile {

    /**
     * Primary key, stored in column _id; it stays null until the DAO writes back the row id after
     * the first insert.
     */
    private Long id;
    private Integer fileId;
    private Integer instanceId;
    private String fileName;
    private String fileType;
    private Integer parentId;
    private Integer parentType;
    private Integer fileSize;
    private String checksum;
    private Integer uploaderId;
    /**
     * Kept as a plain Integer column value; neither this class nor its DAO converts it on read or
     * write.
     */
    private Integer timestampCreated;
    private Integer timestampUpdated;

    public CDFile() {
    }

    /**
     * Argument order must match the column order CDFileDao reads, because readEntity passes
     * columns 0 through 11 positionally. Swapping two same-typed arguments such as parentId and
     * parentType would still compile but would silently cross the values.
     */
    public CDFile(Long id, Integer fileId, Integer instanceId, String fileName, String fileType, Integer parentId, Integer parentType, Integer fileSize, String checksum, Integer uploaderId, Integer timestampCreated, Integer timestampUpdated) {
        this.id = id;
        this.fileId = fileId;
        this.instanceId = instanceId;
        this.fileName = fileName;
        this.fileType = fileType;
        this.parentId = parentId;
        this.parentType = parentType;
        this.fileSize = fileSize;
        this.checksum = checksum;
        this.uploaderId = uploaderId;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    /**
     * The DAO calls this after an insert with the assigned row id, so the entity can later be
     * addressed by key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFileId() {
        return fileId;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getParentType() {
        return parentType;
    }

    public void setParentType(Integer parentType) {
        this.parentType = parentType;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public Integer getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(Integer uploaderId) {
        this.uploaderId = uploaderId;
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
