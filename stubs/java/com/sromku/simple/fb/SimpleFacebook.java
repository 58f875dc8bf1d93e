// Stands in for simple-fb's SimpleFacebook (com.sromku.simple.fb), not served here: it answers as a
// service that can't be reached, so every publish fails through its listener.
package com.sromku.simple.fb;

import android.app.Activity;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;

public class SimpleFacebook {

    private static SimpleFacebookConfiguration configuration;

    private SimpleFacebook() {
    }

    public static void setConfiguration(SimpleFacebookConfiguration config) {
        configuration = config;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return new SimpleFacebook();
    }

    public void publish(Feed feed, boolean withDialog, OnPublishListener listener) {
        listener.onFail("Facebook can't be reached");
    }
}
