/*
 * Runs LinkedIn sign-in and posting for the share screen. initOAuthService fills the static
 * address and client fields from string resources, and startLinkedInLogin and postToLinkedIn call
 * it first while clientId is still null, so either may be called first. startLinkedInLogin loads
 * the authorisation page in a WebView and catches the redirect that carries a code. It hands the
 * code to completeLogin, which trades it for a token on a background thread and stores it under
 * TOKEN. isLoggedIn and postToLinkedIn read that stored token, and post and read do the HTTP work
 * for both the token request and the share.
 */
package com.wellatia.main.shared.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellatia.main.config.AppState;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * LinkedIn sharing, as TwitterUtil does it for Twitter: the sign-in (OAuth 2 authorisation code)
 * runs in the share screen's web view, the access token is kept in the preferences, and a status
 * is posted as a share with it. LinkedIn's addresses and the app's client are settings
 * (res/values/strings_social.xml).
 */
public class LinkedInUtil {
    /**
     * Preference key of the access token. An empty value counts as logged out, which is what
     * isLoggedIn tests and what the removal on a 401 returns to.
     */
    private static final String TOKEN = "LINKEDIN_ACCESS_TOKEN";
    /**
     * Set only by initOAuthService. clientId also serves as the not-yet-loaded flag, so it must be
     * set together with the others.
     */
    private static String authorizationUrl, tokenUrl, shareUrl, redirectUri, clientId, clientSecret;

    /**
     * Reads through AppState.appContext, so it must run after that context is set.
     */
    public static void initOAuthService() {
        Context context = AppState.appContext;
        authorizationUrl = context.getString(R.string.linkedin_authorization_url);
        tokenUrl = context.getString(R.string.linkedin_token_url);
        shareUrl = context.getString(R.string.linkedin_share_url);
        redirectUri = context.getString(R.string.linkedin_redirect_uri);
        clientId = context.getString(R.string.linkedin_client_id);
        clientSecret = context.getString(R.string.linkedin_client_secret);
    }

    /**
     * True for any non-empty stored token. The token is not checked with LinkedIn, so an expired
     * one reads as logged in until a post gets a 401.
     */
    public static boolean isLoggedIn() {
        return !CommonUtils.getPrefs().getString(TOKEN, "").isEmpty();
    }

