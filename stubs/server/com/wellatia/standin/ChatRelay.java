// Part of the stand-in event server (see EventServer): the chat. The app sends its chat actions on
// the websocket (LiveSocket) as {module "chat", action, apikey, instanceid, params}; this stores them
// in the chat tables (channels, chatparticipants, chatmessages: stubs/server/data/live.json) and
// relays the outcome to the channel's members in the shapes the app's router reads (createdchannel,
// joinedchannel, invitedperson, incomingmessage, leftchannel, blockedchannel, unblockedchannel,
// deletedchannel). A member's status is 1 in a group channel (type 1), 2 in a one-to-one chat
// (type 2) and 0 once he has left; blocking keeps the time in timestamp_blocked.
package com.wellatia.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one caller's user and event ids, taken from the session at construction, and turns each
 * chat action into row changes in EventData plus websocket events sent through
 * LiveSocket.sendToUser. handle() dispatches: createchannel, and inviteperson without a channelid,
 * need no channel; every other action first resolves a live channel of the caller's event,
 * joinchannel then admits the caller to a group channel, and the rest require the caller to be a
 * member. admit() revives an existing participant row rather than inserting a second one, and
 * delete() marks rows deleted instead of removing them. The static channelFor, participantFor and
 * messageFor filter rows for another session, replacing rows that user may not see with only id,
 * deleted and timestamp_updated.
 */
public class ChatRelay {
    private final EventData data;
    private final LiveSocket socket;
    private final int user;
    private final int instance;

    ChatRelay(EventData data, LiveSocket socket, JSONObject session) {
        this.data = data;
        this.socket = socket;
        this.user = session.optInt("userid");
        this.instance = session.optInt("instanceid");
    }

    /** Carries out one action of the caller; returns why it can't be done, or null. */
    String handle(String action, JSONObject params) throws JSONException {
        if ("createchannel".equals(action)) {
            return create(params);
        }
        if ("inviteperson".equals(action) && !params.has("channelid")) {
            return chatWith(params.optInt("userid2"));
        }
        JSONObject channel = channel(params.optInt("channelid"));
        if (channel == null) {
            return "No such channel";
        }
        JSONObject me = participant(channel, user);
        if ("joinchannel".equals(action)) {
            if (channel.getInt("type") != 1) {
                return "Only group channels can be joined";
            }
            JSONObject joined = admit(channel, user);
            relay(members(channel), "joinedchannel", "chat_participant", joined);
            return null;
        }
        if (!isMember(me)) {
            return "You are not in this channel";
        }
        switch (action) {
            case "newmessage":
                return post(channel, me, params.optString("message").trim());
            case "inviteperson":
                return invite(channel, params.optInt("userid2"));
            case "leavechannel": {
                List<Integer> told = members(channel);
                data.touch(me.put("status", 0));
                relay(told, "leftchannel", "chat_participant", me);
                return null;
            }
            case "blockchannel":
                relay(List.of(user), "blockedchannel", "chat_participant", data.touch(me.put("timestamp_blocked", data.now())));
                return null;
            case "unblockchannel":
                relay(List.of(user), "unblockedchannel", "chat_participant", data.touch(me.put("timestamp_blocked", 0)));
                return null;
            case "deletechannel":
                return delete(channel);
            default:
                return "Unknown chat action " + action;
        }
    }

    private String create(JSONObject params) throws JSONException {
        String name = params.optString("channelname").trim();
        if (name.isEmpty()) {
            return "Give the channel a name";
        }
        JSONObject channel = data.insert("channels", new JSONObject().put("instanceid", instance).put("name", name)
                .put("topic", params.optString("channeltopic")).put("type", 1).put("userid", user).put("userid2", 0)
                .put("timestamp_created", data.now()), "id");
        JSONObject me = admit(channel, user);
        socket.sendToUser(instance, user, event("createdchannel", "chat_channel", channelFor(data, channel, user),
                "chat_participants", new JSONArray().put(me)));
        return null;
    }

    /** Opens the one-to-one chat with another attendee (the one they had, if any). */
    private String chatWith(int other) throws JSONException {
        if (other == user || attendee(other) == null) {
            return "No such attendee";
        }
        JSONObject channel = null;
        for (JSONObject row : data.findAll("channels", "type", 2)) {
            if (!deleted(row) && row.optInt("instanceid") == instance
                    && (row.optInt("userid") == user && row.optInt("userid2") == other
                    || row.optInt("userid") == other && row.optInt("userid2") == user)) {
                channel = row;
            }
        }
        if (channel == null) {
            channel = data.insert("channels", new JSONObject().put("instanceid", instance).put("name", "").put("topic", "")
                    .put("type", 2).put("userid", user).put("userid2", other).put("timestamp_created", data.now()), "id");
        }
        List<JSONObject> admitted = List.of(admit(channel, user), admit(channel, other));
        for (int to : List.of(user, other)) {
            socket.sendToUser(instance, to, event("invitedperson", "chat_channel", channelFor(data, channel, to)));
            for (JSONObject member : admitted) {
                socket.sendToUser(instance, to, event("joinedchannel", "chat_participant", member));
            }
        }
        return null;
    }

    private String invite(JSONObject channel, int other) throws JSONException {
        if (attendee(other) == null) {
            return "No such attendee";
        }
        if (isMember(participant(channel, other))) {
            return "Already in this channel";
        }
        JSONObject admitted = admit(channel, other);
        socket.sendToUser(instance, other, event("invitedperson", "chat_channel", channelFor(data, channel, other)));
        relay(members(channel), "joinedchannel", "chat_participant", admitted);
        return null;
    }

