// Stand-in for the app's event server, which can't be had here (see README): a small HTTP server
// on this machine that answers the calls the app makes, in the shapes its parsers read, from the
// sample event in stubs/server/data and the files in stubs/server/files.
package com.wellatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class EventServer {
    /** A call the app made: its path, parameters (JSON body, form or multipart) and uploaded files. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The request's headers, by lower-case name (the first value of each). */
        public final Map<String, String> headers = new HashMap<>();
        /** The API key's row (apikey, userid, instanceid: the event selected) for calls that need a key. */
        public JSONObject session;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name) {
            String value = get(name).trim();
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        }
    }

    /** What the server answers: a status and a body of the given type. */
    public static class Response {
        final int status;
        final byte[] body;
        final String type;
        /** Where a redirect (302) sends the browser, else null. */
        String location;

        public Response(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        public static Response redirect(String location) {
            Response response = new Response(302, new byte[0], "text/plain");
            response.location = location;
            return response;
        }

        /** A form-encoded answer (OAuth 1 tokens). */
        public static Response form(String body) {
            return new Response(200, body.getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
        }

        public static Response json(Object body) {
            return new Response(200, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        public static Response error(int status, String message) {
            return new Response(status, new JSONObject(Map.of("error", message)).toString().getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final File ROOT = new File("stubs/server");

    private static EventServer running;
    private static final String STOP = "standin.server.stop";

    public final EventData data;
    public final List<Request> calls = new ArrayList<>();
    /** The social sign-in services (Twitter, LinkedIn) the share screen posts to. */
    public final SocialApi social;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Set<String> open = ConcurrentHashMap.newKeySet();
    private final HttpServer http;

    private EventServer(String baseUrl) throws IOException {
        data = new EventData(new File(ROOT, "data"), baseUrl);
        int port = URI.create(baseUrl).getPort();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        Accounts.register(this);
        SyncApi.register(this);
        UsageApi.register(this);
        PdfApi.register(this);
        CheckinApi.register(this);
        LiveApi.register(this);
        LiveSocket.serve(this);
        FeedApi.register(this);
        PeopleApi.register(this);
        InfoApi.register(this);
        DiscussionApi.register(this);
        QuizApi.register(this);
        SurveyApi.register(this);
        AgendaApi.register(this);
        social = SocialApi.register(this);
        http.start();
    }

    /**
     * Starts the server where the app's base URL points (once per JVM), with the sample event
     * loaded afresh, and returns it.
     */
    public static synchronized EventServer start(String baseUrl) throws IOException {
        if (running == null) {
            // A test run in another Robolectric sandbox (another class loader) may still hold the
            // ports: its servers are stopped through the JVM-wide handle it left.
            Object other = System.getProperties().get(STOP);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            running = new EventServer(baseUrl);
            HttpServer http = running.http;
            System.getProperties().put(STOP, (Runnable) () -> {
                http.stop(0);
                try {
                    LiveSocket.down();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        running.data.reload();
        running.calls.clear();
        running.social.refuseSignIn = false;
        return running;
    }

    /** A call that needs a valid API key (else 401); the handler finds its row in request.session. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A call that needs no API key (the login calls). */
    public void routeOpen(String path, Handler handler) {
        routes.put(path, handler);
        open.add(path);
    }

    /** The calls made to a path so far, oldest first. */
    public synchronized List<Request> callsTo(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : calls) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                response = file(path);
            } else {
                Request request = parse(exchange, path);
                synchronized (this) {
                    calls.add(request);
                }
                synchronized (data) {
                    request.session = data.find("apikeys", "apikey", request.get("apikey"));
                    response = request.session == null && !open.contains(path)
                            ? Response.error(401, "Invalid API key") : handler.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        if (response.location != null) {
            exchange.getResponseHeaders().set("Location", response.location);
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    /** Any other path is a file the app downloads: an image, the asset zip, a language file. */
    private Response file(String path) throws IOException {
        File file = new File(new File(ROOT, "files"), new File(path).getName());
        if (!file.isFile()) {
            return new Response(404, new byte[0], "text/plain");
        }
        return new Response(200, Files.readAllBytes(file.toPath()), "application/octet-stream");
    }

    private static Request parse(HttpExchange exchange, String path) throws Exception {
        Request request = new Request(exchange.getRequestMethod(), path);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(java.util.Locale.ROOT), header.getValue().get(0));
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, request.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    request.params.put(key, json.isNull(key) ? "" : String.valueOf(json.get(key)));
                }
            } else {
                form(text, request.params);
            }
        }
        return request;
    }

    private static void form(String text, Map<String, String> params) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                request.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
