// Part of the stand-in event server (see EventServer): the users (stubs/server/data/accounts.json),
// their logins by PIN or by email and password, the API keys issued at login, the event each key
// selected, and each user's profile per event with its onboarding state.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Registers the login, event and profile routes on the server against its shared EventData tables.
 * The three login routes are open; the rest read the caller's r.session. A login adds a row to
 * "apikeys" with the user's id and instanceid 0. /api/events/select writes the chosen event into
 * the session, and profile() uses that event to pick the user's profile row.
 */
public class Accounts {
    static void register(EventServer server) {
        EventData data = server.data;

        // 1: an email account without a password, 2: one that needs a password, 0: anything else (a PIN)
        server.routeOpen("/api/login/type", r -> {
            JSONObject user = byEmail(data, r.get("username"));
            int code = user == null ? 0 : user.optString("password").isEmpty() ? 1 : 2;
            return Response.json(new JSONObject().put("code", code));
        });
        server.routeOpen("/api/login/pin", r -> {
            JSONObject user = r.get("password").isEmpty() ? null : data.find("users", "pin", r.get("password"));
            return Response.json(user == null ? new JSONObject().put("error", "Invalid PIN") : issueKey(data, user));
        });
        server.routeOpen("/api/login", r -> {
            JSONObject user = byEmail(data, r.get("username"));
            if (user == null || !user.optString("password").equals(r.get("password"))) {
                return Response.error(403, "Wrong email or password");
            }
            return Response.json(issueKey(data, user));
        });

        server.route("/api/events", r -> {
            JSONArray events = new JSONArray();
            for (JSONObject event : data.table("events")) {
                JSONObject copy = new JSONObject(event.toString());
                events.put(copy.put("languages", new JSONArray(data.findAll("languages", "instanceid", event.get("id")))));
            }
            return Response.json(new JSONObject().put("event_list", events));
        });
        server.route("/api/events/select", r -> {
            if (data.find("events", "id", r.getInt("instanceid")) == null) {
                return Response.error(404, "No such event");
            }
            r.session.put("instanceid", r.getInt("instanceid"));
            return Response.json(new JSONObject());
        });

        server.route("/api/onboarding/complete", r -> {
            JSONObject profile = profile(data, r);
            int now = data.now();
            profile.put("status", 1).put("timestamp_onboarded", now).put("timestamp", now).put("timestamp_updated", now);
            return Response.json(new JSONObject());
        });
        server.route("/api/profile/password", r -> {
            String password = r.get("newpassword");
            if (password.length() < 8 || !password.matches(".*\\d.*")) {
                return Response.error(400, "Password has to contain at least 1 number and a minimum length of 8");
            }
            user(data, r).put("password", password);
            return Response.json(new JSONObject());
        });
        server.route("/api/profile/update", r -> {
            JSONObject profile = profile(data, r).put("name", r.get("name")).put("title", r.get("title"));
            byte[] photo = r.files.get("media");
            if (photo != null) {
                // The upload is served like the other files, under a name of its own.
                String path = "/files/uploads/profile_" + profile.getInt("id") + "_" + data.now() + ".png";
                server.routeOpen(path, get -> new Response(200, photo, "image/png"));
                profile.put("pic", path);
            }
            data.touch(profile).put("timestamp", profile.getInt("timestamp_updated"));
            return Response.json(new JSONObject().put("name", profile.get("name")).put("title", profile.get("title"))
                    .put("thumbnail", profile.get("pic")));
        });
        server.route("/api/profile/contact", r -> {
            user(data, r).put("phonenumber", r.get("phonenumber")).put("contactemail", r.get("email"));
            return Response.json(new JSONObject());
        });
    }

    private static JSONObject byEmail(EventData data, String email) {
        for (JSONObject user : data.table("users")) {
            if (!email.isEmpty() && email.equalsIgnoreCase(user.optString("email"))) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject issueKey(EventData data, JSONObject user) throws Exception {
        JSONObject key = new JSONObject().put("apikey", UUID.randomUUID().toString().replace("-", ""))
                .put("userid", user.getInt("userid")).put("instanceid", 0);
        data.table("apikeys").add(key);
        return new JSONObject().put("apikey", key.get("apikey")).put("userid", user.getInt("userid"))
                .put("qrcode", user.optString("qrcode"));
    }

    /** The user the request's API key was issued to. */
    public static JSONObject user(EventData data, Request r) {
        return data.find("users", "userid", r.session.optInt("userid"));
    }

    /** The user's profile in the event the API key selected. */
    public static JSONObject profile(EventData data, Request r) throws Exception {
        for (JSONObject profile : data.findAll("profiles", "userid", r.session.optInt("userid"))) {
            if (profile.optInt("instanceid") == r.session.optInt("instanceid")) {
                return profile;
            }
        }
        throw new IllegalStateException("No profile of user " + r.session.optInt("userid") + " in this event");
    }
}
