/*
 * Builds CDChatMessage objects from JSON. The content comes from the server, but the read flag and
 * the second user id are taken from the entity passed in when there is one. parseEntity casts and
 * delegates to toChatMessage.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDChatMessageDao;
import com.wellatia.main.CDChatMessage;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageMapper extends EntityParser {

    protected CDChatMessageDao createDao() {
        return DaoHolder.daoSession.getCDChatMessageDao();
    }

    protected CDChatMessage toChatMessage(JSONObject object, CDChatMessage entity) throws JSONException {
        CDChatMessage message = new CDChatMessage();
        // "id" is read as an int and widened to long, so the row id and the message id hold the
        // same value.
        message.setId((long) object.getInt("id"));
        message.setChatMessageId(object.getInt("id"));
        message.setInstanceId(object.getInt("instanceid"));
        message.setMessage(object.getString("message"));
        message.setMimeType(object.getString("mimetype"));
        message.setThumbnail(object.getString("thumbnail"));
        message.setPreview(object.getString("preview"));
        message.setTimestampCreated(object.getInt("timestamp_created"));
        message.setUserId(object.getInt("userid"));
        // "channelid" is optional. Without it the channel id keeps what a new CDChatMessage starts
        // with.
        if (object.has("channelid")) {
            message.setChannelId(object.getInt("channelid"));
        }
        // A new message starts unread. A known one keeps its read flag, so a later sync does not
        // turn read messages back to unread.
        message.setRead(entity == null ? false : entity.getRead());
        // -100 marks a message without a second user
        if (entity == null) {
            // "userid2" is read only for new messages: {"userid2":7} gives 7, and a missing or
            // null value gives -100. For a known message the server value is ignored.
            message.setUserId2(object.isNull("userid2") ? -100 : object.getInt("userid2"));
        } else {
            message.setUserId2(entity.getUserId2());
        }
        return message;
    }

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        // null: messages list no files.
        return null;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toChatMessage(object, (CDChatMessage) entity);
    }
}
