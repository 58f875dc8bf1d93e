/*
 * Carries one language record as nullable boxed fields with accessors and no behaviour of its own.
 * A record is filled one field at a time through the setters after the no-argument constructor, or
 * all at once through the full constructor. Nothing here checks that instanceId or
 * linkedInstanceId refer to an existing record.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDLANGUAGE".
 */
public class CDLanguage {

    /**
     * Only the id is Long. The other numeric fields are Integer and stay null until something sets
     * them.
     */
    private Long id;
    private Integer langId;
    private Integer instanceId;
    private String langName;
    private String langCode;
    private String langFile;
    private Integer displayOrder;
    private Integer timestampUpdated;
    private Integer linkedInstanceId;

    public CDLanguage() {
    }

    /**
     * Parameters follow field order. langName, langCode and langFile are all Strings, and langId,
     * instanceId, displayOrder, timestampUpdated and linkedInstanceId are all Integers. A call
     * with two of these swapped still compiles and silently misfiles the values. Every argument is
     * stored as given, including null.
     */
    public CDLanguage(Long id, Integer langId, Integer instanceId, String langName, String langCode, String langFile, Integer displayOrder, Integer timestampUpdated, Integer linkedInstanceId) {
        this.id = id;
        this.langId = langId;
        this.instanceId = instanceId;
        this.langName = langName;
        this.langCode = langCode;
        this.langFile = langFile;
        this.displayOrder = displayOrder;
        this.timestampUpdated = timestampUpdated;
        this.linkedInstanceId = linkedInstanceId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLangId() {
        return langId;
    }

    public void setLangId(Integer langId) {
        this.langId = langId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getLangFile() {
        return langFile;
    }

    public void setLangFile(String langFile) {
        this.langFile = langFile;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getLinkedInstanceId() {
        return linkedInstanceId;
    }

    public void setLinkedInstanceId(Integer linkedInstanceId) {
        this.linkedInstanceId = linkedInstanceId;
    }

}
