// Stands in for simple-fb's SimpleFacebook (com.sromku.simple.fb), not served here, on a Facebook
// that can't be reached: publishing completes at once through the listener, as after the user
// posted it in Facebook's dialog, with a new post id; each published feed is kept in `published`.
package com.sromku.simple.fb;

import android.app.Activity;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleFacebook {

    /** The feeds published so far, oldest first; a feed's post id is its place here, from 1. */
    public static final List<Feed> published = new CopyOnWriteArrayList<>();

    private static SimpleFacebookConfiguration configuration;

    private SimpleFacebook() {
    }

    public static void setConfiguration(SimpleFacebookConfiguration config) {
        configuration = config;
    }

    /**
     * Ignores the activity and makes a new object each call, where the library keeps a single
     * instance.
     */
    public static SimpleFacebook getInstance(Activity activity) {
        return new SimpleFacebook();
    }

    public void publish(Feed feed, boolean withDialog, OnPublishListener listener) {
        int id;
        synchronized (published) {
            published.add(feed);
            id = published.size();
        }
        listener.onComplete(String.valueOf(id));
    }
}
