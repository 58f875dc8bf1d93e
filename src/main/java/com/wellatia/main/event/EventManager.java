/*
 * Owns the three server connections for the current event, a web socket and two pollers, and turns
 * what they receive into EventMessage objects placed on EventQueue. All three share one
 * PollerListener, which builds the registration payload, parses each raw message and records each
 * connection's on/off state. isAnyPollerActive reads those flags, and EventPollTask stops its
 * repeating dispatch once they are all off. One instance is kept in a static field: getInstance
 * creates it, startPolling connects everything and listens for app status broadcasts, and
 * stopPolling or destroy shut it down. While the app reports it is ending, incoming messages are
 * dropped and the connections stay closed until it reports starting again.
 */
package com.wellatia.main.event;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventManager {

    /**
     * The single shared manager. It is null before the first getInstance and after destroy, and
     * onMessage drops messages while it is null.
     */
    private static EventManager instance;

    /**
     * Created lazily by startSocket and set back to null by stopSocket, so a restart builds a
     * fresh client. The two poller fields below follow the same pattern.
     */
    private WebsocketClient socketClient;

    private NormalPoller pollingClient;

    private MinimalPoller minimalPollingClient;

    /**
     * These connection flags are written only by the listener callbacks. isAnyPollerActive is true
     * while any one of them is set.
     */
    private boolean socketConnected;

    private boolean normalPollingActive;

    private boolean minimalPollingActive;

    /**
     * Set when the app reports is_ending and cleared after the restart on is_starting. While set,
     * onMessage drops incoming events.
     */
    private boolean stopping;

    private PollerListener listener = new PollerListener() {

        @Override
        public JSONObject createRegistrationJson() throws JSONException {
            JSONObject regDetails = new JSONObject();
            regDetails.put("apikey", AppState.apiKey);
            regDetails.put("sender", "Android");
            regDetails.put("rspType", "registerSocket");
            regDetails.put("instanceid", AppState.eventId);
            regDetails.put("action", "register");
            regDetails.put("module", "user");

            return regDetails;
        }

        /**
         * Called for every message received in the poller.
         *
         * @param message The string form of the message received.
         */
        @Override
        public void onRawMessage(String message) {
            try {
                onMessage(new JSONObject(message));
            } catch (JSONException e) {
                e.printStackTrace();
                logError("JSON return value cannot be parsed");
                // A message that is not valid JSON is reported and dropped; it never reaches
                // onMessage.
                CommonUtils
                        .showShortToast("Error encountered when getting message. Please restart the apps.");
            }
        }

        @Override
        public void onMessage(JSONObject obj) {
            try {
                logWarning("New event received: " + obj.toString());

                // The event is parsed before the stop check, so parse problems are still logged
                // during shutdown. EventQueue filters the enqueued event again by instance id and
                // duplicate broadcast id.
                final EventMessage event = parseEvent(obj);
                if (instance == null || stopping) {
                    return;
                }

                EventQueue.enqueue(event);
            } catch (Exception e) {
                // Any exception from parsing or enqueueing is logged here and not rethrown to the
                // connection that delivered the message.
                logError("Exception in onMessage: " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onSocketStateChanged(boolean isOn) {
            socketConnected = isOn;
        }

        @Override
        public void onPollerClosed() {
            logWarning("Poller closed");
        }

        @Override
        public void onNormalPollerStateChanged(boolean isOn) {
            normalPollingActive = isOn;
        }

        @Override
        public void onPollerOpened() {
            logWarning("Poller opened");
        }

        @Override
        public void onMinimalPollerStateChanged(boolean isOn) {
            minimalPollingActive = isOn;
        }

        @Override
        public void onPollerError() {
            logWarning("Poller error");
        }
    };

    /**
     * The activity argument is not stored; connections are created later by startPolling.
     */
    private EventManager(Activity mainUIActivity) {
    }

    /**
     * Later calls return the same instance and ignore their activity argument.
     */
    public static EventManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new EventManager(activity);
        }
        return instance;
    }

    public interface PollerListener {
        JSONObject createRegistrationJson() throws JSONException;

        /**
         * Called for every message received in the poller.
         *
         * @param message The string form of the message received.
         */
        void onRawMessage(String message);

        void onMessage(JSONObject obj);

        void onSocketStateChanged(boolean isOn);

        void onPollerClosed();

        void onNormalPollerStateChanged(boolean isOn);

        void onPollerOpened();

        void onMinimalPollerStateChanged(boolean isOn);

        void onPollerError();
    }

    static void logWarning(String msg) {
        Log.w("EventManager", msg);
    }

    /**
     * @param message String to be sent on the web socket.
     * @return True if sending was successful, otherwise false.
     */
    public static boolean isSocketChannelActive(String message) {
        // Returns false without sending when there is no manager or no socket client, for example
        // after stopSocket or destroy.
        return getExistingInstance() != null && getExistingInstance().socketClient != null ?
                getExistingInstance().socketClient.send(message) :
                false;
    }

    public static EventManager getExistingInstance() {
        return instance;
    }

    /**
     * Builds the message in two phases. The first try reads the header fields; an "error" reply,
     * or a missing type, module or action, is logged and leaves the remaining header fields unset
     * rather than failing. params is then copied into a string map from either a nested object or
     * a string holding JSON, and only a failure in that phase throws.
     */
    private EventMessage parseEvent(JSONObject obj) throws JSONException {
        final EventMessage message = new EventMessage();
        try {
            if (obj.has("error")) {
                if (obj.getString("error").equals("request is unauthorized")) {
                    CommonUtils
                            .showShortToast("There seems to be a connection problem. Please refresh your apps.");
                }

                throw new JSONException(obj.getString("error"));
            }

            // isNull is true both for an absent key and for a JSON null, so each optional id stays
            // null in either case.
            if (!obj.isNull("broadcastid")) {
                message.setBroadcastId(obj.getLong("broadcastid"));
            }
            if (!obj.isNull("timestamp_updated")) {
                message.setTimestampUpdated(obj.getLong("timestamp_updated"));
            }
            if (!obj.isNull("userid")) {
                message.setUserId(obj.getLong("userid"));
            }

            message.setType(obj.getString("type"));
            // instanceid stays null when absent, and EventQueue then discards the event.
            message.setInstanceId(obj.optString("instanceid", null));

            message.setModule(obj.getString("module"));
            message.setAction(obj.getString("action"));
        } catch (JSONException e) {
            e.printStackTrace();
            logError(obj.toString());
        }

        final Map<String, String> map = new HashMap<>();
        JSONObject paramsJson = new JSONObject(); // initially empty json

        try {
            if (obj.has("params")) {
                paramsJson = obj.getJSONObject("params");
            }
        } catch (JSONException e) {
            // Handles params sent as a JSON string, for example "{\"id\":\"5\"}". A string that is
            // not JSON throws out of parseEvent.
            paramsJson = new JSONObject(obj.getString("params"));
        }

        final Iterator<String> keys = paramsJson.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            // getString turns numbers and nested objects into their text form, so handlers receive
            // every param as a string; a nested poll object becomes its JSON text.
            map.put(key, paramsJson.getString(key));
        }

        message.setParams(map);
        return message;
    }

    private static void logError(String msg) {
        Log.e("EventManager", msg);
    }

    /**
     * Reuses an existing client if there is one and calls connect either way.
     */
    private void startSocket() {
        if (socketClient == null) {
            socketClient = new WebsocketClient(listener);
        }
        socketClient.connect();
    }

    /**
     * Disconnects and drops the client so the next start creates a new one. A second call only
     * logs.
     */
    private void stopSocket() {
        if (socketClient == null) {
            logWarning("Websocket client is null. Nothing done.");
        } else {
            socketClient.disconnect();
            socketClient = null;
        }
    }

    private void startNormalPolling() {
        if (pollingClient == null) {
            pollingClient = new NormalPoller(listener);
        }
        pollingClient.start();
    }

    private void stopNormalPolling() {
        if (pollingClient == null) {
            logWarning("Normal polling client is null. Nothing done.");
        } else {
            pollingClient.stop();
            pollingClient = null;
        }
    }

    private void startMinimalPolling() {
        if (minimalPollingClient == null) {
            minimalPollingClient = new MinimalPoller(listener);
        }
        minimalPollingClient.start();
    }

    private void stopMinimalPolling() {
        if (minimalPollingClient == null) {
            logWarning("Minimal polling client is null. Nothing done.");
        } else {
            minimalPollingClient.stop();
            minimalPollingClient = null;
        }
    }

    /**
     * Reflects the last state each connection reported through the listener, not a live check.
     */
    public boolean isAnyPollerActive() {
        return socketConnected || normalPollingActive || minimalPollingActive;
    }

    /**
     * Pauses all connections on is_ending and restarts them on the next is_starting. An
     * is_starting with no earlier is_ending does nothing, so a running manager is not started
     * twice.
     */
    private void onAppStatusChanged(String message) {
        if ("is_starting".equals(message)) {
            if (stopping) {
                logWarning("Pollers resumed");
                startPolling();
                stopping = false;
            }
        } else if ("is_ending".equals(message)) {
            stopping = true;
            stopPolling();
            logWarning("Pollers paused");
        }
    }

    /**
     * Does nothing while offline, which leaves the manager idle until it is called again.
     * Otherwise it registers the app-status receiver, starts each connection, and then starts the
     * dispatch loop.
     */
    public void startPolling() {
        if (CommonUtils.isOnline()) {
            BroadcastHelper.registerReceiver(EventManager.class,
                    BroadcastHelper.BroadcastAction.APP_STATUS,
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            onAppStatusChanged(intent
                                    .getStringExtra("message"));
                        }
                    });

            logWarning("apikey " + AppState.apiKey);
            startNormalPolling();
            startMinimalPolling();
            startSocket();

            EventPollTask.start();
        }
    }

    /**
     * Closes every connection, then stops the dispatch loop, which also clears any events still
     * queued.
     */
    public void stopPolling() {
        stopSocket();
        stopNormalPolling();
        stopMinimalPolling();

        EventPollTask.stop();
    }


    /**
     * Stops polling and clears the singleton instance.
     */
    public static void destroy() {
        if (instance != null) {
            instance.stopPolling();
        }
        instance = null;
    }
}
