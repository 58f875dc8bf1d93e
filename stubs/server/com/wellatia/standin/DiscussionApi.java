// Part of the stand-in event server (see EventServer): discussion and word-cloud rooms, canvas rooms
// (stubs/server/data/discussion.json). Stores the messages and replies the app posts (also the slide
// screen's questions, which share the URL), the likes of messages, canvases and feed items (one
// URL, told apart by "type"), the pictures posted to canvas rooms (served back as files) and the
// requests to email a canvas. The social download returns what changed (SyncApi).
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class DiscussionApi {
    /** The table that holds each kind of thing the app likes, by the "type" it sends. */
    private static final Map<String, String> LIKED = Map.of("message", "messages", "canvas", "canvas", "feed", "feeds");

    static void register(EventServer server) {
        EventData data = server.data;
        // Each user downloads his own "liked" (feed items: unless their own area shapes them).
        SyncApi.PER_CALLER.put("messages", DiscussionApi::likedByCaller);
        SyncApi.PER_CALLER.put("canvas", DiscussionApi::likedByCaller);
        SyncApi.PER_CALLER.putIfAbsent("feeds", DiscussionApi::likedByCaller);
        SyncApi.PER_CALLER.putIfAbsent("feed", DiscussionApi::likedByCaller);

        // A message (parentid 0), a reply (parentid: the message) or a question from the slides.
        server.route("/api/discussion/post", r -> {
            JSONObject room = room(data, r);
            if (room == null) {
                return Response.error(404, "No such room");
            }
            if (room.optInt("closed") == 1) {
                return Response.error(409, "This room is closed");
            }
            String text = r.get("message").trim();
            if (text.isEmpty()) {
                return Response.error(400, "Empty message");
            }
            int parentId = r.getInt("parentid");
            if (parentId != 0) {
                JSONObject parent = data.find("messages", "id", parentId);
                if (parent == null || parent.optInt("roomid") != room.optInt("id") || parent.optInt("parentid") != 0) {
                    return Response.error(404, "No such message");
                }
                if (room.optInt("nocomment") == 1) {
                    return Response.error(409, "Replies are off in this room");
                }
            }
            int displayId = 0;
            for (JSONObject other : data.findAll("messages", "roomid", room.optInt("id"))) {
                displayId = Math.max(displayId, other.optInt("displayid"));
            }
            JSONObject message = new JSONObject()
                    .put("instanceid", room.optInt("instanceid")).put("roomid", room.optInt("id"))
                    .put("parentid", parentId).put("displayid", displayId + 1)
                    .put("userid", r.session.optInt("userid")).put("anonymous", r.getInt("anonymous") == 1 ? 1 : 0)
                    .put("message", text).put("likes", 0).put("likedby", new JSONArray()).put("liked", false)
                    // A moderated room shows a post to others once a moderator approves it.
                    .put("approvalstatus", room.optInt("moderated") == 1 ? 0 : 1)
                    .put("active", 0).put("timestamp_answered", 0).put("timestamp_created", data.now());
            return Response.json(data.insert("messages", message, "id"));
        });

        // Like, or take back the like (the app sends the same call for both), for the caller.
        server.route("/api/like", r -> {
            String table = LIKED.get(r.get("type"));
            if (table == null) {
                return Response.error(400, "Unknown type " + r.get("type"));
            }
            JSONObject row = data.find(table, "id", r.getInt("objectid"));
            if (row == null) {
                return Response.error(404, "No such " + r.get("type"));
            }
            int user = r.session.optInt("userid");
            JSONArray likedBy = row.optJSONArray("likedby");
            JSONArray now = new JSONArray();
            boolean liked = true;
            for (int i = 0; likedBy != null && i < likedBy.length(); i++) {
                if (likedBy.optInt(i) == user) {
                    liked = false;
                } else {
                    now.put(likedBy.optInt(i));
                }
            }
            if (liked) {
                now.put(user);
            }
            // "liked" is the caller's; the download sends each user his own (from likedby).
            row.put("likedby", now).put("liked", liked)
                    .put("likes", Math.max(0, row.optInt("likes") + (liked ? 1 : -1)));
            data.touch(row);
            return Response.json(new JSONObject().put("likes", row.getInt("likes")).put("liked", liked));
        });

        // A picture (multipart file "media") with its message, posted to a canvas room.
        server.route("/api/canvas/upload", r -> {
            JSONObject room = room(data, r);
            if (room == null || !"2".equals(room.optString("type"))) {
                return Response.error(404, "No such canvas room");
            }
            if (room.optInt("closed") == 1) {
                return Response.error(409, "This room is closed");
            }
            byte[] picture = r.files.get("media");
            if (picture == null || picture.length == 0) {
                return Response.error(400, "No picture");
            }
            JSONObject canvas = data.insert("canvas", new JSONObject()
                    .put("instanceid", room.optInt("instanceid")).put("roomid", room.optInt("id"))
                    .put("userid", r.session.optInt("userid")).put("message", r.get("message"))
                    .put("likes", 0).put("likedby", new JSONArray()).put("liked", false)
                    .put("approvalstatus", room.optInt("moderated") == 1 ? 0 : 1).put("active", 1)
                    .put("timestamp_created", data.now()).put("timestamp_moderated", 0), "id");
            // Served like the other files, under a name of its own.
            String name = "canvas_" + canvas.getInt("id") + ".jpg";
            server.routeOpen("/files/uploads/" + name, get -> new Response(200, picture, "image/jpeg"));
            canvas.put("filename", data.table("canvas_uploads").get(0).getString("url") + name);
            return Response.json(canvas);
        });

        // Sends the canvas's picture to the address given: recorded in "canvas_emails".
        server.route("/api/canvas/email", r -> {
            JSONObject canvas = data.find("canvas", "id", r.getInt("canvasid"));
            if (canvas == null) {
                return Response.error(404, "No such canvas");
            }
            if (!r.get("email").matches("[^@\\s]+@[^@\\s]+")) {
                return Response.error(400, "Invalid email address");
            }
            data.table("canvas_emails").add(new JSONObject().put("canvasid", canvas.getInt("id"))
                    .put("email", r.get("email")).put("userid", r.session.optInt("userid"))
                    .put("filename", canvas.getString("filename")).put("timestamp_created", data.now()));
            return Response.json(new JSONObject());
        });
    }

    /** A copy of the row whose "liked" says whether the caller likes it (rows with "likedby"). */
    public static JSONObject likedByCaller(JSONObject row, JSONObject session) {
        JSONArray likedBy = row.optJSONArray("likedby");
        if (likedBy == null) {
            return row;
        }
        boolean liked = false;
        for (int i = 0; i < likedBy.length(); i++) {
            liked |= likedBy.optInt(i) == session.optInt("userid");
        }
        try {
            return new JSONObject(row.toString()).put("liked", liked);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The room "roomid" names, when it is a visible room of the caller's event; else null. */
    private static JSONObject room(EventData data, Request r) {
        JSONObject room = data.find("rooms", "id", r.getInt("roomid"));
        return room == null || room.optInt("hidden") == 1 || room.optInt("deleted") == 1
                || room.optInt("instanceid") != r.session.optInt("instanceid") ? null : room;
    }
}
