// Part of the stand-in event server (see EventServer): notes on PDF content items ("annotations":
// each user's own notes, which the owner may share with the event, edit and delete, and replies to
// them), listed per user, and the "email me this document" requests, kept in the table "contentemails"
// as the mail the server would send. The PDF content item itself is a row of stubs/server/data/pdf.json
// that the download carries, its file in stubs/server/files.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PdfApi {
    static void register(EventServer server) {
        EventData data = server.data;

        // A new note on a page of a content item of the caller's event, or a reply (parentid) to a
        // note the caller can see, which takes its parent's content item and page.
        server.route("/api/annotation/add", r -> {
            String message = r.get("message").trim();
            JSONObject parent = r.getInt("parentid") == 0 ? null : visible(data, r, r.getInt("parentid"));
            int contentId = parent == null ? r.getInt("contentid") : parent.optInt("contentid");
            JSONObject content = data.find("contents", "contentid", contentId);
            if (message.isEmpty() || r.getInt("parentid") != 0 && parent == null || content == null
                    || content.optInt("instanceid") != r.session.optInt("instanceid")) {
                return Response.error(400, "No such document or note, or an empty note");
            }
            JSONObject note = data.insert("annotations", new JSONObject()
                    .put("instanceid", r.session.optInt("instanceid")).put("contentid", contentId)
                    .put("parentid", r.getInt("parentid")).put("userid", r.session.optInt("userid"))
                    .put("page", parent == null ? r.getInt("page") : parent.optInt("page"))
                    .put("x", parent == null ? r.getInt("x") : parent.optInt("x"))
                    .put("y", parent == null ? r.getInt("y") : parent.optInt("y"))
                    .put("message", message).put("sharestatus", 0).put("type", 0)
                    .put("timestamp_created", data.now()).put("timestamp_shared", 0), "id");
            return Response.json(note);
        });
        server.route("/api/annotation/edit", r -> {
            JSONObject note = own(data, r);
            if (note == null || r.get("message").trim().isEmpty()) {
                return Response.error(403, "Not your note, or an empty note");
            }
            return Response.json(data.touch(note.put("message", r.get("message").trim())));
        });
        server.route("/api/annotation/share", r -> {
            JSONObject note = own(data, r);
            if (note == null) {
                return Response.error(403, "Not your note");
            }
            if (note.optInt("sharestatus") == 0) {
                data.touch(note.put("sharestatus", 1).put("timestamp_shared", data.now()));
            }
            return Response.json(note);
        });
        // The note and its replies are marked deleted, so the list tells every device to drop them.
        server.route("/api/annotation/delete", r -> {
            JSONObject note = own(data, r);
            if (note == null) {
                return Response.error(403, "Not your note");
            }
            data.touch(note.put("deleted", 1));
            for (JSONObject reply : data.findAll("annotations", "parentid", note.optInt("id"))) {
                data.touch(reply.put("deleted", 1));
            }
            return Response.json(new JSONObject());
        });
        // The notes of the caller's event (of one content item unless contentid is 0) that the
        // caller can see: their own, the shared ones and the replies to those, deleted ones marked.
        server.route("/api/annotation/list", r -> {
            JSONArray notes = new JSONArray();
            for (JSONObject note : data.findAll("annotations", "instanceid", r.session.optInt("instanceid"))) {
                JSONObject top = note.optInt("parentid") == 0 ? note : data.find("annotations", "id", note.optInt("parentid"));
                if ((r.getInt("contentid") == 0 || r.getInt("contentid") == note.optInt("contentid"))
                        && (note.optInt("userid") == r.session.optInt("userid") || top != null && seen(top, r))) {
                    notes.put(note);
                }
            }
            return Response.json(new JSONObject().put("annotations", notes));
        });

        // "Email me this document": the address must look like one and the item must be a
        // document of the caller's event that may be emailed.
        server.route("/api/content/email", r -> {
            JSONObject content = data.find("contents", "contentid", r.getInt("contentid"));
            if (!r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || content == null
                    || content.optInt("instanceid") != r.session.optInt("instanceid") || content.optInt("canemail") != 1) {
                return Response.error(400, "No such document, or not an email address");
            }
            data.insert("contentemails", new JSONObject().put("userid", r.session.optInt("userid"))
                    .put("contentid", content.optInt("contentid")).put("email", r.get("email"))
                    .put("file", content.optString("file")).put("title", content.optString("details")), "id");
            return Response.json(new JSONObject());
        });
    }

    /** Whether the caller sees the top-level note: their own or shared. */
    private static boolean seen(JSONObject note, Request r) {
        return note.optInt("userid") == r.session.optInt("userid") || note.optInt("sharestatus") > 0;
    }

    /** The note (annotationid) if the caller can see it and it isn't deleted, else null. */
    private static JSONObject visible(EventData data, Request r, int id) {
        JSONObject note = data.find("annotations", "id", id);
        return note != null && note.optInt("deleted") == 0 && note.optInt("instanceid") == r.session.optInt("instanceid")
                && seen(note, r) ? note : null;
    }

    /** The caller's own note named by annotationid (not deleted), else null. */
    private static JSONObject own(EventData data, Request r) {
        JSONObject note = data.find("annotations", "id", r.getInt("annotationid"));
        return note != null && note.optInt("deleted") == 0 && note.optInt("userid") == r.session.optInt("userid") ? note : null;
    }
}
