/*
 * Sends and listens for app-wide notifications over one broadcast action. sendNotification
 * broadcasts a NotificationType enum as an extra, and each receiver registered through addListener
 * checks that extra and runs its action only for the type it was registered with.
 */
package com.wellatia.main.shared.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

public class NotificationUtil {
    /**
     * Every notification type shares this single action; filtering by type happens inside each
     * receiver.
     */
    static private final BroadcastHelper.BroadcastAction notificationType = BroadcastHelper.BroadcastAction.NOTIFICATION;

    static public void sendNotification(NotificationType notificationType) {
        logMessage("Notification sent: " + notificationType);
        // The parameter shadows the field, so the field is reached through the class name.
        BroadcastHelper.sendBroadcast(NotificationUtil.notificationType, new Intent().putExtra("notification_type", notificationType), true);
    }

    static public void postEvent(Object object) {
        BroadcastHelper.unregisterReceiver(object);
    }

    static public void addListener(Object object, final NotificationType type, final Runnable action) {
        BroadcastHelper.registerReceiver(object, notificationType, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Serializable s = intent.getSerializableExtra("notification_type");

                // Every receiver gets every notification, so a CHAT listener ignores a POLL
                // broadcast.
                if (s != null && s instanceof NotificationType && type.equals(s)) {
                    action.run();
                }
            }
        });
    }

    static void logMessage(String message) {
        Log.w("NotificationUtil", message);
    }

    public enum NotificationType {
        CHAT, POLL, CANVAS, SAMPLE
    }
}
