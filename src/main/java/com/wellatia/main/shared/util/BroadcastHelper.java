/*
 * Routes app events through the in-process LocalBroadcastManager, using each BroadcastAction's
 * enum name as the intent action. Receivers are tracked in two static tables keyed by the hash
 * code of a caller-supplied key object. One table holds local receivers for BroadcastAction
 * filters; the other holds receivers registered on the application context for arbitrary action
 * strings. Registering again under the same key replaces the earlier receiver, and
 * unregisterReceiver(key) drops both, so a key is released with one call.
 */
package com.wellatia.main.shared.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.SparseArray;

import com.wellatia.main.config.AppState;

public class BroadcastHelper {
    public enum BroadcastAction {
        APP_STATUS,
        CHAT,
        MESSAGE_UPDATE,
        CHANNEL_UPDATE,
        DEACTIVATE_LIVE,
        NOTIFICATION,
        FEED_UPDATE,
        ROOM_UPDATE,
        POLL_LIVE,
        CANVAS,
        TWEET,
        CONTENT_UPDATE,
        BM_SWITCH_TAB,
        SAMPLE
    }

    /**
     * Keyed by key.hashCode(), so the object passed to unregisterReceiver must hash the same as
     * the one used when registering.
     */
    private static SparseArray<BroadcastReceiver> localReceivers = new SparseArray<>();
    private static SparseArray<BroadcastReceiver> receivers = new SparseArray<>();

    /**
     * Every send goes through here; isSilent only suppresses the log line, and the broadcast is
     * sent either way.
     */
    private static void dispatch(Intent intent, boolean isSilent) {
        if (!isSilent) {
            Log.w("BroadcastUtil", "Broadcast sent: " + intent.getAction());
        }
        LocalBroadcastManager.getInstance(AppState.appContext).sendBroadcast(intent);
    }

    public static void sendBroadcast(BroadcastAction action, Intent source) {
        Intent broadcastIntent = new Intent(action.name());
        // Copies only the extras of the source intent onto a fresh intent whose action is the enum
        // name; the source's own action and data are not carried over.
        broadcastIntent.putExtras(source);

        dispatch(broadcastIntent, false);
    }

    public static void sendBroadcast(BroadcastAction action) {
        Intent broadcastIntent = new Intent(action.name());
        dispatch(broadcastIntent, false);
    }

    public static void sendBroadcast(BroadcastAction action, Intent source, boolean isSilent) {
        Intent broadcastIntent = new Intent(action.name());
        broadcastIntent.putExtras(source);

        dispatch(broadcastIntent, isSilent);
    }

    /**
     * Checks both tables, so one key can release a local and an application-context receiver in a
     * single call; a key with nothing registered does nothing.
     */
    public static void unregisterReceiver(Object key) {
        BroadcastReceiver receiver = localReceivers.get(key.hashCode());
        if (receiver != null) {
            LocalBroadcastManager.getInstance(AppState.appContext).unregisterReceiver(receiver);
            localReceivers.remove(key.hashCode());
        }

        receiver = receivers.get(key.hashCode());
        if (receiver != null) {
            AppState.appContext.unregisterReceiver(receiver);
            receivers.remove(key.hashCode());
        }
    }

    public static void registerReceiver(Object key, BroadcastAction action, BroadcastReceiver receiver) {
        BroadcastReceiver existingReceiver = localReceivers.get(key.hashCode());
        // Replacing an existing local receiver goes through unregisterReceiver, which also drops
        // any application-context receiver stored under the same key.
        if (existingReceiver != null) {
            unregisterReceiver(key);
        }

        localReceivers.put(key.hashCode(), receiver);

        LocalBroadcastManager.getInstance(AppState.appContext).registerReceiver(receiver, new IntentFilter(action.name()));
    }

    public static void registerReceiver(Object key, String action, BroadcastReceiver receiver) {
        BroadcastReceiver existingReceiver = receivers.get(key.hashCode());
        if (existingReceiver != null) {
            unregisterReceiver(key);
        }

        receivers.put(key.hashCode(), receiver);

        // Registered on the application context rather than LocalBroadcastManager, so it receives
        // broadcasts sent outside this helper for this action string.
        AppState.appContext.registerReceiver(receiver, new IntentFilter(action));
    }


}
