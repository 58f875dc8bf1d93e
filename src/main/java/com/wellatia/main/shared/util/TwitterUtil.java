/*
 * Signs a user in to Twitter through twitter4j OAuth inside a WebView, keeps the resulting access
 * token and secret in shared preferences, and posts status updates with them. init must run before
 * login, whose background task gets a request token from the shared client and loads its
 * authentication page; the redirect carrying oauth_verifier goes with that same request token to
 * completeLogin for the access-token exchange. tweet builds its own client from the stored pair,
 * and logout clears the pair and rebuilds the shared client.
 */
package com.wellatia.main.shared.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import android.os.AsyncTask;

import java.util.Set;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterUtil {
    /**
     * Shared client for the sign-in steps only; tweet never uses it. Null until init runs.
     */
    static Twitter twitter;

    private static Boolean configured = false;

    /**
     * Returns the posted status as text, or null on any failure; the TwitterException branch comes
     * first, so service errors never show the toast.
     */
    public static String tweet(String body) {
        Twitter tw = createClient();

        String result = null;
        try {
            Status status = tw.updateStatus(body);
            result = status.toString();
        } catch (TwitterException e) {
            e.printStackTrace();
            // A 401 means the stored token was rejected; clearing it makes isLoggedIn false so the
            // user must sign in again.
            if(e.getStatusCode() == 401){
                logout();
            }
        }catch (Exception e){
            e.printStackTrace();
            CommonUtils.showShortToast("Fails to post Tweet");
        }
        return result;
    }

    public static void init() {
        // A fresh instance holds no request or access token, which lets logout start the sign-in
        // flow over.
        twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        configured = true;
    }


    public static void login(final WebView webView, final View placeholderView) {
        // doInBackground runs on a pool thread for the network call; onPostExecute runs on the
        // main thread, where the WebView may be touched.
        final AsyncTask redirector = new AsyncTask() {
            private RequestToken requestToken;
            @Override
            protected String doInBackground(Object[] params) {
                String a = fetchRequestUrl((String[]) params);
                return a;
            }

            protected String fetchRequestUrl(String... params) {

                String result = null;
                try {
                    // Kept in the task so the redirect handler below can pass this same token to
                    // completeLogin; on an exception result stays null and displayAuthPage reports
                    // an error.
                    requestToken = twitter.getOAuthRequestToken();
                    result = requestToken.getAuthenticationURL();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("TwitterUtil", "Redirecting to Twitter website: " + result);
                return result;
            }

            @Override
            protected void onPostExecute(Object o) {
                displayAuthPage((String) o);
            }

            protected void displayAuthPage(String a) {
                if (a != null &&  webView != null) {
                    WebSettings setting = webView.getSettings();
                    setting.setJavaScriptEnabled(true);
                    webView.loadUrl(a);
                    webView.setWebViewClient(new WebViewClient() {
                        // Ensures the verifier is exchanged once even if the callback URL is
                        // requested again.
                        boolean handledRedirection = false;
                        // post completion
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            Log.i("TwitterUtil", "Page Finished: " + url);
                            Set<String> keys = Uri.parse(url).getQueryParameterNames();
                            // A finished page with no query string counts as abandoned sign-in: a
                            // URL ending in "/home" clears the credentials and shows the
                            // placeholder, while the authentication URL, carrying oauth_token,
                            // does not.
                            if (keys.size() == 0) {
                                logout();
                                webView.setVisibility(View.GONE);
                                placeholderView.setVisibility(View.VISIBLE);
                                CommonUtils.showShortToast("Sign In cancelled");
                            }
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            super.onPageFinished(view, url);
                            Log.i("TwitterUtil", "Page Redirected: " + url);
                            // E.g. a redirect to "...?oauth_token=t&oauth_verifier=v" yields
                            // verifier "v".
                            if (url.contains("oauth_verifier") && !handledRedirection) {
                                handledRedirection = true;
                                Uri uri = Uri.parse(url);
                                String oauth_verifier = uri.getQueryParameter("oauth_verifier");
                                Log.i("TwitterUtil", "Oauth_Verifier: " + oauth_verifier);
                                completeLogin(webView, placeholderView, oauth_verifier, requestToken);
                            } else if (url.contains("denied")){
                                CommonUtils.showShortToast("Twitter Permission Denied");
                                webView.setVisibility(View.GONE);
                                placeholderView.setVisibility(View.VISIBLE);
                            }
                            // Returning true stops the WebView from loading any redirected URL
                            // itself.
                            return true;
                        }
                    });
                    webView.setVisibility(View.VISIBLE);
                    placeholderView.setVisibility(View.GONE);
                }else {
                    CommonUtils.showShortToast("Network Error or Invalid Credentials");
                    logout();
                }
            }
        };
        // The thread-pool executor lets this run alongside other tasks instead of waiting in the
        // serial default queue; the empty array is the unused params.
        redirector.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public static Boolean isLoggedIn() {
        return !CommonUtils.getPrefs().getString("TWITTER_ACCESS_TOKEN", "").isEmpty();
    }

    static void completeLogin(final WebView webView, final View placeholderView, final String verifier, final RequestToken requestToken) {
        final AsyncTask completer = new AsyncTask() {
            protected Boolean doInBackground(Object[] params) {
                return fetchAccessToken((String[]) params);
            }

            protected Boolean fetchAccessToken(String... params) {
                try {
                    Log.i("TwitterUtil", "Getting Access Token...");
                    // Blocking network exchange of the request token and verifier; apply stores
                    // the pair asynchronously before true is returned.
                    AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                    SharedPreferences.Editor e = CommonUtils.getPrefs().edit();
                    e.putString("TWITTER_ACCESS_TOKEN", accessToken.getToken());
                    e.putString("TWITTER_ACCESS_TOKEN_SECRET", accessToken.getTokenSecret());
                    e.apply();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Object o) {
                handleLoginResult((Boolean) o);
            }


            protected void handleLoginResult(Boolean loginSuccessful) {
                super.onPostExecute(loginSuccessful);
                if (loginSuccessful) {
                    webView.setVisibility(View.GONE);
                    placeholderView.setVisibility(View.VISIBLE);
                    CommonUtils.showShortToast("Logged In ");
                } else {
                    CommonUtils.showShortToast("Network Error");
                }
            }
        };
        completer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Built anew on each call from the stored pair, so a tweet uses the latest saved credentials;
     * with none saved both are empty strings.
     */
    private static Twitter createClient() {
        ConfigurationBuilder cb = new ConfigurationBuilder();
        cb.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
        cb.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");

        String token = CommonUtils.getPrefs().getString("TWITTER_ACCESS_TOKEN", "");
        String secret = CommonUtils.getPrefs().getString("TWITTER_ACCESS_TOKEN_SECRET", "");

        AccessToken accessToken = new AccessToken(token, secret);
        Twitter twitter = new TwitterFactory(cb.build()).getInstance(accessToken);
        return twitter;
    }

    /**
     * Both token entries are removed, then init replaces the shared client so the next login
     * starts from a new instance.
     */
    static void logout(){
        SharedPreferences.Editor e = CommonUtils.getPrefs().edit();
        e.remove("TWITTER_ACCESS_TOKEN");
        e.remove("TWITTER_ACCESS_TOKEN_SECRET");
        e.apply();
        init();
    }
}
