package com.wellatia.main.sync;

import com.wellatia.main.CDQuizDao;
import com.wellatia.main.Quiz;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores quizzes keyed by "quizid". The saved state is carried over from the stored quiz.
 */
public class QuizSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "quizid";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parseQuiz(entity, (Quiz) oldEntity);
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
    protected CDQuizDao createDao() {
        return DaoHolder.daoSession.getCDQuizDao();
    }

    /**
     * Parses quiz from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old Quiz to be updated
     * @return parsed Quiz
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected Quiz parseQuiz(JSONObject entity, Quiz oldEntity) throws JSONException {
        Quiz quiz = new Quiz();

        // "quizid" fills both the long row key and the int quiz id. Every JSON field read here is
        // required.
        quiz.setId(entity.getLong("quizid"));
        quiz.setQuizId(entity.getInt("quizid"));
        quiz.setParentScheduleId(entity.getInt("parentscheduleid"));
        quiz.setInstanceId(entity.getInt("instanceid"));
        quiz.setTitle(entity.getString("title"));
        quiz.setDescription(entity.getString("description"));
        quiz.setTimeAllowed(entity.getInt("timeallowed"));
        quiz.setPassword(entity.getString("password"));
        quiz.setShowAnswer(entity.getString("showanswer"));
        quiz.setSecured(entity.getString("secured"));
        quiz.setDisplayOrder(entity.getInt("displayorder"));
        quiz.setMessage(entity.getString("message"));

        // Values kept from the previously stored quiz
        quiz.setUserCompleted(oldEntity == null ? null : oldEntity.getUserCompleted());
        // A quiz seen for the first time starts with an empty saved state instead of null.
        quiz.setUserUnlocked(oldEntity == null ? "" : oldEntity.getUserUnlocked());

        return quiz;
    }
}
