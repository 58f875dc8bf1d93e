// Part of the stand-in event server (see EventServer): usage tracking. The app syncs its clock with
// SERVER_TIME_URL (/api/time, answered by SyncApi with this server's clock) and its pollers upload
// the screens' time records to TRACKINGS_URL, which this part keeps per user.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageApi {

    static void register(EventServer server) {
        EventData data = server.data;
        // TRACKINGS_URL {apikey, trackings: the records as a JSON array in text}. Each record is kept
        // as sent (the app's field names: userId, instanceId, sessionStart, ...) in the table
        // "trackings", under the user of the API key ("userid") and a "trackingid" of its own.
        server.route("/api/trackings", r -> {
            JSONArray trackings;
            try {
                trackings = new JSONArray(r.get("trackings"));
            } catch (JSONException e) {
                return Response.error(400, "trackings must be a JSON array");
            }
            for (int i = 0; i < trackings.length(); i++) {
                JSONObject record = trackings.getJSONObject(i);
                record.put("userid", r.session.getInt("userid"));
                data.insert("trackings", record, "trackingid");
            }
            return Response.json(new JSONObject().put("stored", trackings.length()));
        });
    }
}
