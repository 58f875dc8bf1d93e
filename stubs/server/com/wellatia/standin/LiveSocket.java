// Part of the stand-in event server (see EventServer): the websocket the app keeps open to the event
// server (ApiEndpoints.websocketUrl). A device registers with its API key ({module "user", action
// "register", apikey, instanceid}) and is answered "device registration successful"; then it gets
// the live commands of its event (LiveApi) and the chat of its user (ChatRelay, which also handles
// the chat actions it sends). A message with an unknown key is answered "request is unauthorized".
package com.wellatia.standin;

import com.wellatia.main.config.ApiEndpoints;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LiveSocket extends WebSocketServer {
    private static LiveSocket running;
    private static EventServer events;

    private final EventData data;
    /** Each open connection's API key, once it has registered. */
    private final Map<WebSocket, String> keys = new ConcurrentHashMap<>();
    /** Every message a device sent, oldest first. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private LiveSocket(EventServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.data = server.data;
        setReuseAddr(true);
    }

    /** Starts the websocket where the app's websocket URL points (once; again after down()). */
    public static synchronized void serve(EventServer server) {
        events = server;
        if (running == null) {
            running = new LiveSocket(server, URI.create(ApiEndpoints.websocketUrl).getPort());
            running.start();
            try {
                running.started.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The websocket while it runs, else null. */
    public static synchronized LiveSocket running() {
        return running;
    }

    /** Takes the websocket down (its devices are cut off and can't reconnect until serve()). */
    public static synchronized void down() throws InterruptedException {
        if (running != null) {
            running.stop(1000);
            running = null;
        }
    }

    /** Brings the websocket up again after down(). */
    public static void up() {
        serve(events);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        keys.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        try {
            JSONObject message = new JSONObject(text);
            received.add(message);
            synchronized (data) {
                JSONObject session = data.find("apikeys", "apikey", message.optString("apikey"));
                if (session == null) {
                    conn.send(new JSONObject().put("error", "request is unauthorized").toString());
                    return;
                }
                keys.put(conn, session.getString("apikey"));
                String module = message.optString("module");
                String action = message.optString("action");
                if ("user".equals(module) && "register".equals(action)) {
                    conn.send(new JSONObject().put("type", "response").put("module", "user").put("action", "register")
                            .put("instanceid", String.valueOf(session.optInt("instanceid")))
                            .put("params", new JSONObject().put("message", "device registration successful")
                                    .put("apikey", session.getString("apikey"))).toString());
                } else if ("chat".equals(module)) {
                    String refused = new ChatRelay(data, this, session).handle(action, params(message));
                    if (refused != null) {
                        conn.send(new JSONObject().put("error", refused).toString());
                    }
                } else {
                    conn.send(new JSONObject().put("error", "unknown request " + module + "/" + action).toString());
                }
            }
        } catch (JSONException e) {
            conn.send("{\"error\":\"bad request\"}");
        }
    }

    /** "params" as an object, or as text holding one. */
    private static JSONObject params(JSONObject message) throws JSONException {
        Object params = message.opt("params");
        return params instanceof JSONObject ? (JSONObject) params
                : params == null ? new JSONObject() : new JSONObject(params.toString());
    }

    /** Sends the message to every registered device of the event; returns how many. */
    int sendToEvent(int instance, JSONObject message) {
        int sent = 0;
        for (Map.Entry<WebSocket, String> device : keys.entrySet()) {
            JSONObject session = data.find("apikeys", "apikey", device.getValue());
            if (session != null && session.optInt("instanceid") == instance && device.getKey().isOpen()) {
                device.getKey().send(message.toString());
                sent++;
            }
        }
        return sent;
    }

    /** Sends the message to every registered device of the user in the event. */
    void sendToUser(int instance, int user, JSONObject message) {
        for (Map.Entry<WebSocket, String> device : keys.entrySet()) {
            JSONObject session = data.find("apikeys", "apikey", device.getValue());
            if (session != null && session.optInt("instanceid") == instance && session.optInt("userid") == user
                    && device.getKey().isOpen()) {
                device.getKey().send(message.toString());
            }
        }
    }

    /** Whether a device of the user is registered for the event. */
    public boolean registered(int instance, int user) {
        for (String key : keys.values()) {
            JSONObject session = data.find("apikeys", "apikey", key);
            if (session != null && session.optInt("instanceid") == instance && session.optInt("userid") == user) {
                return true;
            }
        }
        return false;
    }
}
