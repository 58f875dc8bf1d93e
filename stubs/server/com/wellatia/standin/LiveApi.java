// Part of the stand-in event server (see EventServer): live commands. An operator sends them to an
// event through the control endpoint /api/live/command (announcement, slides, feedback survey, live
// poll and its results, a new feed item, update all, close all popups, deactivate); each is stored as a broadcast
// with its own id, sent at once to the event's devices on the websocket (LiveSocket), and carried
// by the social download ("broadcast") to devices that poll while their socket is down. The chat
// tables of stubs/server/data/live.json go with the social download too, each user getting only
// the channels, members and messages he may see (ChatRelay).
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class LiveApi {
    /**
     * Broadcast ids are unique in the whole run (not per reload of the data): a device keeps the
     * recent ids it has seen and drops a repeat.
     */
    private static final AtomicLong NEXT_BROADCAST = new AtomicLong(System.currentTimeMillis());

    /** The modules a command may name, with the parameters it must carry. */
    private static final Map<String, List<String>> REQUIRED = Map.of(
            "announcement", List.of("message"),
            "slides", List.of(),
            "feedback", List.of("surveyid"),
            "poll", List.of("pollid"),
            "feed", List.of("feed"),
            "general", List.of(),
            "update", List.of(),
            "deactivate", List.of());
    private static final Set<String> NOT_PARAMS = Set.of("instanceid", "module", "action", "pollid");

    static void register(EventServer server) {
        EventData data = server.data;
        SyncApi.SOCIAL_EXTRA.put("broadcast", (session, since) -> broadcastsFor(data, session, since));
        SyncApi.PER_CALLER.put("channels", (row, session) -> ChatRelay.channelFor(data, row, session));
        SyncApi.PER_CALLER.put("chatparticipants", (row, session) -> ChatRelay.participantFor(data, row, session));
        SyncApi.PER_CALLER.put("chatmessages", (row, session) -> ChatRelay.messageFor(data, row, session));

        // The operator's console: instanceid, module, action and the command's own parameters
        // (message; contentID, pageNum, roomid, QAActive; surveyid, forcecompletion; pollid; feed).
        server.routeOpen("/api/live/command", r -> {
            JSONObject event = data.find("events", "id", r.getInt("instanceid"));
            List<String> required = REQUIRED.get(r.get("module"));
            if (event == null || required == null || r.get("action").isEmpty()) {
                return Response.error(400, "Give an event, a known module and an action");
            }
            JSONObject params = new JSONObject();
            for (Map.Entry<String, String> param : r.params.entrySet()) {
                if (!NOT_PARAMS.contains(param.getKey())) {
                    params.put(param.getKey(), param.getValue());
                }
            }
            for (String key : required) {
                if (r.get(key).isEmpty()) {
                    return Response.error(400, "Missing " + key);
                }
            }
            int instance = event.getInt("id");
            String missing = fill(data, r, instance, params);
            if (missing != null) {
                return Response.error(404, missing);
            }
            JSONObject broadcast = new JSONObject().put("broadcastid", NEXT_BROADCAST.incrementAndGet())
                    .put("instanceid", instance).put("module", r.get("module")).put("action", r.get("action"))
                    .put("params", params);
            data.touch(broadcast);
            data.table("broadcasts").add(broadcast);
            int devices = LiveSocket.running() == null ? 0 : LiveSocket.running().sendToEvent(instance, message(broadcast));
            return Response.json(new JSONObject().put("broadcastid", broadcast.get("broadcastid")).put("devices", devices));
        });
    }

    /**
     * Checks what the command names against the event and adds what the device needs with it: the
     * poll's row and, for its results, the vote count; a feed item as stored in the event's feed
     * (so the next download has it too), with its new id. Returns what is missing, or null.
     */
    private static String fill(EventData data, Request r, int instance, JSONObject params) throws JSONException {
        switch (r.get("module")) {
            case "slides":
                if (params.has("contentID") && !ofEvent(data.find("contents", "contentid", r.get("contentID")), instance)) {
                    return "No such content";
                }
                return null;
            case "feedback":
                return ofEvent(data.find("surveys", "surveyid", r.get("surveyid")), instance) ? null : "No such survey";
            case "poll":
                JSONObject poll = data.find("polls", "id", r.getInt("pollid"));
                if (!ofEvent(poll, instance)) {
                    return "No such poll";
                }
                params.put("poll", new JSONObject(poll.toString()));
                if ("displayResults".equals(r.get("action"))) {
                    params.put("votecount", QuizApi.voteCount(data, poll));
                }
                return null;
            case "feed":
                JSONObject item = data.insert("feeds", new JSONObject(r.get("feed")).put("instanceid", instance), "id");
                params.put("feed", new JSONObject(item.toString()));
                return null;
            default:
                return null;
        }
    }

    private static boolean ofEvent(JSONObject row, int instance) {
        return row != null && row.optInt("instanceid") == instance;
    }

    /** A stored broadcast as the device reads it. */
    static JSONObject message(JSONObject broadcast) throws JSONException {
        return new JSONObject().put("type", "broadcast").put("broadcastid", broadcast.get("broadcastid"))
                .put("instanceid", String.valueOf(broadcast.get("instanceid")))
                .put("module", broadcast.get("module")).put("action", broadcast.get("action"))
                .put("timestamp_updated", broadcast.get("timestamp_updated")).put("params", broadcast.get("params"));
    }

    /**
     * The broadcasts of the caller's event since the time stamp he sends, but none from before his
     * key first asked (so a new login doesn't replay the event's past commands). The device drops
     * the ones it has already had.
     */
    private static JSONArray broadcastsFor(EventData data, JSONObject session, long since) {
        JSONArray found = new JSONArray();
        try {
            if (!session.has("livesince")) {
                session.put("livesince", data.now());
            }
            long from = Math.max(since, session.getLong("livesince"));
            for (JSONObject broadcast : data.table("broadcasts")) {
                if (broadcast.getInt("instanceid") == session.optInt("instanceid")
                        && broadcast.getLong("timestamp_updated") > from) {
                    found.put(message(broadcast));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
