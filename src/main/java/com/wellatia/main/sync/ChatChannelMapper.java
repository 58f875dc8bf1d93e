/*
 * Builds CDChatChannel objects from JSON. It decides whether the current user has joined and
 * counts unread messages in the local chat message table. Unlike the other fields, the unread
 * count does not come from the server: each parse runs a count query through the message DAO, so
 * the count reflects the messages stored at that moment. parseEntity casts and delegates to
 * toChatChannel.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDChatChannelDao;
import com.wellatia.main.CDChatMessageDao;
import com.wellatia.main.CDChatChannel;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatChannelMapper extends EntityParser {
    protected CDChatChannelDao createDao() {
        return DaoHolder.daoSession.getCDChatChannelDao();
    }

    protected CDChatChannel toChatChannel(JSONObject object, CDChatChannel entity) throws JSONException {
        CDChatChannel channel = new CDChatChannel();
        // The row id (long) and the channel id (int) both come from "id".
        channel.setId(object.getLong("id"));
        channel.setChannelId(object.getInt("id"));
        channel.setInstanceId(object.getInt("instanceid"));
        channel.setName(object.getString("name"));
        channel.setTopic(object.getString("topic"));
        channel.setType(object.getInt("type"));
        channel.setUserId(object.getInt("userid"));
        channel.setTimestampCreated(object.getInt("timestamp_created"));
        channel.setUserId2(object.getInt("userid2"));

        // without a "userjoined" flag, the channel's owner counts as joined
        if (!object.isNull("userjoined")) {
            channel.setUserJoined(object.getInt("userjoined"));
        } else if (object.getInt("userid") == AppState.userId){
            channel.setUserJoined(1);
        } else {
            channel.setUserJoined(0);
        }

        // The channel id must already be set, because the query filters on it. The query counts
        // this channel's messages whose read flag is false, so 3 unread stored messages give 3.
        channel.setUnreadMessages(DaoHolder.daoSession.getCDChatMessageDao().queryBuilder().where(CDChatMessageDao.Properties.channelId.eq(channel.getChannelId()),
                CDChatMessageDao.Properties.read.eq(false)).count());

        return channel;
    }

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        // null: channels have no files.
        return null;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toChatChannel(object, (CDChatChannel) entity);
    }
}
