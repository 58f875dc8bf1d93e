/*
 * Turns incoming GCM intents into user notifications and into a deferred in-app navigation target.
 * onHandleIntent reads the message type and extras, and routes regular messages through
 * IntentRouter to build an Intent. That Intent is kept in the static pendingIntent so a later
 * activity can open it with launchPendingIntent. The notification itself always opens
 * StartActivity, so the specific page is reached only when some activity calls
 * launchPendingIntent, which starts the stored Intent once and then clears it.
 */
package com.wellatia.main.gcm;

import android.app.Activity;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.view.login.StartActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * Handles incoming GCM push messages and shows them as notifications.
 */
public class GcmIntentService extends IntentService {
    private String logTag = "GcmIntentService";
    /**
     * Shared between the service thread that sets it and whichever activity calls
     * launchPendingIntent; it holds at most one target, so a newer message replaces an older one
     * that was never opened.
     */
    private static Intent pendingIntent = null;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Starts the stored target at most once: it is cleared after the attempt whether the start
     * succeeded or threw, so a bad target is reported by toast and then dropped.
     */
    public static void launchPendingIntent(Activity startingActivity) {
        if (pendingIntent != null) {
            try {
                startingActivity.startActivity(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showShortToast("The page you are trying to access does not exist.");
            }
            pendingIntent = null;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // Messages are processed only when extras are present and CommonUtils.isAppVersionNewer()
        // returns false; otherwise the intent is only released at the end.
        if (!extras.isEmpty() && !CommonUtils.isAppVersionNewer()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                showNotification("Send error: " + extras.toString());
                Log.i(logTag, "Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                showNotification("Deleted messages on server: " + extras.toString());
                Log.i(logTag, "Deleted messages on server: " +
                        extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                Log.i(logTag, "Received: " + extras.toString());
                String localInstanceId = CommonUtils.getPrefs().getString(
                        "instanceid", "0");
                // A push without "type" is treated as an announcement.
                String pushType = extras.getString("type", "announcement");
                // An empty or non-numeric id links to nothing, as a missing one does.
                int objectId = 0;
                try {
                    // For example, "12" gives 12, while a missing id gives "0" and so 0.
                    objectId = Integer.valueOf(extras.getString("objectid", "0"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                pendingIntent = IntentRouter.intentForId(pushType, objectId);
                // Decision table: "announcement" always takes the announcement intent; any other
                // type except "poll" falls back to it when the router found nothing; a "poll" with
                // no routed intent keeps null.
                if ((pendingIntent == null || pushType.equalsIgnoreCase("announcement")) && !pushType.equalsIgnoreCase("poll")) {
                    // No intent found, or an announcement: fall back to the announcement intent (polls excepted)
                    pendingIntent = IntentRouter.announcementIntent(extras.getString("message"));
                }
                // Slides are routed again with the extra "params" JSON (default "{}"), replacing
                // whatever the lines above chose.
                if (pushType.equalsIgnoreCase("slides")) {
                    pendingIntent = IntentRouter.intentForType(pushType, objectId, extras.getString("params", "{}"));
                }

                // A message without "instanceid" compares "" against the stored id, which defaults
                // to "0", so it is treated as belonging to another instance.
                if (extras.getString("instanceid", "").equals(localInstanceId)) {
                    // Message belongs to the current instance, display notification.
                    showNotification(extras.getString("notificationmessage"));
                } else {
                    // For another instance, only chat messages still notify, with a fixed text
                    // instead of the server's message, and they keep the pending target.
                    if ("chat".equals(pushType)) {
                        showNotification(getString(R.string.chat_notification_new));
                    } else {
                        pendingIntent = null; // nothing was shown, so nothing opens on the next resume
                    }
                }
            }
        }

        // Reached on every path, including ignored types and version-gated messages, so each
        // delivered intent is completed.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void showNotification(String message) {
        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent startActivityIntent = new Intent(this, StartActivity.class);
        startActivityIntent.setAction(Intent.ACTION_MAIN);
        startActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Request code 0 and no flags, so every notification shares the same launcher
        // PendingIntent for StartActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, startActivityIntent, 0);

        int smallLogoResource = R.drawable.icon_wellatia_pushnotification;

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this)
                .setContentTitle(AppState.appContext.getString(R.string.app_name))
                .setColor(this.getResources().getColor(R.color.brandColor1))
                .setSmallIcon(smallLogoResource)
                .setLargeIcon(BitmapFactory.decodeResource(AppState.appContext.getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(System.currentTimeMillis())
                .setTicker(message)
                .setAutoCancel(true)
                .setContentText(message);

        mBuilder.setContentIntent(contentIntent);
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        mNotificationManager.notify(1, mBuilder.build());
    }
}
