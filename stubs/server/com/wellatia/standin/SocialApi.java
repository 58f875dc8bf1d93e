// Part of the stand-in event server (see EventServer): the social sign-in services that the share
// screen posts to, which can't be had here, answered plainly on this machine. Twitter, as the real
// twitter4j calls it (src/test/resources/twitter4j.properties points it here): OAuth 1.0a request
// token, sign-in page, access token, status update. LinkedIn, as the app's LinkedInUtil calls it
// (its settings in res/values point here): OAuth 2 sign-in page, code for token, share. The sign-in
// pages sign in the device's user at once and send the browser back to the app's address (a 302);
// a test may have the user refuse instead. Each service keeps what was posted (tables
// "twitterstatuses" and "linkedinshares") and answers only the tokens it issued. No signature is
// checked: the OAuth 1 Authorization header is read plainly.
package com.wellatia.standin;

import com.wellatia.standin.EventServer.Request;
import com.wellatia.standin.EventServer.Response;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialApi {
    /** The device's user on each service. */
    private static final long USER_ID = 4242;
    private static final String USER_NAME = "Ada Moss", SCREEN_NAME = "adamoss";

    /**
     * Set by a test's own call (no request can set it): the user refuses the sign-ins that follow,
     * until the server is started afresh.
     */
    public volatile boolean refuseSignIn;

    private final EventData data;

    private SocialApi(EventData data) {
        this.data = data;
    }

    static SocialApi register(EventServer server) {
        SocialApi api = new SocialApi(server.data);
        server.routeOpen("/oauth/request_token", api::requestToken);
        server.routeOpen("/oauth/authenticate", api::twitterSignIn);
        server.routeOpen("/oauth/authorize", api::twitterSignIn);
        server.routeOpen("/oauth/access_token", api::accessToken);
        server.routeOpen("/1.1/statuses/update.json", api::tweet);
        server.routeOpen("/oauth/v2/authorization", api::linkedInSignIn);
        server.routeOpen("/oauth/v2/accessToken", api::linkedInToken);
        server.routeOpen("/v1/people/~/shares", api::share);
        return api;
    }

    // Twitter

    /** An app (any consumer key) asks for a request token; the callback it names, else its own. */
    private Response requestToken(Request r) throws Exception {
        Map<String, String> oauth = oauth(r);
        if (oauth.getOrDefault("oauth_consumer_key", "").isEmpty()) {
            return twitterError(401, 32, "Could not authenticate you.");
        }
        // Twitter treats "oob" as the PIN flow and shows the user a PIN instead of redirecting;
        // this stub instead sends the browser to its own /oauth/callback address, as it does for
        // an empty callback.
        String callback = r.get("oauth_callback");
        JSONObject token = new JSONObject().put("token", random()).put("secret", random()).put("kind", "request")
                .put("callback", callback.isEmpty() || callback.equals("oob")
                        ? "http://" + r.headers.get("host") + "/oauth/callback" : callback);
        data.table("twittertokens").add(token);
        return Response.form("oauth_token=" + token.getString("token") + "&oauth_token_secret="
                + token.getString("secret") + "&oauth_callback_confirmed=true");
    }

    /** The sign-in page: back to the callback with a verifier, or with "denied" when refused. */
    private Response twitterSignIn(Request r) throws Exception {
        JSONObject token = token("request", r.get("oauth_token"));
        if (token == null) {
            return new Response(401, "This sign-in link is no longer valid".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        String callback = token.getString("callback") + (token.getString("callback").contains("?") ? "&" : "?");
        if (refuseSignIn) {
            data.table("twittertokens").remove(token);
            return Response.redirect(callback + "denied=" + token.getString("token"));
        }
        token.put("verifier", random());
        return Response.redirect(callback + "oauth_token=" + token.getString("token")
                + "&oauth_verifier=" + token.getString("verifier"));
    }

    /** A signed-in request token and its verifier become an access token ("userid-..."), once. */
    private Response accessToken(Request r) throws Exception {
        Map<String, String> oauth = oauth(r);
        JSONObject request = token("request", oauth.get("oauth_token"));
        String verifier = r.get("oauth_verifier").isEmpty() ? oauth.getOrDefault("oauth_verifier", "") : r.get("oauth_verifier");
        if (request == null || verifier.isEmpty() || !verifier.equals(request.optString("verifier"))) {
            return twitterError(401, 32, "Invalid request token or verifier.");
        }
        data.table("twittertokens").remove(request);
        JSONObject access = new JSONObject().put("token", USER_ID + "-" + random()).put("secret", random())
                .put("kind", "access");
        data.table("twittertokens").add(access);
        return Response.form("oauth_token=" + access.getString("token") + "&oauth_token_secret="
                + access.getString("secret") + "&user_id=" + USER_ID + "&screen_name=" + SCREEN_NAME);
    }

    /** A status posted with an access token is kept and answered as Twitter's status JSON. */
    private Response tweet(Request r) throws Exception {
        if (token("access", oauth(r).get("oauth_token")) == null) {
            return twitterError(401, 89, "Invalid or expired token.");
        }
        // Twitter also rejects a status over its length limit and one that repeats the user's
        // latest status; this stub keeps any non-blank text, repeats included.
        if (r.get("status").trim().isEmpty()) {
            return twitterError(403, 170, "Missing required parameter: status.");
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject status = data.insert("twitterstatuses", new JSONObject().put("text", r.get("status"))
                .put("created_at", format.format(new Date())), "id");
        JSONObject user = new JSONObject().put("id", USER_ID).put("id_str", String.valueOf(USER_ID))
                .put("name", USER_NAME).put("screen_name", SCREEN_NAME).put("created_at", status.get("created_at"));
        // The id here is the table's small sequence number read as an int, unlike Twitter's 64-bit
        // status ids.
        return Response.json(new JSONObject().put("id", status.getInt("id")).put("id_str", status.get("id").toString())
                .put("text", status.get("text")).put("created_at", status.get("created_at")).put("source", "web")
                .put("truncated", false).put("user", user));
    }

    private JSONObject token(String kind, String value) {
        for (JSONObject token : data.table("twittertokens")) {
            if (token.optString("kind").equals(kind) && token.optString("token").equals(value)) {
                return token;
            }
        }
        return null;
    }

    /** The OAuth parameters of the Authorization header (OAuth key="value", ...), decoded. */
    private static Map<String, String> oauth(Request r) {
        Map<String, String> params = new HashMap<>();
        Matcher pair = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(r.headers.getOrDefault("authorization", ""));
        while (pair.find()) {
            params.put(pair.group(1), URLDecoder.decode(pair.group(2), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static Response twitterError(int status, int code, String message) throws Exception {
        JSONObject error = new JSONObject().put("code", code).put("message", message);
        return new Response(status, new JSONObject().put("errors", new org.json.JSONArray().put(error)).toString()
                .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    // LinkedIn

    /** The sign-in page: back to the redirect URI with a code and the state, or with an error. */
    private Response linkedInSignIn(Request r) throws Exception {
        // LinkedIn also checks that client_id is a registered app and that redirect_uri is
        // registered for it; this stub accepts any non-empty values.
        if (!r.get("response_type").equals("code") || r.get("client_id").isEmpty() || r.get("redirect_uri").isEmpty()) {
            return oauth2Error(400, "invalid_request", "response_type code, client_id and redirect_uri are required");
        }
        String back = r.get("redirect_uri") + (r.get("redirect_uri").contains("?") ? "&" : "?");
        String state = "&state=" + URLEncoder.encode(r.get("state"), StandardCharsets.UTF_8);
        if (refuseSignIn) {
            return Response.redirect(back + "error=user_cancelled_login&error_description="
                    + URLEncoder.encode("The user cancelled the login", StandardCharsets.UTF_8) + state);
        }
        JSONObject code = new JSONObject().put("code", random()).put("clientid", r.get("client_id"))
                .put("redirecturi", r.get("redirect_uri"));
        data.table("linkedincodes").add(code);
        return Response.redirect(back + "code=" + code.getString("code") + state);
    }

    /** A code, sent by the client it was issued to with the same redirect URI, becomes a token, once. */
    private Response linkedInToken(Request r) throws Exception {
        JSONObject code = data.find("linkedincodes", "code", r.get("code"));
        if (!r.get("grant_type").equals("authorization_code") || code == null
                || !code.getString("clientid").equals(r.get("client_id"))
                || !code.getString("redirecturi").equals(r.get("redirect_uri"))) {
            return oauth2Error(400, "invalid_request", "Unknown authorization code");
        }
        // LinkedIn checks the client secret against the app's own; here any non-empty secret
        // passes.
        if (r.get("client_secret").isEmpty()) {
            return oauth2Error(401, "invalid_client", "Client authentication failed");
        }
        data.table("linkedincodes").remove(code);
        JSONObject token = new JSONObject().put("token", random()).put("clientid", r.get("client_id"));
        data.table("linkedintokens").add(token);
        // The value 5184000 seconds is 60 days, but this stub never expires the token, while
        // LinkedIn rejects a token once that time has passed.
        return Response.json(new JSONObject().put("access_token", token.getString("token")).put("expires_in", 5184000));
    }

    /** A share posted with a bearer token it issued is kept; answers the update's key and address. */
    private Response share(Request r) throws Exception {
        String bearer = r.headers.getOrDefault("authorization", "");
        if (!bearer.startsWith("Bearer ") || data.find("linkedintokens", "token", bearer.substring(7)) == null) {
            return new Response(401, new JSONObject().put("status", 401).put("message", "Invalid access token")
                    .toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
        if (r.get("comment").trim().isEmpty()) {
            return oauth2Error(400, "invalid_request", "A share needs a comment");
        }
        JSONObject share = data.insert("linkedinshares", new JSONObject().put("comment", r.get("comment"))
                .put("visibility", r.get("visibility")), "id");
        return new Response(201, new JSONObject().put("updateKey", "UPDATE-" + USER_ID + "-" + share.get("id"))
                .put("updateUrl", "http://" + r.headers.get("host") + "/updates/" + share.get("id")).toString()
                .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Response oauth2Error(int status, String error, String description) throws Exception {
        return new Response(status, new JSONObject().put("error", error).put("error_description", description)
                .toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
