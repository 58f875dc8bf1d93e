/*
 * Builds a Message for the CDMessage DAO from one JSON record keyed by "id", keeping the locally
 * held read status from the row already stored under that id. Most fields are required, but active
 * and liked default to 0 and false when absent. Messages report no files.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDMessageDao;
import com.wellatia.main.Message;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser extends EntityParser<CDMessageDao, Message> {
    @Override
    protected CDMessageDao createDao() {
        return DaoHolder.daoSession.getCDMessageDao();
    }

    @Override
    protected String idFieldName() {
        return "id";
    }

    private Message parseMessage(JSONObject jsonObject, Message existing) throws JSONException {
        Message message = new Message();
        message.setId(jsonObject.getLong("id"));
        // id fills both the primary key and the message id as longs, and parentid is also read as
        // a long.
        message.setMessageId(jsonObject.getLong("id"));
        message.setDisplayId(jsonObject.getInt("displayid"));
        message.setUserId(jsonObject.getInt("userid"));
        message.setMessage(jsonObject.getString("message"));
        message.setTimestampAnswered(jsonObject.getInt("timestamp_answered"));
        message.setTimestampCreated(jsonObject.getInt("timestamp_created"));
        message.setTimestampUpdated(jsonObject.getInt("timestamp_updated"));
        message.setLikes(jsonObject.getInt("likes"));
        message.setParentId(jsonObject.getLong("parentid"));
        message.setInstanceId(jsonObject.getInt("instanceid"));
        message.setRoomId(jsonObject.getInt("roomid"));
        message.setApprovalStatus(jsonObject.getInt("approvalstatus"));
        message.setAnonymous(jsonObject.getInt("anonymous"));
        // has() only checks that the key exists, so an explicit JSON null under active or liked
        // still reaches getInt or getBoolean and throws JSONException.
        message.setActive(jsonObject.has("active") ? jsonObject.getInt("active") : 0);
        // The local read status is kept from the existing row, and starts at 0 for a new message.
        message.setUserRead(existing != null ? existing.getUserRead() : 0);
        // When present, liked must be a JSON boolean or the string "true" or "false".
        message.setLiked((!jsonObject.has("liked")) ? false : jsonObject.getBoolean("liked"));

        return message;
    }

    @Override
    protected Message parseEntity(JSONObject jsonObject, Message existing) throws JSONException {
        return parseMessage(jsonObject, existing);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) {
        return null;
    }
}
