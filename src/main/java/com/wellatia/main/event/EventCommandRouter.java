/*
 * Turns server commands into app behaviour: route looks up a handler by module name in a static
 * table filled once when the class loads, and that handler reads the action and the string params.
 * A handler then launches or finishes a screen, stores data through the sync mappers, or sends an
 * in-app broadcast. Most screen work goes through AppState.currentActivity, so routing expects a
 * foreground activity to be set. Commands arrive from EventPollTask, which takes one event from
 * EventQueue per step, so handlers run in queue order.
 */
package com.wellatia.main.event;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.wellatia.main.config.AppState;
import com.wellatia.main.net.UpdateTask;
import com.wellatia.main.sync.ChatChannelMapper;
import com.wellatia.main.sync.ChatMessageMapper;
import com.wellatia.main.sync.ChatParticipantMapper;
import com.wellatia.main.sync.FeedParser;
import com.wellatia.main.sync.PollSync;
import com.wellatia.main.event.activity.EventAnnouncementActivity;
import com.wellatia.main.event.activity.EventSlidesActivity;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.NotificationUtil;
import com.wellatia.main.view.feedback.FeedbackQuestionActivity;
import com.wellatia.main.view.poll.LivePollActivity;
import com.wellatia.main.view.poll.PollResultActivity;
import com.wellatia.shared.misc.HttpCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventCommandRouter {

    /**
     * Keyed by the module string of an incoming event, and each key maps to exactly one handler.
     * The map is private and filled only in the static block below, so its contents are fixed once
     * the class has loaded.
     */
    private static Map<String, CommandHandler> handlers = new HashMap<>();

    static {
        // Each entry only forwards to the matching private handle method. Adding a module needs
        // one put here and one method below.
        handlers.put("slides", new CommandHandler() {
            @Override
            public void handle(String action, Map<String, String> params) {
                handleSlidesCommand(action, params);
            }
        });

        handlers.put("feedback", new CommandHandler() {
            @Override
            public void handle(String action, Map<String, String> params) {
                handleFeedbackCommand(action, params);
            }
        });
        handlers.put("announcement", new CommandHandler() {
            @Override
            public void handle(String action, Map<String, String> params) {
                handleAnnouncementCommand(action, params);
            }
        });

        handlers.put("deactivate", new CommandHandler() {
            @Override
            public void handle(String action, Map<String, String> params) {
                handleDeactivateCommand(action, params);
            }
        });


        handlers.put("update", new CommandHandler() {
            @Override
            public void handle(String action, Map<String, String> params) {
                handleUpdateCommand(action, params);
            }
        });


        handlers.put("chat", new CommandHandler() {
            @Override
            public void handle(String action, Map<String, String> params) {
                handleChatCommand(action, params);
            }
        });

        handlers.put("poll", new CommandHandler() {
            @Override
            public void handle(String action, Map<String, String> params) {
                handlePollCommand(action, params);
            }
        });

        handlers.put("feed", new CommandHandler() {
            @Override
            public void handle(String action, Map<String, String> params) {
                handleFeedCommand(action, params);
            }
        });


        handlers.put("general", new CommandHandler() {
            @Override
            public void handle(String action, Map<String, String> params) {
                handleGeneralCommand(action, params);
            }
        });

        handlers.put("user", new CommandHandler() {
            @Override
            public void handle(String action, Map<String, String> params) {
                handleUserCommand(action, params);
            }
        });
    }

    /**
     * Starts clazz from the current foreground activity and copies every param in as a string
     * extra. REORDER_TO_FRONT brings an existing instance of that activity forward instead of
     * stacking a new copy. When no activity is current it logs and starts nothing.
     */
    private static void launchActivity(final Class<?> clazz, final Map<String, String> params) {
        final Activity a = AppState.currentActivity;

        if (a == null) {
            logError("Current top activity is null.");
            return;
        }

        final Intent i = new Intent(a, clazz);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        for (Map.Entry<String, String> e : params.entrySet()) {
            i.putExtra(e.getKey(), e.getValue());
        }
        a.startActivity(i);
    }

    /**
     * Takes extras as alternating key and value strings, so ("message", "Hi") becomes the map
     * message=Hi. An odd count, such as three strings, throws IllegalStateException before
     * anything launches. A repeated key keeps its last value.
     */
    private static void launchActivity(final Class<?> clazz,
                                       final String... extras) {
        if (extras.length % 2 != 0) {
            throw new IllegalStateException("Extras size not an even number");
        }

        final Map<String, String> eventMap = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            eventMap.put(extras[i], extras[i + 1]);
        }
        launchActivity(clazz, eventMap);
    }

    private static void logWarning(String msg) {
        Log.w("EventManager", msg);
    }

    /**
     * Logs every param, then hands the action and the same params map to the handler registered
     * for module, so a handler that writes into params changes the caller's map. A null or empty
     * module, or one with no entry such as "unknown", is only logged and dropped.
     */
    public static void route(String module, String action, final Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            logWarning("\t\t" + e.getKey() + " : " + e.getValue());
        }

        if (module == null || "".equals(module)) {
            logWarning("Module not found.");
            return;
        }

        CommandHandler handler = handlers.get(module);
        if (handler == null) {
            logWarning("Mapping not found for module: " + module);
        } else {
            logWarning("Executing command: " + module);
            handler.handle(action, params);
        }
    }

    /**
     * Callback shape shared by every entry in handlers. The action passed in may be null or empty,
     * and each implementation decides what to do about that.
     */
    private interface CommandHandler {
        void handle(String action, Map<String, String> params);
    }

    private static void logError(String msg) {
        Log.e("EventManager", msg);
    }

    /**
     * A missing action is only logged and processing goes on, as in the other handlers.
     * Registration counts as confirmed only when the message text matches exactly and "apikey"
     * equals AppState.apiKey, the same value sent as "apikey" by createRegistrationJson.
     */
    private static void handleUserCommand(String action, Map<String, String> params) {
        if (action == null || action.isEmpty()) {
            logWarning("action not found for command");
        }
        final String message = "message";
        if (params.containsKey(message)) {
            final String value = params.get(message);
            if (value.equals("device registration successful")) {
                final String apikey = "apikey";
                if (params.containsKey(apikey) && (params.get(apikey).equals(AppState.apiKey))) {
                    WebsocketClient.stopReconnecting();
                }
            }
        }
    }

    /**
     * Acts on two actions. "updateall" refreshes the event data behind a blocking progress dialog,
     * and "closeallpopups" broadcasts DEACTIVATE_LIVE and finishes the current screen if it shows
     * a poll. Any other action, including a missing one, does nothing beyond the warning.
     */
    private static void handleGeneralCommand(String action, Map<String, String> params) {
        if (action == null || action.isEmpty()) {
            logWarning("action not found for command");
        }
        if ("updateall".equals(action)) {
            // The dialog is built and shown on the calling thread before the background work
            // starts. It cannot be dismissed by the user because both cancel options are off.
            final ProgressDialog progressDialog = new ProgressDialog(AppState.currentActivity);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Updating event...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The UpdateTask is created and started off the calling thread. The dialog is closed
            // either by the failure callback, which also shows a toast, or by the check after
            // start() returns. The isShowing checks stop it from being dismissed twice.
            CommonUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    new UpdateTask(AppState.currentActivity, new HttpCallback() {
                        @Override
                        public void success(Object result) {

                        }

                        @Override
                        public void failure(String cause) {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            CommonUtils
                                    .showShortToast("Update has encountered error due to connection problem.");
                        }
                    }).start();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }

            });
        } else if ("closeallpopups".equals(action)) {
            // close the live popup
            BroadcastHelper
                    .sendBroadcast(BroadcastHelper.BroadcastAction.DEACTIVATE_LIVE);

            // Switches on the simple class name. Only LivePollActivity and PollResultActivity are
            // finished; any other foreground screen stays open and relies on the broadcast above.
            switch (AppState.currentActivity.getClass().getSimpleName()) {
                case "LivePollActivity":
                case "PollResultActivity":
                    AppState.currentActivity.finish();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Only "incomingfeed" is acted on. The JSON text under "feed" is parsed and stored through
     * FeedParser, and FEED_UPDATE is then broadcast so views can refresh.
     */
    private static void handleFeedCommand(String action, Map<String, String> params) {
        if (action == null || "".equals(action)) {
            logWarning("action not found for command");
        }
        if ("incomingfeed".equals(action)) {
            // Any failure, including a missing or malformed feed, is printed and swallowed.
            // FEED_UPDATE is sent only after a successful parse.
            try {
                FeedParser feedParser = new FeedParser();
                JSONObject feedObj = new JSONObject(params.get("feed"));
                feedParser.parseObject(feedObj);
                BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.FEED_UPDATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards a slide action from the allowed list to EventSlidesActivity. Any action outside the
     * list is logged as an error and nothing launches.
     */
    private static void handleSlidesCommand(String action, Map<String, String> params) {
        if (action == null || "".equals(action)) {
            logWarning("action not found for command");
        }

        // Matching is case-sensitive, so "Jump" or "qaactivate" is rejected. A null or empty
        // action also fails contains and returns here.
        List<String> actionList = Arrays.asList("jump", "activate", "QAActivate", "QADeactivate", "FollowActivate", "FollowDeactivate", "ExitActivate", "ExitDeactivate", "ScrollActivate", "ScrollDeactivate");
        if (!actionList.contains(action)) {
            logError("Unable to parse command");
            return;
        }

        // Writing the action into params lets it reach the activity as the "action" extra along
        // with every server param. This writes into the map that route was given.
        params.put("action", action);
        launchActivity(EventSlidesActivity.class, params);
    }


    /**
     * Opens the survey named in "surveyid" only when the action is "display".
     */
    private static void handleFeedbackCommand(String action, Map<String, String> params) {
        if (action == null || "".equals(action)) {
            logWarning("contentAction not found for command");
        }
        if ("display".equals(action)) {
            // surveyid must be a decimal integer string. A value of 0 opens no screen.
            final int surveyId = Integer.parseInt(params.get("surveyid"));

            // forcecompletion is optional and counts as forced only when it parses to exactly 1.
            // For example "1" gives forced=true, while "2" or an absent key gives false.
            int force = 0;
            if (params.containsKey("forcecompletion")) {
                force = Integer.parseInt(params.get("forcecompletion"));
            }

            final boolean forceComplete = (force == 1);
            if (surveyId != 0) {
                // display the feedback
                Intent i = new Intent(AppState.currentActivity, FeedbackQuestionActivity.class);
                // These extras are an int and a boolean, unlike the string extras from
                // launchActivity, so the screen must read them with typed getters. No reorder flag
                // is set, so a new screen is started each time.
                i.putExtra("surveyid", surveyId);
                i.putExtra("forced", forceComplete);

                AppState.currentActivity.startActivity(i);
            }
        }
    }


    /**
     * Shows the "message" param in EventAnnouncementActivity, passing an empty string when the
     * server sent none. The action is ignored, so any action shows the announcement.
     */
    private static void handleAnnouncementCommand(String action, Map<String, String> params) {
            final String message = params.get("message");
            final String s = (message == null) ? "" : message;
            launchActivity(EventAnnouncementActivity.class, "message", s);
    }

    /**
     * The poll under "poll" is parsed and stored before the action is checked. Local poll data is
     * therefore updated even when the action is missing or unknown.
     */
    private static void handlePollCommand(String commandAction, Map<String, String> params) {
        // The id stays -1 when parsing fails. The display and result screens then receive id -1,
        // and the close checks match only a screen whose poll id is -1.
        int pollId = -1;
        try {
            JSONObject pollObject = new JSONObject(params.get("poll"));
            (new PollSync()).parseObject(pollObject);
            pollId = pollObject.getInt("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (commandAction == null || commandAction.isEmpty()) {
            logWarning("action not found for command");
            return;
        }
        switch (commandAction) {
            // Broadcasts POLL_LIVE, then starts LivePollActivity with the id of the newly stored
            // poll.
            case "display":
                Intent intent = new Intent(AppState.currentActivity, LivePollActivity.class);
                intent.putExtra("id", pollId);

                BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.POLL_LIVE);

                // it shouldn't open up the live poll activity twice
                if (AppState.currentActivity.getClass().getSimpleName().equals("LivePollActivity"))
                    AppState.currentActivity.finish();

                AppState.currentActivity.startActivity(intent);
                break;
            // votecount goes through String.valueOf, so a missing count arrives as the text "null"
            // rather than as a null extra.
            case "displayResults":
                Intent intent2 = new Intent(AppState.currentActivity, PollResultActivity.class);
                intent2.putExtra("id", pollId);
                intent2.putExtra("votecount", String.valueOf(params.get("votecount")));

                // When the results screen is already in front, only its intent is replaced and no
                // new screen starts. setIntent changes what getIntent returns but does not redraw
                // the screen by itself.
                if (AppState.currentActivity.getClass().getSimpleName().equals("PollResultActivity"))
                    AppState.currentActivity.setIntent(intent2);
                else
                    AppState.currentActivity.startActivity(intent2);
                break;
            case "deactivate":
                // close the live poll activity if it is showing this poll
                if (AppState.currentActivity.getClass().getSimpleName().equals("LivePollActivity")) {
                    // The cast relies on the simple-name check above.
                    LivePollActivity liveActivity = (LivePollActivity) AppState.currentActivity;
                    if (liveActivity.getPollId() == pollId)
                        AppState.currentActivity.finish();
                }
                break;
            // Mirrors deactivate for the results screen, which is finished only when it shows the
            // same poll id.
            case "undisplayResults":
                if (AppState.currentActivity.getClass().getSimpleName().equals("PollResultActivity")) {
                    PollResultActivity liveActivity = (PollResultActivity) AppState.currentActivity;
                    if (liveActivity.getPollId() == pollId)
                        AppState.currentActivity.finish();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Ignores the action and params and only broadcasts DEACTIVATE_LIVE, the same signal that
     * closeallpopups sends.
     */
    private static void handleDeactivateCommand(String action, Map<String, String> params) {
        BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.DEACTIVATE_LIVE);
    }

    /**
     * Starts a data refresh with the application context and a null callback, so no result is
     * reported back to this class.
     */
    private static void handleUpdateCommand(String action, Map<String, String> params) {
        new UpdateTask(AppState.appContext, null).execute();
    }

    /**
     * Each recognised action, compared case-insensitively, first stores the related records
     * through a mapper. It then broadcasts an intent whose "type" extra names the action, and most
     * actions also post a chat notification. createdchannel and invitedperson post no
     * notification, and unknown actions do nothing after the log.
     */
    private static void handleChatCommand(String action, Map<String, String> params) {
        Log.w("socketCommandManager", action + "\n" + params.toString());

        // userId defaults to 0 when chat_participant is missing, is not valid JSON, or has no
        // userid field. For example {"userid":12} gives 12.
        int userId = 0;
        if (params.containsKey("chat_participant")) {
            try {
                JSONObject chat_participant = new JSONObject(params.get("chat_participant"));
                userId = chat_participant.optInt("userid", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // incomingmessage and the two invitation actions use the CHAT broadcast; the channel
        // actions use CHANNEL_UPDATE.
        if ("incomingmessage".equalsIgnoreCase(action)) {
            new ChatMessageMapper().parseFromMap(params, "chat_message");
            Intent intent = new Intent();
            intent.putExtra("type", "incomingmessage");
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CHAT, intent);
            NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
        } else if ("joinedchannel".equalsIgnoreCase(action)) {
            new ChatParticipantMapper().parseFromMap(params, "chat_participant");
            Intent intent = new Intent();
            intent.putExtra("type", "joinedchannel");
            intent.putExtra("userid", userId);
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CHANNEL_UPDATE, intent);
            NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
        } else if ("leftchannel".equalsIgnoreCase(action)) {
            new ChatParticipantMapper().parseFromMap(params, "chat_participant");

            Intent intent = new Intent();
            intent.putExtra("type", "leftchannel");
            intent.putExtra("userid", userId);
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CHANNEL_UPDATE, intent);
            NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
        } else if ("blockedchannel".equalsIgnoreCase(action)) {
            new ChatParticipantMapper().parseFromMap(params, "chat_participant");
            Intent intent = new Intent();
            intent.putExtra("type", "blockedchannel");
            intent.putExtra("userid", userId);
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CHANNEL_UPDATE, intent);
            NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
        } else if ("unblockedchannel".equalsIgnoreCase(action)) {
            new ChatParticipantMapper().parseFromMap(params, "chat_participant");
            Intent intent = new Intent();
            intent.putExtra("type", "unblockedchannel");
            intent.putExtra("userid", userId);
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CHANNEL_UPDATE, intent);
            NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
        } else if ("deletedchannel".equalsIgnoreCase(action)) {
            new ChatParticipantMapper().parseFromMap(params, "chat_participant");
            Intent intent = new Intent();
            intent.putExtra("type", "deletedchannel");
            intent.putExtra("userid", userId);
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CHANNEL_UPDATE, intent);
            NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
        } else if ("createdchannel".equalsIgnoreCase(action)) {
            // The channel is stored before its participants. The plural key chat_participants is
            // used here, and its raw JSON text is sent as "result" instead of a user id.
            new ChatChannelMapper().parseFromMap(params, "chat_channel");
            new ChatParticipantMapper().parseFromMap(params, "chat_participants");

            Intent intent = new Intent();
            intent.putExtra("type", "createdchannel");
            intent.putExtra("result", params.get("chat_participants"));
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CHANNEL_UPDATE, intent);
        } else if ("invitedperson".equalsIgnoreCase(action)) {
            new ChatChannelMapper().parseFromMap(params, "chat_channel");
            Intent intent = new Intent();
            intent.putExtra("type", "invitedperson");
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CHANNEL_UPDATE, intent);
        } else if ("acceptedinvitation".equalsIgnoreCase(action)) {
            new ChatParticipantMapper().parseFromMap(params, "chat_participant");
            Intent intent = new Intent();
            intent.putExtra("type", "acceptedinvitation");
            intent.putExtra("userid", userId);
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CHAT, intent);
            NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
        } else if ("rejectedinvitation".equalsIgnoreCase(action)) {
            new ChatParticipantMapper().parseFromMap(params, "chat_participant");
            Intent intent = new Intent();
            intent.putExtra("type", "rejectedinvitation");
            intent.putExtra("userid", userId);
            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CHAT, intent);
            NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
        }


    }
}
