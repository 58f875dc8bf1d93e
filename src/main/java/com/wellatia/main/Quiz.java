/*
 * Carries one quiz record as fifteen mutable fields, each read and written through its own getter
 * and setter, with no validation or derived values. A record is either filled at once by the
 * fifteen-argument constructor or built from the empty constructor followed by setters, and both
 * paths give the same state. secured, showAnswer and userUnlocked are plain Strings, so whatever
 * text a caller stores comes back unchanged with no parsing.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDQUIZ".
 */
public class Quiz {

    /**
     * id is a Long while quizId is a separate Integer; the class never relates the two, so each
     * must be set on its own.
     */
    private Long id;
    private Integer displayOrder;
    private String message;
    /**
     * parentScheduleId is stored as a bare Integer; nothing here checks it against any other
     * record.
     */
    private Integer parentScheduleId;
    private String password;
    private String description;
    private Integer quizId;
    private String secured;
    private String showAnswer;
    /**
     * timeAllowed and timeStart are independent Integers; no setter compares them or checks their
     * sign.
     */
    private Integer timeAllowed;
    private Integer timeStart;
    private String title;
    private Integer userCompleted;
    private Integer instanceId;
    private String userUnlocked;

    /**
     * Every field starts null, so reading timeAllowed or timeStart into an int before they are set
     * throws a NullPointerException on unboxing.
     */
    public Quiz() {
    }

    /**
     * Stores each argument as given, in parameter order; many neighbouring parameters share the
     * type String or Integer, so a swapped pair still compiles and is kept without complaint.
     */
    public Quiz(Long id, Integer displayOrder, String message, Integer parentScheduleId, String password, String description, Integer quizId, String secured, String showAnswer, Integer timeAllowed, Integer timeStart, String title, Integer userCompleted, Integer instanceId, String userUnlocked) {
        this.id = id;
        this.displayOrder = displayOrder;
        this.message = message;
        this.parentScheduleId = parentScheduleId;
        this.password = password;
        this.description = description;
        this.quizId = quizId;
        this.secured = secured;
        this.showAnswer = showAnswer;
        this.timeAllowed = timeAllowed;
        this.timeStart = timeStart;
        this.title = title;
        this.userCompleted = userCompleted;
        this.instanceId = instanceId;
        this.userUnlocked = userUnlocked;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getQuizId() {
        return quizId;
    }

    public void setQuizId(Integer quizId) {
        this.quizId = quizId;
    }

    public String getSecured() {
        return secured;
    }

    public void setSecured(String secured) {
        this.secured = secured;
    }

    public String getShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(String showAnswer) {
        this.showAnswer = showAnswer;
    }

    public Integer getTimeAllowed() {
        return timeAllowed;
    }

    public void setTimeAllowed(Integer timeAllowed) {
        this.timeAllowed = timeAllowed;
    }

    public Integer getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(Integer timeStart) {
        this.timeStart = timeStart;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getUserCompleted() {
        return userCompleted;
    }

    public void setUserCompleted(Integer userCompleted) {
        this.userCompleted = userCompleted;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getUserUnlocked() {
        return userUnlocked;
    }

    public void setUserUnlocked(String userUnlocked) {
        this.userUnlocked = userUnlocked;
    }

}
