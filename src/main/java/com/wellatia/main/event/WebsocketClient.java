package com.wellatia.main.event;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.JsonValidator;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebsocketClient {

    /**
     * Wrapper class for the actual websocket client. Any incoming event from the real client
     * will be relayed by this class to the caller
     */

    private WebSocket socket;
    /**
     * Static, like stopped, so shared by all instances. This is the wait in seconds before the
     * next reconnect attempt, kept within 1 to 15. A value of 1 also means no retry chain is
     * running; see the CLOSED check in connect.
     */
    private static int reconnectDelay = 1;

    //Set as true will stop the repeated registration
    private static boolean stopped = false;

    private EventManager.PollerListener listener;
    private Handler handler;
    /**
     * Used to indicate that this client is closed by calling disconnect. The purpose of this is to
     * disallow further reconnection attempts
     */
    private boolean closed = false;

    /**
     * Lets the anonymous listener and runnables reach this instance, where this would refer to the
     * anonymous class.
     */
    private WebsocketClient self;

    public WebsocketClient(EventManager.PollerListener l) {
        listener = l;
        self = this;
        // The handler uses the main looper, so registration repeats and delayed reconnects run on
        // the main thread.
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Called upon a successful connection. Sends a registration message and notifies the websocket
     * listener
     *
     * @param text which indicates the state as a string
     */
    private void onConnected(String text) {
        logWarn("Connected to server: " + text);
        try {
            // A failure to build or send the first registration is only logged. Listeners are
            // still told the socket opened and the repeat loop still starts.
            JSONObject registrationMessage = listener.createRegistrationJson();

            //Send the regsitration message
            socket.sendText(registrationMessage.toString());

        } catch (Exception e) {

            logError(" Error registering with server after connection.");
            e.printStackTrace();
        }

        //Notify the listener of a successful connection
        listener.onPollerOpened();
        listener.onSocketStateChanged(true);


        sendRegistration();

    }

    /**
     * connect and reconnect set stopped back to false, so this holds only until the next of those
     * calls. It takes effect at the next sendRegistration run, which drops pending callbacks.
     */
    public static void stopReconnecting() {
        stopped = true;
    }

    private void onMessage(String message) {

        logWarn("Socket IN: " + message);

        listener.onRawMessage(message);

    }

    private void onClosed(int code, String reason, boolean remote) {

        logWarn("Websocket client closed. code: " + code + " reason: " + reason);
        listener.onPollerClosed();
        listener.onSocketStateChanged(false);

    }

    private void onError(String message) {

        logError("Error occured in websocket client: " + message);

        if (socket != null) {
            socket.disconnect();
        }

        listener.onPollerError();
        listener.onSocketStateChanged(false);



    }

    /*
    Builds the registration message, resets the reconnect delay and sets the ping interval.
    Repeats every ten seconds while the socket is open, until stopReconnecting() is called.
     */

    private void sendRegistration() {

        // The loop ends on its own once socket is null or socket.isOpen() is false, because no further
        // run is posted.
        if (socket != null && socket.isOpen()) {

            try {
                JSONObject request = new JSONObject();
                request.put("action", "register");
                request.put("module", "user");
                request.put("instanceid", AppState.eventId);
                request.put("apikey", AppState.apiKey);
                request.put("userid", AppState.userId);

                JsonValidator.validateJson(request);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each run resets the backoff, so a failure after a working period starts again at 1
            // second.
            reconnectDelay = 1;

            socket.setPingInterval(1000L * 5);

            if (!stopped) {
                //Repeat the registration every ten seconds until stopReconnecting() is called
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendRegistration();
                    }
                }, 1000 * 10);
            } else {
                //Registration repeats have been stopped, drop any pending callbacks
                handler.removeCallbacksAndMessages(null);
            }


        }

    }

    private static void logWarn(String log) {
        Log.w("WebsocketClient", log);
    }

    private static void logError(String log) {
        Log.e("WebsocketClient", log);
    }

    /**
     * Connects to the websocket. An existing socket is disconnected and replaced by a new one
     */
    public void connect() {
        // Clears both flags so reconnecting works again after disconnect or stopReconnecting.
        closed = false;
        stopped = false;
        URI server = null;
        final String serverAddress = ApiEndpoints.websocketUrl;
        logWarn("Starting websocket connection on: " + serverAddress);
        try {
            server = new URI(serverAddress);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            logError("Error parsing url");
            // A bad URL returns before the existing socket is touched.
            return;
        }

        if (socket != null) {
            //An old connection exists. Destroy this connection and create a new one
            socket.disconnect();
            socket = null;
        }

        WebSocketFactory builder = new WebSocketFactory();

        try {

            socket = builder
                    .setConnectionTimeout(1000 * 20)
                    .createSocket(server)
                    .addListener(new WebSocketAdapter() {

                        @Override
                        public void onTextMessage(WebSocket ws, String message) throws Exception {
                            super.onTextMessage(ws, message);
                            self.onMessage(message);
                        }

                        @Override
                        public void onStateChanged(WebSocket ws, WebSocketState state) throws Exception {
                            super.onStateChanged(ws, state);

                            if (state == WebSocketState.OPEN) {
                                if (closed) {
                                    // disconnect was called while this socket was connecting. It is
                                    // closed after connect() returns: the library starts its threads
                                    // only after this callback, so a disconnect here sends no close.
                                    return;
                                }
                                // During a reconnect the field still holds the old socket here
                                self.socket = ws;
                                //A connection has been properly opened, now register to the server via websocket
                                logWarn("Connection succeeded!");
                                self.onConnected(state.name());

                                reconnectDelay = 1;
                            }

                            // Reconnects only when reconnectDelay is 1. A failed reconnect raises
                            // it to 2 or more, so CLOSED events during backoff don't start a
                            // second retry chain.
                            if (state == WebSocketState.CLOSED && reconnectDelay == 1) {

                                //Connection was closed, start reconnecting. When an open state is indicated,
                                //reconnectDelay is reset to 1
                                logWarn("Websocket client closed.");

                                // Fixed code and reason; onClosed uses them only for logging.
                                onClosed(500, "", true);
                                self.reconnect();
                            }
                        }

                        @Override
                        public void onConnectError(WebSocket ws, WebSocketException ex) throws Exception {
                            super.onConnectError(ws, ex);
                            self.onError(ex.getMessage());
                        }

                        @Override
                        public void onDisconnected(WebSocket ws, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean remote) throws Exception {
                            super.onDisconnected(ws, serverCloseFrame, clientCloseFrame, remote);
                            logWarn("Error encountered: " + remote);

                            listener.onPollerClosed();
                            listener.onSocketStateChanged(false);

                        }
                    });

            // The task connects the socket built here even if the field is replaced before it
            // runs. A failure is only printed, and listeners aren't notified from this path.
            final WebSocket current = socket;

            AsyncTask<Void, Void, Void> connectionTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        current.connect();
                        if (closed) {
                            current.disconnect();
                        }
                    } catch (WebSocketException e) {
                        e.printStackTrace();
                    }

                    return null;
                }
            };

            connectionTask.execute();


        } catch (IOException e) {
            // If the builder throws, socket stays null and a later reconnect falls back to
            // connect().
            e.printStackTrace();
        }
    }

    /**
     * @param message to be send to the server
     * @return true if sending was successful, false if the websocket is not open or it's null
     */
    public boolean send(String message) {
        Log.w("socketout", message);
        boolean result = false;
        if (socket != null && socket.isOpen()) {
            socket.sendText(message);
            result = true;
        }
        return result;
    }

    /**
     * Tries to reconnect upon the client lifecycle. This method will automatically increase the
     * reconnectDelay var by one after each attempt, until a connection succeeds or the reconnectDelay hits its
     * max value set at 15. Does nothing if closed var is set as true
     */
    public void reconnect() {
        // Does nothing after disconnect until connect clears closed.
        if (!closed) {
            stopped = false;
            if (socket != null) {
                final WebSocket current = socket;

                AsyncTask<Void, Void, Void> connectionTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... voids) {

                        try {
                            // Assigned on the background thread and read in onPostExecute on the
                            // main thread.
                            WebSocket fresh = current.recreate().connect();
                            if (closed) {
                                fresh.disconnect();
                            } else {
                                socket = fresh;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (WebSocketException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        if (socket != null && socket.isOpen()) {
                            //Reconnected
                            logWarn("Connection restarted!");
                            //Remove any pending callbacks/messages up on successful attempt
                            handler.removeCallbacksAndMessages(null);
                            // Pending callbacks were removed first, so only one registration loop
                            // is left after sendRegistration posts its next run.
                            sendRegistration();
                        } else {
                            // Waits reconnectDelay seconds and then raises it, so delays run 1, 2,
                            // 3 and so on up to 15, then stay at 15 for every later failure.
                            logWarn("Restart fails. Restarting in " + reconnectDelay + " seconds");

                            //Call reconnect on itself after timeout
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    self.reconnect();
                                }
                            }, reconnectDelay * 1000);

                            //Increase the delay, but only up to 15 seconds
                            reconnectDelay = Math.min(reconnectDelay + 1, 15);

                        }
                    }
                };

                connectionTask.execute();
            } else {
                //The socket has become null somehow. Create a new one.
                connect();
            }
        }

    }

    /**
     * Disconnects and nullifies the socket to manually close the underlying client. Call connect to
     * restablish the connection
     */
    public void disconnect() {
        logWarn("Closing websocket...");
        // Set before callbacks are removed, so a retry posted afterwards by an in-flight reconnect
        // returns at the closed check.
        closed = true;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (this.socket != null) {
            this.socket.disconnect();
            this.socket = null;
            logWarn("Closing websocket... done");
        }

        // Reset so the first CLOSED event after the next connect can start reconnecting.
        reconnectDelay = 1;

    }


}
