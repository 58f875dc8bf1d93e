/*
 * Holds one personnel record as mutable fields: name parts, contact and social handles, media
 * references and a few Integer markers. The 23-argument constructor assigns every field in
 * declaration order without checks, while the empty constructor leaves all of them null for
 * setters to fill in any order. No method joins, formats or validates values, so a display name,
 * for example, has to be built by the caller from getFirstName and getLastName, and either may be
 * null.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDPERSONNEL".
 */
public class Personnel {

    private Long id;
    private Integer personnelId;
    private Integer instanceId;
    private String firstName;
    private String lastName;
    private String department;
    private String office;
    /**
     * email and address are stored as given, with no format check or trimming, so whatever the
     * caller sets is what the getter returns.
     */
    private String email;
    private String address;
    private String description;
    private String photo;
    private String thumbnail;
    /**
     * speaker and speakerStatus are both Integers and are set independently; nothing here keeps
     * one consistent with the other.
     */
    private Integer speaker;
    /**
     * The social fields facebook, twitter, linkedin, googlePlus, line and wechat are free Strings;
     * whether they hold handles or links is up to the caller.
     */
    private String facebook;
    private String twitter;
    private String linkedin;
    private Integer timestampUpdated;
    /**
     * displayOrder is an Integer that may be null; a sort that unboxes it directly throws
     * NullPointerException on any unset entry, so such a sort has to handle null first.
     */
    private Integer displayOrder;
    private String googlePlus;
    private String line;
    private String wechat;
    private Integer speakerStatus;
    /**
     * surveyId is a plain Integer rather than a reference to a loaded object, so reaching the
     * survey takes a separate lookup by this value.
     */
    private Integer surveyId;

    public Personnel() {
    }

    /**
     * Most parameters sit next to others of the same type; firstName and lastName, for example,
     * are adjacent Strings, so swapping them compiles and stores each under the other field.
     */
    public Personnel(Long id, Integer personnelId, Integer instanceId, String firstName, String lastName, String department, String office, String email, String address, String description, String photo, String thumbnail, Integer speaker, String facebook, String twitter, String linkedin, Integer timestampUpdated, Integer displayOrder, String googlePlus, String line, String wechat, Integer speakerStatus, Integer surveyId) {
        this.id = id;
        this.personnelId = personnelId;
        this.instanceId = instanceId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.department = department;
        this.office = office;
        this.email = email;
        this.address = address;
        this.description = description;
        this.photo = photo;
        this.thumbnail = thumbnail;
        this.speaker = speaker;
        this.facebook = facebook;
        this.twitter = twitter;
        this.linkedin = linkedin;
        this.timestampUpdated = timestampUpdated;
        this.displayOrder = displayOrder;
        this.googlePlus = googlePlus;
        this.line = line;
        this.wechat = wechat;
        this.speakerStatus = speakerStatus;
        this.surveyId = surveyId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        this.personnelId = personnelId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Integer getSpeaker() {
        return speaker;
    }

    public void setSpeaker(Integer speaker) {
        this.speaker = speaker;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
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

    public Integer getTimestampUpdated() {
        return timestampUpdated;
    }

    public void setTimestampUpdated(Integer timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getGooglePlus() {
        return googlePlus;
    }

    public void setGooglePlus(String googlePlus) {
        this.googlePlus = googlePlus;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public Integer getSpeakerStatus() {
        return speakerStatus;
    }

    public void setSpeakerStatus(Integer speakerStatus) {
        this.speakerStatus = speakerStatus;
    }

    public Integer getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Integer surveyId) {
        this.surveyId = surveyId;
    }

}
