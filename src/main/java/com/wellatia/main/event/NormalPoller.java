/*
 * Polls the backend for social data (messages, rooms, chat channels, chat messages and
 * participants, profiles, social users, polls, feed and canvas), stores each array through its
 * parser, signals the app for the kinds that changed and forwards the response's broadcast items
 * to the listener. The constructor builds the repeating task that calls poll() and then reports
 * the poller as running; start() and stop() drive it. Each request sends the stored GetSocial
 * timestamp, which dispatchUpdates advances after parsing, so the next poll continues from there.
 * Responses are handled through CommonUtils.runInBackground, and the listener and task are static,
 * shared by all instances.
 */
package com.wellatia.main.event;

import android.util.Log;

import com.wellatia.main.CDCanvasDao;
import com.wellatia.main.CDChatChannelDao;
import com.wellatia.main.CDChatMessageDao;
import com.wellatia.main.CDChatParticipantDao;
import com.wellatia.main.CDFeedDao;
import com.wellatia.main.CDMessageDao;
import com.wellatia.main.CDPollDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.CDSocialUserDao;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.sync.CanvasMapper;
import com.wellatia.main.sync.ChatChannelMapper;
import com.wellatia.main.sync.ChatMessageMapper;
import com.wellatia.main.sync.ChatParticipantMapper;
import com.wellatia.main.sync.FeedParser;
import com.wellatia.main.sync.MessageParser;
import com.wellatia.main.sync.PollSync;
import com.wellatia.main.sync.ProfileSync;
import com.wellatia.main.sync.RoomSync;
import com.wellatia.main.sync.SocialUserParser;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.NotificationUtil;
import com.wellatia.main.shared.util.RepeatingTask;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.util.TimeTracker;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a pre-defined request to the backend server on a set time interval, stores the parsed
 * response and relays its broadcast items to the listener.
 */
public class NormalPoller {

    /**
     * Assigned only in the constructor and read by the static callbacks, so a poll relies on an
     * instance having been created.
     */
    private static EventManager.PollerListener listener;

    private static void logWarn(String log) {
        Log.w("EventManager", log);
    }

    /**
     * Called from the request's error listener; it logs, prints the trace and reports
     * onPollerError, while the repeating task keeps running.
     */
    private static void onPollError(Exception e) {
        logError("Error occured in normal poller: " + e.getMessage());
        e.printStackTrace();
        listener.onPollerError();
    }

    private static void logError(String log) {
        Log.e("EventManager", log);
    }

    private static RepeatingTask poller;

    public NormalPoller(EventManager.PollerListener l) {

        listener = l;
        // The interval passed is 1000 * 8 = 8000, far shorter than the 60000 used by
        // MinimalPoller.
        poller = RepeatingTask.create(1000 * 8, new Callable() {

            @Override
            public java.lang.Object call() {


                return runCycle();
            }

            // Always returns CONTINUE, so failed cycles do not end the task; the running state is
            // reported once poll() returns.
            public RepeatingTask.TaskStatus runCycle() {
                poll();
                listener.onNormalPollerStateChanged(true);

                return RepeatingTask.TaskStatus.CONTINUE;
            }
        });
    }

    private static void handleResponse(JSONObject response) {

            // Logs the whole response at warning level on every cycle.
            logWarn("response = " + response.toString());

            // Runs the parsers before the broadcast items are relayed, so a listener handling an
            // item comes after this response's data has been processed.
            dispatchUpdates(response);

            JSONArray items = response.optJSONArray("broadcast");

            // A missing or non-array broadcast key is only logged; otherwise each JSONObject entry
            // goes to listener.onMessage in array order, and entries of any other type are skipped
            // with a warning.
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);

