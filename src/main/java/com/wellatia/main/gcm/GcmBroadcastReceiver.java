/*
 * Forwards each received push intent to GcmIntentService under a wake lock.
 */
package com.wellatia.main.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM push messages and hands them to GcmIntentService while holding a wake lock. The
 * service releases it with completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Built from the app's own package name, so the intent always targets this app's service;
        // setComponent changes and returns the same intent with its extras kept.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GcmIntentService.class.getName());
        startWakefulService(context, intent.setComponent(comp));
        setResultCode(Activity.RESULT_OK);
    }
}
