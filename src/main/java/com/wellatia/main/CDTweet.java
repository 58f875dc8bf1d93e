/*
 * Holds one row of the CDTWEET table as a plain bean. Every field is a boxed type, so each can be
 * null, and each getter and setter only reads or writes its field, with no checks or conversions.
 * DaoSession registers CDTweetDao for the CDTweet class, so session operations keyed by this class
 * go through that DAO.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDTWEET".
 */
public class CDTweet {

    private Long id;
    private Integer instanceId;
    private String tweet;
    private String username;
    private String text;
    private String createdAt;
    /**
     * Integer timestamps hold at most 2147483647, so a long value must fit that range before it
     * can be stored here.
     */
    private Integer timestampCreated;
    private Integer timestampUpdated;

    /**
     * Leaves every field null, id included.
     */
    public CDTweet() {
    }

    /**
     * Assigns the eight arguments in the order the fields are declared. Four Strings come in a row
     * (tweet, username, text, createdAt), so swapped arguments still compile and land in the wrong
     * fields.
     */
    public CDTweet(Long id, Integer instanceId, String tweet, String username, String text, String createdAt, Integer timestampCreated, Integer timestampUpdated) {
        this.id = id;
        this.instanceId = instanceId;
        this.tweet = tweet;
        this.username = username;
        this.text = text;
        this.createdAt = createdAt;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getTweet() {
        return tweet;
    }

    public void setTweet(String tweet) {
        this.tweet = tweet;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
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
