// Part of the stand-in event server (see EventServer): the home feed (stubs/server/data/feed.json:
// feed items, banners and the profile module of the sample event). Stores the posts and comments the
// app sends and returns them in the next download (table "feeds"). A feed item's like goes through
// DiscussionApi's /api/like (type "feed"), a profile's changes through Accounts' /api/profile/update.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedApi {
    static void register(EventServer server) {
        EventData data = server.data;

        // A post to the caller's event (parentid 0) or a comment on one of its top-level items.
        server.route("/api/feed/post", r -> {
            String text = r.get("message");
            if (text.trim().isEmpty()) {
                return Response.error(400, "Empty message");
            }
            int event = r.session.optInt("instanceid");
            int parentId = r.getInt("parentid");
            if (parentId != 0) {
                JSONObject parent = data.find("feeds", "id", parentId);
                if (parent == null || parent.optInt("parentid") != 0 || parent.optInt("instanceid") != event) {
                    return Response.error(404, "No such feed item");
                }
            }
            int now = data.now();
            JSONObject feed = new JSONObject()
                    .put("instanceid", event).put("userid", r.session.optInt("userid")).put("objectid", 0)
                    .put("refid", "").put("params", "{}").put("title", "").put("message", text)
                    .put("type", "userpost").put("subtype", "text").put("previewtitle", "").put("previewmessage", "")
                    .put("previewimage", "").put("previewhidden", 1).put("sharemessage", "").put("sharelink", "")
                    .put("thumbnail", "").put("groupid", 0).put("privateid", 0).put("parentid", parentId)
                    .put("likes", 0).put("likedby", new JSONArray()).put("liked", false).put("sourcelikes", 0)
                    .put("displayorder", 0).put("approvalstatus", 1).put("shareable", 0).put("expirytime", 0)
                    .put("pushnotification", 0).put("timestamp_published", now).put("timestamp_created", now)
                    .put("timestamp_sticky", 0).put("timestamp_moderated", 0);
            return Response.json(new JSONObject().put("feed", data.insert("feeds", feed, "id")));
        });
    }
}
