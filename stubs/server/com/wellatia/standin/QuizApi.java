// Part of the stand-in event server (see EventServer): quizzes and polls (stubs/server/data/quiz.json).
// A quiz's start is recorded (its status id), its questions are handed out (those of a secured quiz
// only here, not in the download), and a submission is scored against the stored answers and kept
// per user; a quiz abandoned without answers is kept as such. Poll votes are kept per user and
// counted per choice, and each poll the social download sends carries the caller's own vote.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuizApi {
    static void register(EventServer server) {
        EventData data = server.data;

        server.route("/api/quiz/status", r -> {
            JSONObject quiz = quiz(data, r);
            if (quiz == null) {
                return Response.error(404, "No such quiz");
            }
            JSONObject status = new JSONObject().put("quizid", quiz.getInt("quizid"))
                    .put("userid", r.session.getInt("userid")).put("status", "started");
            data.insert("quizstatus", status, "quizstatusid");
            return Response.json(new JSONObject().put("quizstatusid", status.getInt("quizstatusid")));
        });

        server.route("/api/quiz/questions", r -> {
            JSONObject quiz = quiz(data, r);
            if (quiz == null) {
                return Response.error(404, "No such quiz");
            }
            return Response.json(new JSONObject().put("questions", new JSONArray(questions(data, quiz.getInt("quizid")))));
        });

        // answers = {"answers":{"<questionid>":"<1-based choice or the typed word>"}}; none: abandoned
        server.route("/api/quiz/submit", r -> {
            JSONObject quiz = quiz(data, r);
            if (quiz == null) {
                return Response.error(404, "No such quiz");
            }
            JSONObject submission = new JSONObject().put("quizid", quiz.getInt("quizid"))
                    .put("userid", r.session.getInt("userid")).put("timestart", r.getInt("timestart"));
            if (r.get("answers").isEmpty()) {
                data.insert("quizsubmissions", submission.put("status", "abandoned"), "id");
                return Response.json(new JSONObject());
            }
            JSONObject answers = new JSONObject(r.get("answers")).getJSONObject("answers");
            int score = 0;
            int total = 0;
            for (JSONObject question : questions(data, quiz.getInt("quizid"))) {
                total += question.getInt("points");
                String answer = answers.optString(String.valueOf(question.getInt("questionid")), "");
                boolean right = "mcq".equals(question.getString("type"))
                        ? answer.equals(String.valueOf(question.getInt("answer")))
                        : answer.equalsIgnoreCase(question.getString("wordanswer"));
                if (right) {
                    score += question.getInt("points");
                }
            }
            data.insert("quizsubmissions", submission.put("status", "submitted").put("answers", answers)
                    .put("score", score).put("total", total), "id");
            return Response.json(new JSONObject().put("score", score).put("total", total));
        });

        server.route("/api/poll/vote", r -> vote(data, r, new JSONArray().put(r.getInt("choice"))));
        server.route("/api/poll/votemultiple", r -> vote(data, r, new JSONArray(r.get("choices"))));

        server.route("/api/poll/votecount", r -> {
            JSONObject poll = poll(data, r.getInt("pollid"), r.getInt("instanceid"));
            if (poll == null) {
                return Response.error(404, "No such poll");
            }
            return Response.json(new JSONObject().put("votecount", voteCount(data, poll)));
        });
        SyncApi.PER_CALLER.put("polls", (poll, session) -> withVote(data, poll, session));
    }

    /**
     * A poll's count: totalvotes (the ballots) and option0, option1, ... (the ballots naming each
     * choice; as many as the poll has lettered buttons or filled choices).
     */
    static JSONObject voteCount(EventData data, JSONObject poll) throws JSONException {
        List<JSONObject> ballots = data.findAll("pollvotes", "pollid", poll.getInt("id"));
        JSONObject count = new JSONObject().put("totalvotes", ballots.size());
        for (int option = 0; option < choices(poll); option++) {
            int votes = 0;
            for (JSONObject ballot : ballots) {
                JSONArray chosen = ballot.getJSONArray("choices");
                for (int i = 0; i < chosen.length(); i++) {
                    votes += chosen.getInt(i) == option + 1 ? 1 : 0;
                }
            }
            count.put("option" + option, votes);
        }
        return count;
    }

    /** The poll row as the caller is sent it: with "voted", the caller's (first) choice, 0 for none. */
    static JSONObject withVote(EventData data, JSONObject poll, JSONObject session) {
        try {
            JSONObject copy = new JSONObject(poll.toString()).put("voted", 0);
            for (JSONObject ballot : data.findAll("pollvotes", "pollid", poll.getInt("id"))) {
                if (session != null && ballot.getInt("userid") == session.optInt("userid")) {
                    copy.put("voted", ballot.getJSONArray("choices").getInt(0));
                }
            }
            return copy;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the caller's ballot (one per user and poll; a new one replaces it) if the choices fit the poll. */
    private static Response vote(EventData data, Request r, JSONArray choices) throws JSONException {
        JSONObject poll = poll(data, r.getInt("pollid"), r.session.optInt("instanceid"));
        if (poll == null || poll.optInt("active") == 0) {
            return Response.error(404, "No such poll");
        }
        int most = Math.max(1, poll.getInt("multiple"));
        if (choices.length() < Math.max(1, poll.getInt("minimum")) || choices.length() > most) {
            return Response.error(400, "Choose between " + poll.getInt("minimum") + " and " + most);
        }
        for (int i = 0; i < choices.length(); i++) {
            if (choices.getInt(i) < 1 || choices.getInt(i) > choices(poll)) {
                return Response.error(400, "No such choice");
            }
        }
        List<JSONObject> ballots = data.table("pollvotes");
        for (Iterator<JSONObject> it = ballots.iterator(); it.hasNext(); ) {
            JSONObject ballot = it.next();
            if (ballot.getInt("pollid") == poll.getInt("id") && ballot.getInt("userid") == r.session.getInt("userid")) {
                it.remove();
            }
        }
        data.insert("pollvotes", new JSONObject().put("pollid", poll.getInt("id"))
                .put("userid", r.session.getInt("userid")).put("choices", choices), "id");
        // The poll changed for this voter: the next social download carries it with the vote.
        data.touch(poll);
        return Response.json(new JSONObject().put("success", 1));
    }

    /** The number of choices: adhoc (lettered buttons) or the filled choice texts. */
    private static int choices(JSONObject poll) {
        if (poll.optInt("adhoc") > 0) {
            return poll.optInt("adhoc");
        }
        int count = 0;
        while (!poll.optString("choice" + (count + 1)).isEmpty()) {
            count++;
        }
        return count;
    }

    private static JSONObject poll(EventData data, int pollId, int event) {
        JSONObject poll = data.find("polls", "id", pollId);
        return poll != null && poll.optInt("instanceid") == event ? poll : null;
    }

    /** The quiz named by "quizid", of the event the caller's key selected. */
    private static JSONObject quiz(EventData data, Request r) {
        JSONObject quiz = data.find("quizzes", "quizid", r.getInt("quizid"));
        return quiz != null && quiz.optInt("instanceid") == r.session.optInt("instanceid") ? quiz : null;
    }

    /** A quiz's questions: those the download carries and those of a secured quiz, kept apart. */
    private static List<JSONObject> questions(EventData data, int quizId) {
        List<JSONObject> found = new ArrayList<>(data.findAll("quizquestions", "parentquizid", quizId));
        found.addAll(data.findAll("securedquestions", "parentquizid", quizId));
        return found;
    }
}
