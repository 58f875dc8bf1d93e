/*
 * Holds one poll record with up to ten choice texts in the separate fields choice1 to choice10,
 * plus the question text and Integer settings. Values enter through the 27-argument constructor or
 * individual setters and come back unchanged from the getters. getOption is the only method with
 * logic: it maps a zero-based slot number onto those ten fields, so callers can loop over choices
 * by index instead of naming each getter. It does not skip empty slots, so a loop over 0 to 9
 * receives null for every choice that was never set.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDPOLL".
 */
public class Poll {

    private Long id;
    private Integer active;
    /**
     * answer is an Integer rather than a String, and nothing in this class ties its value to a
     * getOption slot or to choice1 through choice10.
     */
    private Integer answer;
    /**
     * The ten choice fields are independent; setting choice3 while leaving choice2 null is
     * allowed, so filled slots need not be contiguous.
     */
    private String choice1;
    private String choice2;
    private String choice3;
    private String choice4;
    private String choice5;
    private String choice6;
    private String choice7;
    private String choice8;
    private String choice9;
    private String choice10;
    private String question;
    private Integer pollId;
    private Integer instanceId;
    private Integer points;
    private Integer projected;
    private Integer questionNumber;
    private Integer roomId;
    /**
     * timeAllowed is an Integer with no unit defined in this class, and nothing here counts it
     * down or compares it with the timestamps.
     */
    private Integer timeAllowed;
    private Integer timestampCreated;
    private Integer timestampUpdated;
    /**
     * multiple, minimum, voted and adhoc are Integers with no range checks, so any int or null is
     * stored as given.
     */
    private Integer multiple;
    private Integer minimum;
    private Integer voted;
    private Integer adhoc;

    public Poll() {
    }

    /**
     * The ten choice parameters follow answer directly, in order choice1 to choice10, so a call
     * that lists them out of order stores each text in the wrong slot, and getOption then returns
     * them in that wrong order.
     */
    public Poll(Long id, Integer active, Integer answer, String choice1, String choice2, String choice3, String choice4, String choice5, String choice6, String choice7, String choice8, String choice9, String choice10, String question, Integer pollId, Integer instanceId, Integer points, Integer projected, Integer questionNumber, Integer roomId, Integer timeAllowed, Integer timestampCreated, Integer timestampUpdated, Integer multiple, Integer minimum, Integer voted, Integer adhoc) {
        this.id = id;
        this.active = active;
        this.answer = answer;
        this.choice1 = choice1;
        this.choice2 = choice2;
        this.choice3 = choice3;
        this.choice4 = choice4;
        this.choice5 = choice5;
        this.choice6 = choice6;
        this.choice7 = choice7;
        this.choice8 = choice8;
        this.choice9 = choice9;
        this.choice10 = choice10;
        this.question = question;
        this.pollId = pollId;
        this.instanceId = instanceId;
        this.points = points;
        this.projected = projected;
        this.questionNumber = questionNumber;
        this.roomId = roomId;
        this.timeAllowed = timeAllowed;
        this.timestampCreated = timestampCreated;
        this.timestampUpdated = timestampUpdated;
        this.multiple = multiple;
        this.minimum = minimum;
        this.voted = voted;
        this.adhoc = adhoc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public Integer getAnswer() {
        return answer;
    }

    public void setAnswer(Integer answer) {
        this.answer = answer;
    }

    public String getChoice1() {
        return choice1;
    }

    public void setChoice1(String choice1) {
        this.choice1 = choice1;
    }

    public String getChoice2() {
        return choice2;
    }

    public void setChoice2(String choice2) {
        this.choice2 = choice2;
    }

    public String getChoice3() {
        return choice3;
    }

    public void setChoice3(String choice3) {
        this.choice3 = choice3;
    }

    public String getChoice4() {
        return choice4;
    }

    public void setChoice4(String choice4) {
        this.choice4 = choice4;
    }

    public String getChoice5() {
        return choice5;
    }

    public void setChoice5(String choice5) {
        this.choice5 = choice5;
    }

    public String getChoice6() {
        return choice6;
    }

    public void setChoice6(String choice6) {
        this.choice6 = choice6;
    }

    public String getChoice7() {
        return choice7;
    }

    public void setChoice7(String choice7) {
        this.choice7 = choice7;
    }

    public String getChoice8() {
        return choice8;
    }

    public void setChoice8(String choice8) {
        this.choice8 = choice8;
    }

    public String getChoice9() {
        return choice9;
    }

    public void setChoice9(String choice9) {
        this.choice9 = choice9;
    }

    public String getChoice10() {
        return choice10;
    }

    public void setChoice10(String choice10) {
        this.choice10 = choice10;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Integer getPollId() {
        return pollId;
    }

    public void setPollId(Integer pollId) {
        this.pollId = pollId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Integer getProjected() {
        return projected;
    }

    public void setProjected(Integer projected) {
        this.projected = projected;
    }

    public Integer getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(Integer questionNumber) {
        this.questionNumber = questionNumber;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public Integer getTimeAllowed() {
        return timeAllowed;
    }

    public void setTimeAllowed(Integer timeAllowed) {
        this.timeAllowed = timeAllowed;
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

    public Integer getMultiple() {
        return multiple;
    }

    public void setMultiple(Integer multiple) {
        this.multiple = multiple;
    }

    public Integer getMinimum() {
        return minimum;
    }

    public void setMinimum(Integer minimum) {
        this.minimum = minimum;
    }

    public Integer getVoted() {
        return voted;
    }

    public void setVoted(Integer voted) {
        this.voted = voted;
    }

    public Integer getAdhoc() {
        return adhoc;
    }

    public void setAdhoc(Integer adhoc) {
        this.adhoc = adhoc;
    }

    /** Choice text of the zero-based option slot (0 = choice1 ... 9 = choice10). */
    public String getOption(int index) {
        // The switch maps each index to one field with no bounds check. Indexes 0 to 8 hit
        // explicit cases, and every other value, including negatives and values above 9, falls to
        // default and returns choice10. For example, getOption(-1) and getOption(12) both return
        // the same text as getOption(9).
        switch (index) {
            // Returns the stored reference directly, so an unset slot yields null.
            case 0: return choice1;
            case 1: return choice2;
            case 2: return choice3;
            case 3: return choice4;
            case 4: return choice5;
            case 5: return choice6;
            case 6: return choice7;
            case 7: return choice8;
            case 8: return choice9;
            // Because default also catches out-of-range indexes, a caller looping to an upper
            // bound above 9 gets choice10 repeated rather than an exception; a loop from 0 while i
            // < 10 covers each field exactly once.
            default: return choice10;
        }
    }

}
