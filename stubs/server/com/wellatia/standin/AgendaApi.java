// Part of the stand-in event server (see EventServer): each user's bookmarks (agenda sessions and
// content items, in the event the API key selected), added, deleted and listed; the agenda, its
// content and the sub-event are tables of stubs/server/data/agenda.json that the download carries.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgendaApi {
    static void register(EventServer server) {
        EventData data = server.data;

        // Adds the bookmark once (a second add answers the stored one); the bookmarked item must exist.
        server.route("/api/bookmark/add", r -> {
            String type = r.get("type");
            JSONObject item = "agenda".equals(type) ? data.find("schedule", "scheduleid", r.getInt("objectid"))
                    : "content".equals(type) ? data.find("contents", "contentid", r.getInt("objectid")) : null;
            if (item == null) {
                return Response.error(404, "Nothing to bookmark");
            }
            JSONObject bookmark = find(data, r, type, r.getInt("objectid"));
            if (bookmark == null) {
                bookmark = data.insert("bookmarks", new JSONObject().put("ownerid", r.session.optInt("userid"))
                        .put("instanceid", r.session.optInt("instanceid")).put("userid", r.session.optInt("userid"))
                        .put("checkinid", 0).put("type", type).put("objectid", r.getInt("objectid"))
                        .put("page", r.getInt("page")).put("comment", "").put("tonotify", r.getInt("tonotify"))
                        .put("timestamp_scanned", 0), "bookmarkid");
            }
            return Response.json(new JSONObject().put("icon_bookmark", bookmark));
        });
        server.route("/api/bookmark/delete", r -> {
            JSONObject bookmark = find(data, r, r.get("type"), r.getInt("objectid"));
            if (bookmark == null) {
                return Response.error(404, "No such bookmark");
            }
            data.table("bookmarks").remove(bookmark);
            return Response.json(new JSONObject());
        });
        // The user's bookmarks in the selected event, of the type asked (all types when none is sent).
        server.route("/api/bookmark/list", r -> {
            JSONArray bookmarks = new JSONArray();
            for (JSONObject bookmark : data.table("bookmarks")) {
                if (owner(bookmark) == r.session.optInt("userid") && bookmark.optInt("instanceid") == r.session.optInt("instanceid")
                        && (r.get("type").isEmpty() || r.get("type").equals(bookmark.optString("type")))) {
                    bookmarks.put(bookmark);
                }
            }
            return Response.json(new JSONObject().put("bookmarks", bookmarks));
        });
    }

    /**
     * Who keeps the bookmark: "ownerid" (a scanned person's bookmark, see CheckinApi, names that
     * person in "userid"), else "userid".
     */
    private static int owner(JSONObject bookmark) {
        return bookmark.optInt("ownerid", bookmark.optInt("userid"));
    }

    /** The caller's bookmark of the item in the selected event, or null. */
    private static JSONObject find(EventData data, Request r, String type, int objectId) {
        for (JSONObject bookmark : data.table("bookmarks")) {
            if (owner(bookmark) == r.session.optInt("userid") && bookmark.optInt("instanceid") == r.session.optInt("instanceid")
                    && type.equals(bookmark.optString("type")) && bookmark.optInt("objectid") == objectId) {
                return bookmark;
            }
        }
        return null;
    }
}