    private String post(JSONObject channel, JSONObject me, String text) throws JSONException {
        if (text.isEmpty()) {
            return "Empty message";
        }
        if (me.optInt("timestamp_blocked") > 0) {
            return "Unblock the channel to post";
        }
        JSONObject message = data.insert("chatmessages", new JSONObject().put("instanceid", instance)
                .put("channelid", channel.getInt("id")).put("userid", user).put("message", text)
                .put("mimetype", "text/plain").put("thumbnail", "").put("preview", "")
                .put("timestamp_created", data.now()), "id");
        List<Integer> to = new ArrayList<>();
        for (int member : members(channel)) {
            if (participant(channel, member).optInt("timestamp_blocked") == 0) {
                to.add(member);
            }
        }
        relay(to, "incomingmessage", "chat_message", message);
        return null;
    }

    /** The creator deletes a group channel; either one a one-to-one chat. Gone for all its members. */
    private String delete(JSONObject channel) throws JSONException {
        if (channel.getInt("userid") != user && !(channel.getInt("type") == 2 && channel.getInt("userid2") == user)) {
            return "Only the channel's creator can delete it";
        }
        data.touch(channel.put("deleted", 1));
        for (JSONObject message : data.findAll("chatmessages", "channelid", channel.getInt("id"))) {
            data.touch(message.put("deleted", 1));
        }
        for (JSONObject member : data.findAll("chatparticipants", "channelid", channel.getInt("id"))) {
            if (!deleted(member)) {
                boolean told = isMember(member) || member.optInt("userid") == user;
                data.touch(member.put("deleted", 1));
                if (told) {
                    socket.sendToUser(instance, member.getInt("userid"), event("deletedchannel", "chat_participant", member));
                }
            }
        }
        return null;
    }

    /** Makes the user a member (a new row, or his old one again) and returns his row. */
    private JSONObject admit(JSONObject channel, int who) throws JSONException {
        int status = channel.getInt("type") == 2 ? 2 : 1;
        JSONObject row = participant(channel, who);
        if (row == null) {
            return data.insert("chatparticipants", new JSONObject().put("instanceid", instance)
                    .put("channelid", channel.getInt("id")).put("userid", who).put("status", status)
                    .put("timestamp_blocked", 0).put("timestamp_clear", 0).put("timestamp_created", data.now()), "id");
        }
        return data.touch(row.put("status", status));
    }

    private void relay(List<Integer> users, String action, String key, JSONObject row) throws JSONException {
        for (int to : users) {
            socket.sendToUser(instance, to, event(action, key, row));
        }
    }

    /** A chat event as the app's router reads it: {type, module, action, instanceid, params}. */
    private JSONObject event(String action, Object... params) throws JSONException {
        JSONObject values = new JSONObject();
        for (int i = 0; i < params.length; i += 2) {
            values.put((String) params[i], params[i + 1]);
        }
        return new JSONObject().put("type", "chat").put("module", "chat").put("action", action)
                .put("instanceid", String.valueOf(instance)).put("userid", user)
                .put("timestamp_updated", data.now()).put("params", values);
    }

    private JSONObject channel(int id) {
        JSONObject channel = data.find("channels", "id", id);
        return channel == null || deleted(channel) || channel.optInt("instanceid") != instance ? null : channel;
    }

    private JSONObject attendee(int userId) {
        for (JSONObject profile : data.findAll("profiles", "userid", userId)) {
            if (profile.optInt("instanceid") == instance) {
                return profile;
            }
        }
        return null;
    }

    private JSONObject participant(JSONObject channel, int who) {
        return participant(data, channel.optInt("id"), who);
    }

    /** The users who are in the channel now. */
    private List<Integer> members(JSONObject channel) {
        List<Integer> users = new ArrayList<>();
        for (JSONObject row : data.findAll("chatparticipants", "channelid", channel.optInt("id"))) {
            if (isMember(row)) {
                users.add(row.optInt("userid"));
            }
        }
        return users;
    }

    private static JSONObject participant(EventData data, int channelId, int who) {
        for (JSONObject row : data.findAll("chatparticipants", "channelid", channelId)) {
            if (row.optInt("userid") == who && !deleted(row)) {
                return row;
            }
        }
        return null;
    }

    private static boolean isMember(JSONObject participant) {
        return participant != null && !deleted(participant)
                && (participant.optInt("status") == 1 || participant.optInt("status") == 2);
    }

    private static boolean deleted(JSONObject row) {
        return row.optInt("deleted") == 1;
    }

    // What each user's social download holds of the chat: group channels (marked joined or not)
    // and his own one-to-one chats; the members and messages of the channels he is in. A row he
    // may not see goes as deleted, so a device that had it drops it.

    static JSONObject channelFor(EventData data, JSONObject row, JSONObject session) {
        return channelFor(data, row, session.optInt("userid"));
    }

    private static JSONObject channelFor(EventData data, JSONObject row, int user) {
        try {
            if (!deleted(row) && row.optInt("type") == 2 && row.optInt("userid") != user && row.optInt("userid2") != user) {
                return hidden(row);
            }
            return new JSONObject(row.toString()).put("userjoined", isMember(participant(data, row.optInt("id"), user)) ? 1 : 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject participantFor(EventData data, JSONObject row, JSONObject session) {
        int user = session.optInt("userid");
        return deleted(row) || row.optInt("userid") == user || isMember(participant(data, row.optInt("channelid"), user))
                ? row : hidden(row);
    }

    static JSONObject messageFor(EventData data, JSONObject row, JSONObject session) {
        return deleted(row) || isMember(participant(data, row.optInt("channelid"), session.optInt("userid"))) ? row : hidden(row);
    }

    private static JSONObject hidden(JSONObject row) {
        try {
            return new JSONObject().put("id", row.opt("id")).put("deleted", 1).put("timestamp_updated", row.opt("timestamp_updated"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
