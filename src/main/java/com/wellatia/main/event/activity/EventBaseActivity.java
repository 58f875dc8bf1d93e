/*
 * Base for the event screens, fixing the order in which they are built and fed intents. onCreate
 * runs setupContent and then handleIntent with the launching intent; onNewIntent calls
 * handleIntent for each later intent. Subclasses must therefore create their views in setupContent
 * before any intent reaches them. From onStart to onStop a receiver for the DEACTIVATE_LIVE
 * broadcast is registered, and it closes the screen. Back presses do nothing, so a screen closes
 * only through its own buttons, a failed extras check or that broadcast.
 */
package com.wellatia.main.event.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.ui.PermissionActivity;

/**
 * Base class for the activities in this package. It finishes the activity when the
 * live mode is deactivated.
 */
public abstract class EventBaseActivity extends PermissionActivity {
    protected static void logWarning(String message) {
        Log.w("EventSlidesActivity", message);
    }

    protected static void logError(String message) {
        Log.e("EventSlidesActivity", message);
    }

    protected abstract void setupContent(Bundle savedInstanceState);
    protected abstract void handleIntent(boolean isNewActivity, Intent intent);

    @Override
    public void onBackPressed() {
        // Back presses are ignored
    }

    /**
     * Checks the keys in order and stops at the first bad one. A missing, empty or literal "null"
     * value logs the key, calls finish() and returns false. For example, with keys "contentID" and
     * "pageNum" and no pageNum, it logs "Key: pageNum Value: null" and returns false. With no keys
     * it returns true. finish() does not stop the caller's code, so callers must test the result.
     */
    protected boolean hasRequiredExtras(final Intent intent, final String ... keys) {
        boolean hasRequiredExtras = true;
        for(String key : keys) {
            String value = intent.getStringExtra(key);
            if (value == null || "".equals(value) || "null".equals(value)) {
                logError("Required key does not exist. Key: " + key + " Value: " + value);
                hasRequiredExtras = false;
                finish();
                break;
            }
        }
        return hasRequiredExtras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState);
        handleIntent(true, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(false, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.DEACTIVATE_LIVE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) { finish(); }
        });
    }

    @Override
    protected void onStop() {
        // Unregisters before the superclass stops, matching the registration in onStart, so the
        // live-mode receiver is active only while the screen is started.
        BroadcastHelper.unregisterReceiver(EventBaseActivity.this);
        super.onStop();
    }

    /**
     * A callback run for one action name, receiving the whole intent so it can read its own
     * extras.
     */
    protected interface ActionHandler
    {
        void handle(Intent intent);
    }
}
