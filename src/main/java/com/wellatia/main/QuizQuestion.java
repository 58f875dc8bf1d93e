/*
 * Represents one quiz question with its text, its answer data and up to ten choice strings, each
 * choice held in its own field. Besides the plain getters and setters, getOption maps a zero-based
 * index onto those ten fields, so callers can loop over the choices instead of naming choice1 to
 * choice10. No method checks that an answer or userChoice value matches a filled-in choice, and
 * unused choice fields simply stay null.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDQUIZ_QUESTION".
 */
public class QuizQuestion {

    /**
     * id is the only Long; questionId, questionNumber and parentQuizId are separate Integers that
     * the class never relates to each other.
     */
    private Long id;
    /**
     * answer and userChoice are Integers while userAnswer and wordAnswer are Strings; nothing here
     * compares them, so matching a stored answer against a user value is left to callers.
     */
    private Integer answer;
    /**
     * monospaced is an Integer, not a boolean, so any int or null may be stored, and it is
     * returned unchanged.
     */
    private Integer monospaced;
    private Integer parentQuizId;
    private Integer points;
    private Integer questionId;
    private Integer questionNumber;
    private String questionText;
    private String type;
    private String userAnswer;
    private Integer userChoice;
    private String wordAnswer;
    /**
     * Ten parallel fields rather than an array; getOption is the only indexed way to reach them,
     * so adding an eleventh choice means extending both the fields and its switch.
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

    /**
     * All fields start null, including every choice, so getOption on a fresh instance returns null
     * for any index.
     */
    public QuizQuestion() {
    }

    /**
     * Assigns all twenty-two arguments in order without checks; any choice may be passed as null
     * and is stored as is.
     */
    public QuizQuestion(Long id, Integer answer, Integer monospaced, Integer parentQuizId, Integer points, Integer questionId, Integer questionNumber, String questionText, String type, String userAnswer, Integer userChoice, String wordAnswer, String choice1, String choice2, String choice3, String choice4, String choice5, String choice6, String choice7, String choice8, String choice9, String choice10) {
        this.id = id;
        this.answer = answer;
        this.monospaced = monospaced;
        this.parentQuizId = parentQuizId;
        this.points = points;
        this.questionId = questionId;
        this.questionNumber = questionNumber;
        this.questionText = questionText;
        this.type = type;
        this.userAnswer = userAnswer;
        this.userChoice = userChoice;
        this.wordAnswer = wordAnswer;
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
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAnswer() {
        return answer;
    }

    public void setAnswer(Integer answer) {
        this.answer = answer;
    }

    public Integer getMonospaced() {
        return monospaced;
    }

    public void setMonospaced(Integer monospaced) {
        this.monospaced = monospaced;
    }

    public Integer getParentQuizId() {
        return parentQuizId;
    }

    public void setParentQuizId(Integer parentQuizId) {
        this.parentQuizId = parentQuizId;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public Integer getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(Integer questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public Integer getUserChoice() {
        return userChoice;
    }

    public void setUserChoice(Integer userChoice) {
        this.userChoice = userChoice;
    }

    public String getWordAnswer() {
        return wordAnswer;
    }

    public void setWordAnswer(String wordAnswer) {
        this.wordAnswer = wordAnswer;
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

    /** Choice text of the zero-based option slot (0 = choice1 ... 9 = choice10). */
    public String getOption(int index) {
        // Indices 0 to 8 pick choice1 to choice9; every other value, including 9, negatives and
        // anything above 9, falls to the default and returns choice10. For example, getOption(2)
        // returns choice3, while getOption(-1) and getOption(15) both return choice10, so callers
        // that loop must bound the index themselves.
        switch (index) {
            case 0: return choice1;
            case 1: return choice2;
            case 2: return choice3;
            case 3: return choice4;
            case 4: return choice5;
            case 5: return choice6;
            case 6: return choice7;
            case 7: return choice8;
            case 8: return choice9;
            // The default also serves as case 9, so no index throws, and a caller cannot tell an
            // out-of-range index from a real request for choice10.
            default: return choice10;
        }
    }

}
