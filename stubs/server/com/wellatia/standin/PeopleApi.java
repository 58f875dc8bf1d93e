// Part of the stand-in event server (see EventServer): the ratings users give (an exhibitor's
// detail screen sends RATING), one per user and rated object, kept in the table "ratings". The
// people, delegates, exhibitors, floorplans and booths themselves come with the downloads
// (stubs/server/data/people.json); the floorplan images are served from stubs/server/files.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONObject;

import java.util.Map;

public class PeopleApi {
    /** The table (and its id key) holding each type of object a user can rate. */
    static final Map<String, String[]> RATED = Map.of("exhibitor", new String[]{"exhibitors", "exhibitorid"});

    static void register(EventServer server) {
        EventData data = server.data;

        // {apikey, page, rating, type, objectid} as a form: the caller's rating of the object,
        // replacing the one they gave before.
        server.route("/api/rating", r -> {
            String[] table = RATED.get(r.get("type"));
            JSONObject rated = table == null ? null : data.find(table[0], table[1], r.getInt("objectid"));
            if (rated == null || rated.optInt("instanceid") != r.session.optInt("instanceid")) {
                return Response.error(404, "Nothing to rate");
            }
            double rating = Double.parseDouble(r.get("rating"));
            if (rating < 0 || rating > 5) {
                return Response.error(400, "A rating is 0 to 5");
            }
            JSONObject row = ratingOf(data, r);
            if (row == null) {
                row = data.insert("ratings", new JSONObject().put("userid", r.session.getInt("userid"))
                        .put("instanceid", rated.getInt("instanceid")).put("type", r.get("type"))
                        .put("objectid", r.getInt("objectid")).put("page", r.getInt("page")), "id");
            }
            data.touch(row.put("rating", rating));
            return Response.json(new JSONObject());
        });
    }

    /** The rating the caller gave before to the object (and page) the request names, or null. */
    private static JSONObject ratingOf(EventData data, Request r) {
        for (JSONObject row : data.findAll("ratings", "userid", r.session.optInt("userid"))) {
            if (row.optString("type").equals(r.get("type")) && row.optInt("objectid") == r.getInt("objectid")
                    && row.optInt("page") == r.getInt("page")) {
                return row;
            }
        }
        return null;
    }
}
