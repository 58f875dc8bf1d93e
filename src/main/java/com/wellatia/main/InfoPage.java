/*
 * Holds one info page record as mutable fields with no logic: the twelve-argument constructor
 * copies its arguments into fields in declaration order, the empty one leaves them null, and
 * setters replace single values. parentId and infoPageId are both plain Integers, so any tree
 * formed by pages pointing at a parent is only a convention among callers; nothing here checks
 * that a parent exists or stops a page from naming itself.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDINFO_PAGE".
 */
public class InfoPage {

    private Long id;
    private Integer displayOrder;
    private Integer infoPageId;
    private String pageTitle;
    private String pageLeftHand;
    private String pagePicture;
    private String pageSubtitle;
    private String tag;
    /**
     * type is an Integer here while the field of the same name in the other entities is a String,
     * so values cannot be copied across without conversion.
     */
    private Integer type;
    private Integer timestampUpdated;
    private Integer instanceId;
    private Integer parentId;

    public InfoPage() {
    }

    /**
     * pageTitle, pageLeftHand, pagePicture, pageSubtitle and tag are five consecutive String
     * parameters, so a misordered call compiles and stores each value under the wrong field.
     */
    public InfoPage(Long id, Integer displayOrder, Integer infoPageId, String pageTitle, String pageLeftHand, String pagePicture, String pageSubtitle, String tag, Integer type, Integer timestampUpdated, Integer instanceId, Integer parentId) {
        this.id = id;
        this.displayOrder = displayOrder;
        this.infoPageId = infoPageId;
        this.pageTitle = pageTitle;
        this.pageLeftHand = pageLeftHand;
        this.pagePicture = pagePicture;
        this.pageSubtitle = pageSubtitle;
        this.tag = tag;
        this.type = type;
        this.timestampUpdated = timestampUpdated;
        this.instanceId = instanceId;
        this.parentId = parentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getInfoPageId() {
        return infoPageId;
    }

    public void setInfoPageId(Integer infoPageId) {
        this.infoPageId = infoPageId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageLeftHand() {
        return pageLeftHand;
    }

    public void setPageLeftHand(String pageLeftHand) {
        this.pageLeftHand = pageLeftHand;
    }

    public String getPagePicture() {
        return pagePicture;
    }

    public void setPagePicture(String pagePicture) {
        this.pagePicture = pagePicture;
    }

    public String getPageSubtitle() {
        return pageSubtitle;
    }

    public void setPageSubtitle(String pageSubtitle) {
        this.pageSubtitle = pageSubtitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Accepts null, which replaces any earlier value and reads back as null from getType.
     */
    public void setType(Integer type) {
        this.type = type;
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

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

}
