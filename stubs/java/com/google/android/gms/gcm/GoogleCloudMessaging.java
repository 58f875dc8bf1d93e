// Stands in for GoogleCloudMessaging of Google Play services GCM (play-services-gcm, not served here):
// registering answers with a local registration id, and the message type is read off the intent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

/**
 * Makes no network call and never throws, unlike the library's register, which blocks to get an id
 * from GCM.
 */
public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Makes no network call and never throws, unlike the library's register, which blocks to get
     * an id from GCM.
     */
    public String register(String... senderIds) throws IOException {
        return "local-" + context.getPackageName() + "-" + String.join(",", senderIds);
    }

    /** The intent's "message_type" extra; a plain message when it has none. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
