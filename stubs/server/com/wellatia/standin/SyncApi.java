// Part of the stand-in event server (see EventServer): the downloads (all, minimal, social), each
// answering with the records of the tables the app reads that changed since the time stamp it
// sends, and the server's clock.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public class SyncApi {
    /** The tables of each download, named as the app reads them; each is sent, empty or not. */
    static final String[] ALL = {"languages", "modules", "settings", "surveys", "surveyitems", "surveychoices",
            "surveysections", "schedule", "contents", "quizzes", "quizquestions", "personnels", "speakercategory",
            "attachments", "infopages", "projects", "projectfolders", "rooms", "checkins", "files", "schedulepersonnel",
            "days", "banners", "tweets", "feeds", "floorplans", "booths", "boothitems", "exhibitors", "delegates"};
    static final String[] MINIMAL = {"contents", "feeds", "bm_interests"};
    static final String[] SOCIAL = {"messages", "rooms", "channels", "chatmessages", "chatparticipants", "profiles",
            "socialusers", "canvas", "feed", "polls"};
    /** Tables whose rows differ per caller: table -> (row, caller's session) -> the row to send. */
    static final Map<String, BiFunction<JSONObject, JSONObject, JSONObject>> PER_CALLER = new ConcurrentHashMap<>();
    /** What the social download carries besides tables: key -> (caller's session, time stamp sent) -> value. */
    static final Map<String, BiFunction<JSONObject, Long, Object>> SOCIAL_EXTRA = new ConcurrentHashMap<>();

    static void register(EventServer server) {
        EventData data = server.data;
        server.route("/api/sync/all", r -> changed(data, ALL, r.getInt("timestamp"), events(data, r), r.session));
        server.route("/api/sync/minimal", r -> changed(data, MINIMAL, r.getInt("timestamp"), events(data, r), r.session));
        server.route("/api/sync/social", r -> changed(data, SOCIAL, r.getInt("last_timestamp"), List.of(r.getInt("instanceid")), r.session));
        server.route("/api/time", r -> Response.json(new JSONObject().put("time", data.now())));
    }

    /** Every event with allinstances=yes, else the event the API key selected. */
    private static List<Integer> events(EventData data, Request r) {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject event : data.table("events")) {
            if ("yes".equals(r.get("allinstances")) || event.optInt("id") == r.session.optInt("instanceid")) {
                ids.add(event.optInt("id"));
            }
        }
        return ids;
    }

    private static Response changed(EventData data, String[] tables, long since, List<Integer> events,
            JSONObject session) throws Exception {
        JSONObject answer = new JSONObject();
        for (String table : tables) {
            JSONArray rows = data.changedSince(table, since, events);
            BiFunction<JSONObject, JSONObject, JSONObject> shape = PER_CALLER.get(table);
            for (int i = 0; shape != null && i < rows.length(); i++) {
                rows.put(i, shape.apply(rows.getJSONObject(i), session));
            }
            answer.put(table, rows);
        }
        for (Map.Entry<String, BiFunction<JSONObject, Long, Object>> extra : SOCIAL_EXTRA.entrySet()) {
            if (tables == SOCIAL) {
                answer.put(extra.getKey(), extra.getValue().apply(session, since));
            }
        }
        return Response.json(answer);
    }
}