    /**
     * Shows LinkedIn's sign-in page in the web view in place of the placeholder. Its redirect back
     * to the app's address carries a code, exchanged for the access token, or an error (a refused
     * sign-in), which brings the placeholder back with a message.
     */
    public static void startLinkedInLogin(final WebView webView, final View placeholderView) {
        // Loads the settings on first use, because the address built below joins authorizationUrl
        // with the encoded clientId and redirectUri.
        if (clientId == null) initOAuthService();
        // Sent with the request and checked on the way back, so only this sign-in's answer counts.
        final String state = UUID.randomUUID().toString();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Keeps the code from being exchanged twice if the redirect reaches
            // shouldOverrideUrlLoading more than once. It belongs to this client, so each new
            // sign-in starts unguarded.
            boolean handledRedirection = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("LinkedInUtil", "Page Redirected: " + url);
                // LinkedIn's own pages load in the web view; only the way back is caught.
                if (!url.startsWith(redirectUri)) return false;
                Uri uri = Uri.parse(url);
                String code = uri.getQueryParameter("code");
                // A code counts only together with the state sent for this sign-in. A missing
                // code, or a state from any other request, falls to the refusal branch and brings
                // the placeholder back.
                if (code != null && state.equals(uri.getQueryParameter("state"))) {
                    if (!handledRedirection) {
                        handledRedirection = true;
                        completeLogin(webView, placeholderView, code);
                    }
                } else {
                    Log.i("LinkedInUtil", "Sign-in refused: " + uri.getQueryParameter("error"));
                    showPlaceholder(webView, placeholderView, "LinkedIn sign-in cancelled");
                }
                // Returning true keeps the web view from loading the app's redirect address
                // itself, whichever branch ran.
                return true;
            }
        });
        // The state is a UUID string made only of hex digits and hyphens, so it goes in without
        // encoding.
        webView.loadUrl(authorizationUrl + "?response_type=code&client_id=" + encode(clientId)
                + "&redirect_uri=" + encode(redirectUri) + "&state=" + state + "&scope=w_share");
        // The web view replaces the placeholder at once, and showPlaceholder swaps them back
        // however the sign-in ends.
        webView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
    }

    /**
     * Posts the status as a share with the stored token; returns LinkedIn's answer, or null when
     * nothing was posted. A refused token is forgotten, so the next tap signs in again.
     */
    public static String postToLinkedIn(String status) {
        // Loads the settings on first use, as the sign-in does, since shareUrl is needed below.
        if (clientId == null) initOAuthService();
        try {
            // The body sent is {"comment": status, "visibility": {"code": "anyone"}} as JSON.
            JSONObject share = new JSONObject().put("comment", status)
                    .put("visibility", new JSONObject().put("code", "anyone"));
            // With no stored token the header is "Bearer " followed by an empty token.
            HttpURLConnection connection = post(shareUrl, "Bearer " + CommonUtils.getPrefs().getString(TOKEN, ""),
                    "application/json", share.toString());
            int code = connection.getResponseCode();
            // Only a 401 clears the token. Any other failure keeps it and simply returns null.
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                CommonUtils.getPrefs().edit().remove(TOKEN).apply();
            }
            // Any 2xx counts as posted, e.g. 201 gives 201 / 100 == 2, and its body is returned.
            // Other codes return null without reading the error body.
            return code / 100 == 2 ? read(connection.getInputStream()) : null;
        } catch (Exception e) {
            Log.e("LinkedInUtil", "Posting failed", e);
            return null;
        }
    }

    /** Exchanges the code for the access token off the main thread and keeps it. */
    private static void completeLogin(final WebView webView, final View placeholderView, final String code) {
        // Runs on the thread pool rather than AsyncTask's serial executor, so the exchange does
        // not wait behind tasks queued with execute.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {
                    Log.i("LinkedInUtil", "Getting Access Token...");
                    // The body is form-encoded with every value URL-encoded, and no Authorization
                    // header is sent. The client id and secret travel in the body instead.
                    HttpURLConnection connection = post(tokenUrl, null, "application/x-www-form-urlencoded",
                            "grant_type=authorization_code&code=" + encode(code) + "&redirect_uri=" + encode(redirectUri)
                                    + "&client_id=" + encode(clientId) + "&client_secret=" + encode(clientSecret));
                    // Any status other than 200 means no token, and the answer is not read.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                    // A JSON answer without access_token throws here, and the catch below turns
                    // that into null.
                    return new JSONObject(read(connection.getInputStream())).getString("access_token");
                } catch (Exception e) {
                    Log.e("LinkedInUtil", "Sign-in failed", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String token) {
                // onPostExecute runs on the main thread, so the views and the toast can be touched
                // here. A null token leaves any earlier stored token untouched.
                if (token != null) {
                    CommonUtils.getPrefs().edit().putString(TOKEN, token).apply();
                }
                showPlaceholder(webView, placeholderView, token != null ? "Logged In " : "LinkedIn sign-in failed");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Every sign-in outcome ends here: the web view is hidden, the placeholder shown and the
     * message toasted.
     */
    private static void showPlaceholder(WebView webView, View placeholderView, String message) {
        webView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        CommonUtils.showShortToast(message);
    }

    /** Sends a POST with the body (and the authorisation, when given); its answer is read from it. */
    private static HttpURLConnection post(String url, String authorization, String type, String body) throws Exception {
        // Both timeouts are in milliseconds, 30 seconds each.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        connection.setRequestProperty("Accept", "application/json");
        if (authorization != null) connection.setRequestProperty("Authorization", authorization);
        // The body is written and closed here, so the caller only reads the status and the answer
        // from the returned connection.
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        return connection;
    }

    /**
     * Collects the whole stream in memory, closes it and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, and the loop also stops on a 0 return.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Java requires UTF-8 support, so the checked exception cannot really occur and is rethrown
     * unchecked instead of declared. URLEncoder turns spaces into "+".
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
