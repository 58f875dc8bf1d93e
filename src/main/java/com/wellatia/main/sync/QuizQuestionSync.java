/*
 * Converts one quiz question JSON object, keyed by "questionid", into a new QuizQuestion row for
 * its DAO. parseEntity casts the stored row and passes it to parseQuizQuestion. The question text,
 * answer, choices and scoring come from the JSON. The user's own answer and choice are carried
 * over from the stored row, so a re-sync does not wipe a reply already given. No file names are
 * collected.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDQuizQuestionDao;
import com.wellatia.main.QuizQuestion;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizQuestionSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "questionid";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parseQuizQuestion(entity, (QuizQuestion) oldEntity);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject entity) {
        return null;
    }

    /**
     * Gets the DAO for the table
     *
     * @return DAO for the table
     */
    protected CDQuizQuestionDao createDao() {
        return DaoHolder.daoSession.getCDQuizQuestionDao();
    }

    /**
     * Parses quiz question from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old QuizQuestion to be updated
     * @return parsed QuizQuestion
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected QuizQuestion parseQuizQuestion(JSONObject entity, QuizQuestion oldEntity) throws JSONException {
        QuizQuestion quizQuestion = new QuizQuestion();

        // The id is read as a long for the row key and then narrowed with an int cast for the
        // question id. A value above the int range wraps: for example, 4294967297 becomes 1.
        quizQuestion.setId(entity.getLong("questionid"));
        quizQuestion.setQuestionId((int)entity.getLong("questionid"));
        quizQuestion.setParentQuizId(entity.getInt("parentquizid"));
        // Text, answer, points, number, type, monospaced and wordanswer are all required. A
        // missing key throws JSONException.
        quizQuestion.setQuestionText(entity.getString("questiontext"));
        quizQuestion.setAnswer(entity.getInt("answer"));
        quizQuestion.setPoints(entity.getInt("points"));
        quizQuestion.setQuestionNumber(entity.getInt("questionnumber"));
        quizQuestion.setType(entity.getString("type"));
        quizQuestion.setMonospaced(entity.getInt("monospaced"));
        quizQuestion.setWordAnswer(entity.getString("wordanswer"));

        // getString throws JSONException when choice1 is absent, so all six choice keys are
        // required. A non-empty value is stored as read, and "" is written when the value is
        // empty.
        if(!entity.getString("choice1").equals("") && entity.getString("choice1") != null){
            quizQuestion.setChoice1(entity.getString("choice1"));
        } else {
            quizQuestion.setChoice1("");
        }

        if(!entity.getString("choice2").equals("") && entity.getString("choice2") != null){
            quizQuestion.setChoice2(entity.getString("choice2"));
        } else {
            quizQuestion.setChoice2("");
        }

        if(!entity.getString("choice3").equals("") && entity.getString("choice3") != null){
            quizQuestion.setChoice3(entity.getString("choice3"));
        } else {
            quizQuestion.setChoice3("");
        }

        if(!entity.getString("choice4").equals("") && entity.getString("choice4") != null){
            quizQuestion.setChoice4(entity.getString("choice4"));
        } else {
            quizQuestion.setChoice4("");
        }

        if(!entity.getString("choice5").equals("") && entity.getString("choice5") != null){
            quizQuestion.setChoice5(entity.getString("choice5"));
        } else {
            quizQuestion.setChoice5("");
        }

        if(!entity.getString("choice6").equals("") && entity.getString("choice6") != null){
            quizQuestion.setChoice6(entity.getString("choice6"));
        } else {
            quizQuestion.setChoice6("");
        }

        // A stored row with a non-null answer keeps that answer. A first-seen question, or one
        // whose stored value is null, starts with "" here and with -1 as its choice on the next
        // line. For example, a stored choice of 2 stays 2 after a re-sync.
        quizQuestion.setUserAnswer(oldEntity != null && oldEntity.getUserAnswer() != null ? oldEntity.getUserAnswer() : "");
        quizQuestion.setUserChoice(oldEntity != null && oldEntity.getUserChoice() != null ? oldEntity.getUserChoice() : -1);
        return quizQuestion;
    }
}
