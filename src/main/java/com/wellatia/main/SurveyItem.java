/*
 * Carries one survey item as plain mutable state, like SurveyChoice: getters and setters with no
 * checks, a no-argument constructor leaving every column field null, and a full constructor that
 * fills them in order. The one extra member, useBrandColor, sits outside that scheme. It is a
 * primitive int, has no setter and is never written, so the only value any instance can report for
 * it is 0.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSURVEYITEM".
 */
public class SurveyItem {

    /**
     * Boxed Long; null on an instance from the empty constructor.
     */
    private Long id;
    /**
     * surveyItemId is an Integer key separate from the Long id, with the same name and type as the
     * field in SurveyChoice and SurveyResult.
     */
    private Integer surveyItemId;
    private Integer instanceId;
    private Integer parentSurveyId;
    private Integer surveySectionId;
    /**
     * type is free text; nothing here restricts it to a set of values, so any comparison against
     * it is done by the code that reads it.
     */
    private String type;
    private String image;
    /**
     * options is a single String; any structure inside it is not parsed here.
     */
    private String options;
    private String question;
    private String description;
    /**
     * The five choiceN fields are fixed slots, each nullable. There is no array or list to grow,
     * so a sixth would need a new field, a constructor parameter and its own accessors.
     */
    private String choice1;
    private String choice2;
    private String choice3;
    private String choice4;
    private String choice5;
    /**
     * questionNum and subNum are Integer, so either may be null; ordering items by them needs a
     * rule for nulls.
     */
    private Integer questionNum;
    private String subQuestion;
    private Integer subNum;
    /**
     * required through hasOther are Integer flags, not booleans. Each may be null, and a test such
     * as getRequired() == 1 unboxes the value and throws NullPointerException when it is null.
     */
    private Integer required;
    private Integer showDescription;
    private Integer applyGoTo;
    private Integer shuffleChoice;
    private Integer hasCommentField;
    private Integer hasOther;
    /**
     * previousId and previousText are independent fields; nothing here keeps one in step with the
     * other.
     */
    private Integer previousId;
    private String previousText;

    public SurveyItem() {
    }

    /**
     * Takes all twenty-six column values in field order; it has no useBrandColor parameter. Ten
     * String parameters run from type to choice5 with nothing between them, so a swapped pair
     * compiles and silently lands in the wrong field.
     */
    public SurveyItem(Long id, Integer surveyItemId, Integer instanceId, Integer parentSurveyId, Integer surveySectionId, String type, String image, String options, String question, String description, String choice1, String choice2, String choice3, String choice4, String choice5, Integer questionNum, String subQuestion, Integer subNum, Integer required, Integer showDescription, Integer applyGoTo, Integer shuffleChoice, Integer hasCommentField, Integer hasOther, Integer previousId, String previousText) {
        this.id = id;
        this.surveyItemId = surveyItemId;
        this.instanceId = instanceId;
        this.parentSurveyId = parentSurveyId;
        this.surveySectionId = surveySectionId;
        this.type = type;
        this.image = image;
        this.options = options;
        this.question = question;
        this.description = description;
        this.choice1 = choice1;
        this.choice2 = choice2;
        this.choice3 = choice3;
        this.choice4 = choice4;
        this.choice5 = choice5;
        this.questionNum = questionNum;
        this.subQuestion = subQuestion;
        this.subNum = subNum;
        this.required = required;
        this.showDescription = showDescription;
        this.applyGoTo = applyGoTo;
        this.shuffleChoice = shuffleChoice;
        this.hasCommentField = hasCommentField;
        this.hasOther = hasOther;
        this.previousId = previousId;
        this.previousText = previousText;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSurveyItemId() {
        return surveyItemId;
    }

    public void setSurveyItemId(Integer surveyItemId) {
        this.surveyItemId = surveyItemId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getParentSurveyId() {
        return parentSurveyId;
    }

    public void setParentSurveyId(Integer parentSurveyId) {
        this.parentSurveyId = parentSurveyId;
    }

    public Integer getSurveySectionId() {
        return surveySectionId;
    }

    public void setSurveySectionId(Integer surveySectionId) {
        this.surveySectionId = surveySectionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public Integer getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    public String getSubQuestion() {
        return subQuestion;
    }

    public void setSubQuestion(String subQuestion) {
        this.subQuestion = subQuestion;
    }

    public Integer getSubNum() {
        return subNum;
    }

    public void setSubNum(Integer subNum) {
        this.subNum = subNum;
    }

    public Integer getRequired() {
        return required;
    }

    public void setRequired(Integer required) {
        this.required = required;
    }

    public Integer getShowDescription() {
        return showDescription;
    }

    public void setShowDescription(Integer showDescription) {
        this.showDescription = showDescription;
    }

    public Integer getApplyGoTo() {
        return applyGoTo;
    }

    public void setApplyGoTo(Integer applyGoTo) {
        this.applyGoTo = applyGoTo;
    }

    public Integer getShuffleChoice() {
        return shuffleChoice;
    }

    public void setShuffleChoice(Integer shuffleChoice) {
        this.shuffleChoice = shuffleChoice;
    }

    public Integer getHasCommentField() {
        return hasCommentField;
    }

    public void setHasCommentField(Integer hasCommentField) {
        this.hasCommentField = hasCommentField;
    }

    public Integer getHasOther() {
        return hasOther;
    }

    public void setHasOther(Integer hasOther) {
        this.hasOther = hasOther;
    }

    public Integer getPreviousId() {
        return previousId;
    }

    public void setPreviousId(Integer previousId) {
        this.previousId = previousId;
    }

    public String getPreviousText() {
        return previousText;
    }

    public void setPreviousText(String previousText) {
        this.previousText = previousText;
    }

    // Not a column: no record carries it, so it stays 0 and headers take the brand colour.
    private int useBrandColor;

    /**
     * Reads the primitive field, so the result is never null and needs no unboxing check, unlike
     * the Integer flags above.
     */
    public int getUseBrandColor() {
        return useBrandColor;
    }

}
