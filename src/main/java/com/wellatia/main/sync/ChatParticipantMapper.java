/*
 * Builds ChatParticipant objects from JSON for EntityParser. The two optional timestamps fall back
 * to the values of the entity passed in, so a record that omits them does not reset them.
 * parseEntity casts and delegates to toChatParticipant.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDChatParticipantDao;
import com.wellatia.main.ChatParticipant;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatParticipantMapper extends EntityParser {

    protected CDChatParticipantDao createDao() {
        return DaoHolder.daoSession.getCDChatParticipantDao();
    }

    protected ChatParticipant toChatParticipant(JSONObject object, ChatParticipant entity)
            throws JSONException {
        ChatParticipant participant = new ChatParticipant();

        // The row id (long) and the participant id (int) are both read from "id".
        participant.setId(object.getLong("id"));
        participant.setParticipantId(object.getInt("id"));
        participant.setInstanceId(object.getInt("instanceid"));
        participant.setChannelId(object.getInt("channelid"));
        participant.setTimestampCreated(object.getInt("timestamp_created"));
        participant.setTimestampUpdated(object.getInt("timestamp_updated"));
        participant.setUserId(object.getInt("userid"));
        participant.setStatus(object.getInt("status"));
        // There are three choices: the server value if the key exists, otherwise the entity's
        // value, otherwise 0. With no "timestamp_blocked", an entity holding 1500 keeps 1500; with
        // no entity the result is 0. has() is also true for a JSON null, and getInt then throws
        // JSONException.
        participant.setTimestampBlocked(object.has("timestamp_blocked") ?
                object.getInt("timestamp_blocked") :
                (entity == null ? 0 : entity.getTimestampBlocked()));
        // "timestamp_clear" follows the same three-way fallback.
        participant.setTimestampClear(object.has("timestamp_clear") ?
                object.getInt("timestamp_clear") :
                (entity == null ? 0 : entity.getTimestampClear()));

        return participant;
    }

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        // null: participants have no files.
        return null;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toChatParticipant(object, (ChatParticipant) entity);
    }
}