                    if (item == null) {

                        logWarn("Item is not an JSONObject");

                    } else {

                        listener.onMessage(item);
                    }
                }
            } else {
                logWarn("Server response did not contain broadcast item");
            }

    }

    /**
     * Feeds each known array to its parser, advances the GetSocial timestamp, then sends one
     * signal per non-empty kind. The key read here is feed, not the feeds key MinimalPoller reads.
     */
    private static void dispatchUpdates(JSONObject response) {
        new MessageParser().parseArray(response.optJSONArray("messages"));
        new RoomSync().parseArray(response.optJSONArray("rooms"));
        new ChatChannelMapper().parseArray(response.optJSONArray("channels"));
        new ChatMessageMapper().parseArray(response.optJSONArray("chatmessages"));
        new ChatParticipantMapper().parseArray(response.optJSONArray("chatparticipants"));
        new ProfileSync().parseArray(response.optJSONArray("profiles"));
        new SocialUserParser().parseArray(response.optJSONArray("socialusers"));
        new PollSync().parseArray(response.optJSONArray("polls"));
        new FeedParser().parseArray(response.optJSONArray("feed"));
        new CanvasMapper().parseArray(response.optJSONArray("canvas"));
        // Covers the ten tables the parsers above write to; the result becomes last_timestamp in
        // the next poll().
        CommonUtils.updateMaxTimeStamp("GetSocial", CDMessageDao.class,
                CDRoomDao.class, CDChatChannelDao.class, CDChatMessageDao.class,
                CDChatParticipantDao.class, CDProfileDao.class,
                CDSocialUserDao.class, CDPollDao.class, CDFeedDao.class, CDCanvasDao.class);

        // New messages also send ROOM_UPDATE, so a response with one message and one room sends
        // ROOM_UPDATE twice: once here and once in the rooms check below.
        if (response.has("messages") && response.optJSONArray("messages").length() > 0) {

            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.MESSAGE_UPDATE);
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.ROOM_UPDATE);
        }

        if (response.has("canvas") && response.optJSONArray("canvas").length() > 0) {

            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CANVAS);

        }

        // Chat messages raise a CHAT notification instead of a broadcast; channels, participants,
        // profiles and social users raise nothing.
        if (response.has("chatmessages") && response.optJSONArray("chatmessages").length() > 0) {

            NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
        }

        if(response.has("feed") && response.optJSONArray("feed").length() > 0) {

            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.FEED_UPDATE);

        }

        if(response.has("polls") && response.optJSONArray("polls").length() > 0) {

            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.POLL_LIVE);

        }

        if(response.has("rooms") && response.optJSONArray("rooms").length() > 0) {

            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.ROOM_UPDATE);

        }

    }

    private static void poll() {

        logWarn("Backup polling server...");

        try {
            // asObject() makes the response a JSONObject, which the cast before handleResponse
            // depends on; the room id parameter is sent as 0.
            RestCall.post().setUrl(ApiEndpoints.getSocialUrl).asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("last_timestamp", CommonUtils.getMaxTimeStamp("GetSocial"))
                    .addParam("instanceid", AppState.eventId)
                    .addParam("roomid ", 0)
                    .setResponseListener(new RestCall.RestResponseListener() {


                        @Override
                        public void onResponse(final Object response) {

                            // Response handling, with its parsing and database writes, runs off
                            // the callback's thread.
                            CommonUtils.runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    handleResponse((JSONObject) response);
                                }
                            });

                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String errorMessage) {
                            onPollError(error);

                        }
                    }).send();
        } catch (JSONException e) {
            // A JSONException while adding parameters skips only this request; the time tracking
            // check below still runs.
            e.printStackTrace();
            logError("Exeception in polling. This poll skipped. " + e.getMessage());
        }


        // Unlike MinimalPoller, the flush happens only when the tracker reports pending items.
        if (TimeTracker.hasPendingItems()) {
            //Flush all time tracking info
            logWarn("TimeUtil");
            TimeTracker.flushToServer();
        }


    }

    /**
     * Starts polling the server
     */
    public void start() {
        poller.start();
        logWarn("Started polling");
    }

    /**
     * Stop polling the server
     */
    public void stop() {
        // The listener is told false only after the task has been stopped.
        logWarn("Stopped normal polling");
        poller.stop();
        listener.onNormalPollerStateChanged(false);
    }

}
