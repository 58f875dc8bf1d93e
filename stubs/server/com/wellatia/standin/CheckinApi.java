// Part of the stand-in event server (see EventServer): check-in (stubs/server/data/checkin.json: the
// check-in module and the event's check-ins, each with its QR code / NFC text and its beacon). A
// scanned code is resolved to a user of the caller's event (the scanner keeps a bookmark of that
// person) or to one of the event's check-ins (a bookmark of the check-in); the check-ins a user makes
// by code, tag or beacon are recorded per user (table "checkinrecords": in, out, last seen), with a
// "checkin" feed item when the app asks for one. The scanned list is AgendaApi's /api/bookmark/list.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckinApi {
    static void register(EventServer server) {
        EventData data = server.data;

        // A user's code (users.qrcode) gives that user's profile in the caller's event; else a
        // check-in's code of the caller's event gives the check-in. Either is bookmarked as scanned.
        server.route("/api/qrcode", r -> {
            int event = r.session.optInt("instanceid");
            JSONObject user = data.find("users", "qrcode", r.get("qrcode"));
            if (user != null) {
                for (JSONObject profile : data.findAll("profiles", "userid", user.optInt("userid"))) {
                    if (profile.optInt("instanceid") == event) {
                        return Response.json(new JSONObject().put("type", "profile").put("object", profile)
                                .put("bookmark", scanned(data, r, "profile", user.optInt("userid"), 0, 0)));
                    }
                }
            }
            for (JSONObject checkin : data.findAll("checkins", "qrcode", r.get("qrcode"))) {
                if (checkin.optInt("instanceid") == event && checkin.optInt("deleted") != 1) {
                    return Response.json(new JSONObject().put("type", "checkin").put("object", checkin)
                            .put("bookmark", scanned(data, r, checkin.optString("type"), r.session.optInt("userid"),
                                    checkin.optInt("objectid"), checkin.optInt("id"))));
                }
            }
            return Response.error(404, "Unknown code");
        });
        // A check-in at one of the caller's event's check-ins (no record id: a new record, with a feed
        // item when genfeed is 1), or the exit of the caller's record named.
        server.route("/api/checkin", r -> {
            JSONObject checkin = data.find("checkins", "id", r.getInt("checkinid"));
            if (checkin == null || checkin.optInt("instanceid") != r.session.optInt("instanceid")) {
                return Response.error(404, "No such check-in");
            }
            int now = data.now();
            JSONObject record;
            if (r.get("checkinrecordid").isEmpty()) {
                record = data.insert("checkinrecords", new JSONObject().put("checkinid", checkin.optInt("id"))
                        .put("instanceid", checkin.optInt("instanceid")).put("userid", r.session.optInt("userid"))
                        .put("timestamp_in", now).put("timestamp_out", 0).put("timestamp_lastseen", now), "checkinrecordid");
                if (r.getInt("genfeed") == 1) {
                    feed(data, r, checkin, now);
                }
            } else {
                record = ownRecord(data, r);
                if (record == null) {
                    return Response.error(404, "No such check-in record");
                }
                record.put("timestamp_out", now);
            }
            return Response.json(new JSONObject().put("checkinrecordid", record.optInt("checkinrecordid")));
        });
        // While a beacon is ranged: the time the caller was last seen at the record's check-in.
        server.route("/api/checkin/lastseen", r -> {
            JSONObject record = ownRecord(data, r);
            if (record == null) {
                return Response.error(404, "No such check-in record");
            }
            record.put("timestamp_lastseen", r.getInt("lastseen"));
            return Response.json(new JSONObject().put("checkinrecordid", record.optInt("checkinrecordid")));
        });
    }

    private static JSONObject ownRecord(EventData data, Request r) {
        JSONObject record = data.find("checkinrecords", "checkinrecordid", r.getInt("checkinrecordid"));
        return record == null || record.optInt("userid") != r.session.optInt("userid") ? null : record;
    }

    /**
     * The caller's bookmark of what was scanned, made or marked scanned now. "userid" is the person
     * shown (the scanned user, or the caller for a check-in); the caller is "ownerid".
     */
    private static JSONObject scanned(EventData data, Request r, String type, int userId, int objectId,
            int checkinId) throws Exception {
        int event = r.session.optInt("instanceid"), caller = r.session.optInt("userid");
        for (JSONObject bookmark : data.findAll("bookmarks", "ownerid", caller)) {
            if (bookmark.optInt("instanceid") == event && bookmark.optInt("userid") == userId
                    && bookmark.optInt("checkinid") == checkinId && type.equals(bookmark.optString("type"))) {
                return data.touch(bookmark.put("timestamp_scanned", data.now()));
            }
        }
        return data.insert("bookmarks", new JSONObject().put("ownerid", caller).put("instanceid", event)
                .put("userid", userId).put("checkinid", checkinId).put("type", type).put("objectid", objectId)
                .put("page", 0).put("comment", "").put("tonotify", 0).put("timestamp_scanned", data.now()), "bookmarkid");
    }

    /** The "checkin" item of the event's feed that tells the check-in (the app shows the check-in's texts). */
    private static void feed(EventData data, Request r, JSONObject checkin, int now) throws Exception {
        data.insert("feeds", new JSONObject()
                .put("instanceid", checkin.optInt("instanceid")).put("userid", r.session.optInt("userid"))
                .put("objectid", checkin.optInt("id")).put("refid", "").put("params", "{}")
                .put("title", checkin.optString("title")).put("message", checkin.optString("message"))
                .put("type", "checkin").put("subtype", "").put("previewtitle", "").put("previewmessage", "")
                .put("previewimage", "").put("previewhidden", 1).put("sharemessage", "").put("sharelink", "")
                .put("thumbnail", "").put("groupid", 0).put("privateid", 0).put("parentid", 0)
                .put("likes", 0).put("likedby", new JSONArray()).put("liked", false).put("sourcelikes", 0)
                .put("displayorder", 0).put("approvalstatus", 1).put("shareable", 0).put("expirytime", 0)
                .put("pushnotification", 0).put("timestamp_published", now).put("timestamp_created", now)
                .put("timestamp_sticky", 0).put("timestamp_moderated", 0), "id");
    }
}
