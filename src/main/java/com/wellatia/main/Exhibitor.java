/*
 * Carries one exhibitor record as a flat set of mutable fields, each with a getter and setter. An
 * instance is built either empty and then filled through setters, or in one call through the
 * 25-argument constructor. No method validates, trims or derives anything, so each getter returns
 * exactly what its setter or the constructor last stored, null included. The two identifiers, id
 * and exhibitorId, are separate fields of different types, Long and Integer, and nothing here
 * keeps them in step.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDEXHIBITOR".
 */
public class Exhibitor {

    /**
     * Only id is a Long; exhibitorId, instanceId and userId are Integer, so values above
     * 2147483647 fit only id.
     */
    private Long id;
    private Integer exhibitorId;
    private String name;
    private String description;
    private String boothName;
    private String logo;
    private String orgLogo;
    private String email;
    private String address;
    private String twitter;
    private String linkedin;
    private String facebook;
    private Integer instanceId;
    /**
     * The four orgLogo size and position fields are stored independently of orgLogo; nothing
     * clears or checks them when that string changes.
     */
    private Integer orgLogoHeight;
    private Integer orgLogoWidth;
    private Integer orgLogoY;
    private Integer orgLogoX;
    /**
     * Kept as a String, so leading zeros, spaces or a plus sign survive exactly as given.
     */
    private String contactNumber;
    /**
     * Both timestamps are 32-bit Integer values that nothing here sets automatically; whoever
     * changes the record must call setTimestampUpdated itself.
     */
    private Integer timestampCreated;
    private Integer timestampUpdated;
    /**
     * Stored as an Integer, not a boolean, so any number or null is accepted and kept; setting it
     * changes only this field and removes nothing.
     */
    private Integer deleted;
    private Integer userId;
    private String line;
    private String googlePlus;
    private String wechat;

    /**
     * Leaves every field null rather than zero or empty, so any field a caller skips when filling
     * through setters stays null.
     */
    public Exhibitor() {
    }

    /**
     * Parameters run in field declaration order, and many neighbours share a type, such as the
     * social-link strings or the four orgLogo Integers, so a swapped pair compiles and is stored
     * silently under the wrong field.
     */
    public Exhibitor(Long id, Integer exhibitorId, String name, String description, String boothName, String logo, String orgLogo, String email, String address, String twitter, String linkedin, String facebook, Integer instanceId, Integer orgLogoHeight, Integer orgLogoWidth, Integer orgLogoY, Integer orgLogoX, String contactNumber, Integer timestampCreated, Integer timestampUpdated, Integer deleted, Integer userId, String line, String googlePlus, String wechat) {
        this.id = id;
        this.exhibitorId = exhibitorId;
        this.name = name;
        this.description = description;
        this.boothName = boothName;
        this.logo = logo;
        this.orgLogo = orgLogo;
        this.email = email;
        this.address = address;
        this.twitter = twitter;
        this.linkedin = linkedin;
        this.facebook = facebook;
        this.instanceId = instanceId;
        this.orgLogoHeight = orgLogoHeight;
        this.orgLogoWidth = orgLogoWidth;
        this.orgLogoY = orgLogoY;
        this.orgLogoX = orgLogoX;
        this.contactNumber = contactNumber;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
        this.deleted = deleted;
        this.userId = userId;
        this.line = line;
        this.googlePlus = googlePlus;
        this.wechat = wechat;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(Integer exhibitorId) {
        this.exhibitorId = exhibitorId;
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

    public String getBoothName() {
        return boothName;
    }

    public void setBoothName(String boothName) {
        this.boothName = boothName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOrgLogo() {
        return orgLogo;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getOrgLogoHeight() {
        return orgLogoHeight;
    }

    public void setOrgLogoHeight(Integer orgLogoHeight) {
        this.orgLogoHeight = orgLogoHeight;
    }

    public Integer getOrgLogoWidth() {
        return orgLogoWidth;
    }

    public void setOrgLogoWidth(Integer orgLogoWidth) {
        this.orgLogoWidth = orgLogoWidth;
    }

    public Integer getOrgLogoY() {
        return orgLogoY;
    }

    public void setOrgLogoY(Integer orgLogoY) {
        this.orgLogoY = orgLogoY;
    }

    public Integer getOrgLogoX() {
        return orgLogoX;
    }

    public void setOrgLogoX(Integer orgLogoX) {
        this.orgLogoX = orgLogoX;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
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

    /**
     * Returns the boxed value; comparing it with == against another Integer compares references,
     * so use equals, or intValue after a null check.
     */
    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getGooglePlus() {
        return googlePlus;
    }

    public void setGooglePlus(String googlePlus) {
        this.googlePlus = googlePlus;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

}
