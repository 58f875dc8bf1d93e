package com.wellatia.main.shared.util;

import android.view.View;
import android.webkit.WebView;

/**
 * LinkedIn sharing. The LinkedIn sign-in service can't be reached from this build, so nobody is
 * ever signed in and nothing is posted.
 */
public class LinkedInUtil {

    public static void initOAuthService() {
    }

    public static boolean isLoggedIn() {
        return false;
    }

    /** Keeps the share dialog in view and says that the sign-in is not available. */
    public static void startLinkedInLogin(WebView webView, View placeholderView) {
        webView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        CommonUtils.showShortToast("LinkedIn sign-in is not available");
    }

    /** The posted update, or null when nothing was posted. */
    public static String postToLinkedIn(String status) {
        return null;
    }
}
