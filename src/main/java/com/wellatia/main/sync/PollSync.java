/*
 * Turns one poll JSON object, keyed by "id", into a new Poll row for the poll DAO through the
 * EntityParser hooks. parsePoll fills every field from the JSON or from fixed defaults. A re-sync
 * therefore replaces each stored value, including voted. No file names are collected for polls.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDPollDao;
import com.wellatia.main.Poll;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

public class PollSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parsePoll(entity, (Poll) oldEntity);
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
    protected CDPollDao createDao() {
        return DaoHolder.daoSession.getCDPollDao();
    }

    /**
     * Parses poll from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old Poll to be updated
     * @return parsed Poll
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected Poll parsePoll(JSONObject entity, Poll oldEntity) throws JSONException {
        Poll poll = new Poll();
        // The "id" value serves both as the long row key here and as the int poll id set further
        // down.
        poll.setId(entity.getLong("id"));
        poll.setActive(entity.getInt("active"));
        poll.setAnswer(entity.getInt("answer"));
        // Choices 1 to 6 are optional and fall back to "", so a poll with fewer choices still
        // parses. Choices 7 to 10 are always set to "", whatever the JSON holds.
        poll.setChoice1(entity.optString("choice1", ""));
        poll.setChoice2(entity.optString("choice2", ""));
        poll.setChoice3(entity.optString("choice3", ""));
        poll.setChoice4(entity.optString("choice4", ""));
        poll.setChoice5(entity.optString("choice5", ""));
        poll.setChoice6(entity.optString("choice6", ""));
        poll.setChoice7("");
        poll.setChoice8("");
        poll.setChoice9("");
        poll.setChoice10("");
        // Unlike the choices, question and the int fields below are required. getString and getInt
        // throw JSONException when a key is missing, which aborts this poll.
        poll.setQuestion(entity.getString("question"));
        poll.setPollId(entity.getInt("id"));
        poll.setInstanceId(entity.getInt("instanceid"));
        poll.setPoints(entity.getInt("points"));
        poll.setProjected(entity.getInt("projected"));
        poll.setQuestionNumber(entity.getInt("questionnumber"));
        poll.setRoomId(entity.getInt("roomid"));
        poll.setTimeAllowed(entity.getInt("timeallowed"));
        poll.setTimestampCreated(entity.getInt("timestamp_created"));
        poll.setTimestampUpdated(entity.getInt("timestamp_updated"));
        poll.setMultiple(entity.getInt("multiple"));
        poll.setMinimum(entity.getInt("minimum"));
        // voted may be absent and then counts as 0. adhoc on the next line is required again.
        poll.setVoted(entity.has("voted") ? entity.getInt("voted") : 0);
        poll.setAdhoc(entity.getInt("adhoc"));
        return poll;
    }
}
