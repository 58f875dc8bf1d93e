// Part of the stand-in event server (see EventServer): the surveys' submissions. The surveys, their
// sections, questions and choices are tables of stubs/server/data/survey.json that the download
// carries; a submission (the paged and the one-page form post to the same address) is stored per
// user, in place of that user's earlier one for the survey, as a status row and one row per answer.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyApi {
    static void register(EventServer server) {
        EventData data = server.data;

        // Form body: instanceid, apikey, jsonstring = {"status": {surveyid, adminid, instanceid,
        // timestamp_created, uuid, surveyresults: [{surveyid, surveyitemid, answer, choice, [choice2,]
        // type, timestamp_created}]}}
        server.route("/api/survey/submit", r -> {
            JSONObject status;
            try {
                status = new JSONObject(r.get("jsonstring")).getJSONObject("status");
            } catch (JSONException e) {
                return Response.error(400, "jsonstring holds no status");
            }
            JSONObject survey = data.find("surveys", "surveyid", status.optInt("surveyid"));
            if (survey == null || survey.optInt("instanceid") != r.getInt("instanceid")) {
                return Response.error(404, "No such survey");
            }
            int user = r.session.getInt("userid");
            int surveyId = survey.getInt("surveyid");
            data.table("surveystatus").removeIf(row -> row.optInt("userid") == user && row.optInt("surveyid") == surveyId);
            data.table("surveyresults").removeIf(row -> row.optInt("userid") == user && row.optInt("surveyid") == surveyId);

            JSONObject saved = data.insert("surveystatus", new JSONObject()
                    .put("instanceid", survey.getInt("instanceid")).put("userid", user).put("surveyid", surveyId)
                    .put("uuid", status.optString("uuid")).put("timestamp_created", status.optInt("timestamp_created"))
                    .put("completed", 1), "id");
            JSONArray answers = status.optJSONArray("surveyresults");
            for (int i = 0; answers != null && i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                JSONObject row = new JSONObject()
                        .put("instanceid", survey.getInt("instanceid")).put("userid", user).put("surveyid", surveyId)
                        .put("surveystatusid", saved.getInt("id"))
                        .put("surveyitemid", answer.optInt("surveyitemid")).put("type", answer.optString("type"))
                        .put("choice", answer.optInt("choice")).put("answer", answer.optString("answer"))
                        .put("timestamp_created", answer.optInt("timestamp_created"));
                if (answer.has("choice2")) {
                    row.put("choice2", answer.optInt("choice2"));
                }
                data.insert("surveyresults", row, "id");
            }
            return Response.json(new JSONObject().put("surveystatusid", saved.getInt("id")).put("saved", answers == null ? 0 : answers.length()));
        });
    }
}
