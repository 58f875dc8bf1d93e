// Part of the stand-in event server (see EventServer): business matching. Each user's matching
// profile per event ("bm_profiles": activity, what they look for, shown or hidden), its interests
// ("bm_interest_users", naming rows of the event's catalogue "bm_interests", which the minimal
// download carries too), the matches found by shared interests, and the meetings users request
// ("bm_meetings"), all in stubs/server/data/info.json.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MatchingApi {
    /** A requested meeting takes the next free half hour of both users. */
    static final int SLOT = 1800;

    static void register(EventServer server) {
        EventData data = server.data;

        server.route("/api/bm/interests", r ->
                Response.json(new JSONObject().put("interests", new JSONArray(data.findAll("bm_interests", "instanceid", event(r))))));

        server.route("/api/bm/myprofile", r -> {
            JSONObject own = profileOf(data, event(r), user(r));
            JSONObject answer = own == null ? new JSONObject()
                    : new JSONObject(own.toString()).put("bminterests", new JSONArray(interestsOf(data, own)));
            return Response.json(new JSONObject().put("bmprofile", answer));
        });

        // The form's "bminterests" is a JSON array of names; a name not in the catalogue is added to it.
        server.route("/api/bm/profile", r -> {
            if (r.get("activity").trim().isEmpty()) {
                return Response.error(400, "Please fill in your activity");
            }
            JSONArray names = new JSONArray(r.get("bminterests").isEmpty() ? "[]" : r.get("bminterests"));
            JSONObject own = profileOf(data, event(r), user(r));
            if (own == null) {
                JSONObject person = Accounts.profile(data, r);
                own = data.insert("bm_profiles", new JSONObject().put("instanceid", event(r)).put("userid", user(r))
                        .put("username", person.optString("name")).put("userposition", person.optString("title"))
                        .put("image", "").put("ishide", 0).put("timestamp_created", data.now()), "bmprofileid");
            }
            data.table("bm_interest_users").removeAll(links(data, own));
            Set<Integer> chosen = new HashSet<>();
            for (int i = 0; i < names.length(); i++) {
                String name = names.getString(i).trim();
                JSONObject interest = null;
                for (JSONObject known : data.findAll("bm_interests", "instanceid", event(r))) {
                    if (known.getString("interestname").equalsIgnoreCase(name)) {
                        interest = known;
                    }
                }
                if (interest == null && !name.isEmpty()) {
                    interest = data.insert("bm_interests", new JSONObject().put("instanceid", event(r)).put("interestname", name)
                            .put("predefined", 0).put("timestamp_created", data.now()), "interestid");
                }
                if (interest != null && chosen.add(interest.getInt("interestid"))) {
                    data.table("bm_interest_users").add(new JSONObject().put("instanceid", event(r)).put("userid", user(r))
                            .put("interestid", interest.getInt("interestid")));
                }
            }
            data.touch(own.put("activityname", r.get("activity")).put("lookingfor", r.get("lookingfor"))
                    .put("numinterest", chosen.size()));
            return Response.json(new JSONObject());
        });

        server.route("/api/bm/activate", r -> hide(data, r, 0));
        server.route("/api/bm/deactivate", r -> hide(data, r, 1));

        // The other shown profiles of the event sharing an interest with the caller's, most shared
        // first, each with the latest meeting between the two; none while the caller is hidden.
        server.route("/api/bm/matches", r -> {
            JSONObject own = profileOf(data, event(r), user(r));
            List<JSONObject> matches = new ArrayList<>();
            if (own != null && own.optInt("ishide") == 0) {
                Set<Integer> mine = ids(interestsOf(data, own));
                for (JSONObject other : data.findAll("bm_profiles", "instanceid", event(r))) {
                    Set<Integer> shared = ids(interestsOf(data, other));
                    shared.retainAll(mine);
                    if (other.optInt("userid") != user(r) && other.optInt("ishide") == 0 && !shared.isEmpty()) {
                        JSONObject match = new JSONObject(other.toString()).put("numinterest", shared.size());
                        JSONObject meeting = latestMeeting(data, event(r), user(r), other.optInt("userid"), false);
                        matches.add(meeting == null ? match : match.put("bmmeeting", meeting));
                    }
                }
            }
            matches.sort(Comparator.comparing((JSONObject m) -> -m.optInt("numinterest")).thenComparing(m -> m.optString("username")));
            return Response.json(new JSONObject().put("bmprofile", new JSONArray(matches)));
        });

        // Asks a shown match for a meeting in the next half hour both have free; one upcoming
        // meeting per pair.
        server.route("/api/bm/meeting/request", r -> {
            JSONObject own = profileOf(data, event(r), user(r));
            JSONObject other = profileOf(data, event(r), r.getInt("userid"));
            if (own == null || own.optInt("ishide") == 1) {
                return Response.error(403, "Please turn on business matching first");
            }
            if (other == null || other.optInt("ishide") == 1 || other.optInt("userid") == user(r)) {
                return Response.error(404, "No such match");
            }
            if (latestMeeting(data, event(r), user(r), r.getInt("userid"), true) != null) {
                return Response.error(409, "A meeting with this person is already arranged");
            }
            int start = ((int) (System.currentTimeMillis() / 1000) / SLOT + 2) * SLOT;
            while (busy(data, user(r), start) || busy(data, r.getInt("userid"), start)) {
                start += SLOT;
            }
            JSONObject meeting = data.insert("bm_meetings", new JSONObject().put("instanceid", event(r))
                    .put("timestamp_start", start).put("timestamp_end", start + SLOT).put("duration", SLOT / 60)
                    .put("boothid", 0).put("venue", "Business Matching Lounge").put("message", r.get("message"))
                    .put("requestor_userid", user(r)).put("requestee_userid", r.getInt("userid")).put("status", 0)
                    .put("timestamp_created", data.now()).put("type", "bm").put("uniqueid", ""), "bmmeetingid");
            return Response.json(new JSONObject().put("bmmeeting", meeting));
        });
    }

    private static int event(Request r) {
        return r.session.optInt("instanceid");
    }

    private static int user(Request r) {
        return r.session.optInt("userid");
    }

    static JSONObject profileOf(EventData data, int event, int user) {
        for (JSONObject profile : data.findAll("bm_profiles", "userid", user)) {
            if (profile.optInt("instanceid") == event) {
                return profile;
            }
        }
        return null;
    }

    private static List<JSONObject> links(EventData data, JSONObject profile) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject link : data.findAll("bm_interest_users", "userid", profile.optInt("userid"))) {
            if (link.optInt("instanceid") == profile.optInt("instanceid")) {
                found.add(link);
            }
        }
        return found;
    }

    /** The catalogue rows of the profile's interests. */
    private static List<JSONObject> interestsOf(EventData data, JSONObject profile) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject link : links(data, profile)) {
            JSONObject interest = data.find("bm_interests", "interestid", link.optInt("interestid"));
            if (interest != null) {
                found.add(interest);
            }
        }
        return found;
    }

    private static Set<Integer> ids(List<JSONObject> interests) {
        Set<Integer> ids = new HashSet<>();
        for (JSONObject interest : interests) {
            ids.add(interest.optInt("interestid"));
        }
        return ids;
    }

    private static Response hide(EventData data, Request r, int hide) throws Exception {
        JSONObject own = profileOf(data, event(r), user(r));
        if (own == null || own.optInt("bmprofileid") != r.getInt("bmprofileid")) {
            return Response.error(404, "No such profile");
        }
        data.touch(own.put("ishide", hide));
        return Response.json(new JSONObject());
    }

    /** The latest meeting (not declined) between the two users, or only an upcoming one. */
    private static JSONObject latestMeeting(EventData data, int event, int a, int b, boolean upcoming) {
        JSONObject latest = null;
        for (JSONObject meeting : data.findAll("bm_meetings", "instanceid", event)) {
            int from = meeting.optInt("requestor_userid");
            int to = meeting.optInt("requestee_userid");
            if ((from == a && to == b || from == b && to == a) && meeting.optInt("status") >= 0
                    && (!upcoming || meeting.optLong("timestamp_start") > System.currentTimeMillis() / 1000)
                    && (latest == null || meeting.optInt("timestamp_start") > latest.optInt("timestamp_start"))) {
                latest = meeting;
            }
        }
        return latest;
    }

    private static boolean busy(EventData data, int user, int start) {
        for (JSONObject meeting : data.table("bm_meetings")) {
            if ((meeting.optInt("requestor_userid") == user || meeting.optInt("requestee_userid") == user)
                    && meeting.optInt("status") >= 0 && meeting.optInt("timestamp_start") < start + SLOT
                    && meeting.optInt("timestamp_end") > start) {
                return true;
            }
        }
        return false;
    }
}
