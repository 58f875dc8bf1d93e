// Part of the stand-in event server (see EventServer): the info pages and projects (they reach the
// app with the download, tables "infopages", "projects", "projectfolders", "contents" in
// stubs/server/data/info.json), the "email all projects" request, which is kept in the table
// "project_emails" with the projects it sends, and, through MatchingApi, business matching.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoApi {
    static void register(EventServer server) {
        EventData data = server.data;

        // Sends the projects of the event the user may open without a password and may email.
        server.route("/api/project/emailall", r -> {
            String email = r.get("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Response.error(400, "Invalid email address");
            }
            JSONArray sent = new JSONArray();
            for (JSONObject project : data.table("projects")) {
                JSONObject folder = data.find("projectfolders", "projectfolderid", project.optInt("parentid"));
                if (open(project, r) && project.optInt("disableemail") == 0 && project.optString("password").isEmpty()
                        && (project.optInt("parentid") == 0 || folder != null && open(folder, r) && folder.optString("password").isEmpty())) {
                    sent.put(project.getString("name"));
                }
            }
            data.table("project_emails").add(new JSONObject().put("userid", r.session.optInt("userid"))
                    .put("instanceid", r.session.optInt("instanceid")).put("email", email).put("projects", sent)
                    .put("timestamp", data.now()));
            return Response.json(new JSONObject());
        });

        MatchingApi.register(server);
    }

    /** A project or folder of the caller's event, shown, public or the caller's own. */
    private static boolean open(JSONObject row, Request r) {
        int privateId = row.optInt("privateid");
        return row.optInt("instanceid") == r.session.optInt("instanceid") && row.optInt("hidden") == 0
                && row.optInt("deleted") == 0 && (privateId == 0 || privateId == r.session.optInt("userid"));
    }
}
