/*
 * Takes a scanned code, either from an NFC NDEF intent or from the "qr.code.detected" intent with
 * its "payload" extra, and resolves it with the server. Users who are not logged in are sent to
 * StartActivity instead. Otherwise the code is posted to the QR lookup endpoint; the response can
 * carry a bookmark, and a profile or check-in object that is parsed by its mapper. For a check-in,
 * the stored Checkin for this code and event is looked up and recorded with a second POST, after
 * which the feed is refreshed, a notification may be shown, linked content may be opened and the
 * record is saved with a timestamp. Open and close animations are suppressed.
 */
package com.wellatia.main.view.scan;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.wellatia.main.CDCheckinDao;
import com.wellatia.main.Checkin;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.net.UpdateTask;
import com.wellatia.main.sync.BookmarkMapper;
import com.wellatia.main.sync.CheckinMapper;
import com.wellatia.main.sync.ProfileSync;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.main.view.login.StartActivity;
import com.wellatia.main.view.quiz.StartQuizActivity;
import com.wellatia.shared.misc.HttpCallback;
import com.wellatia.v5.iwf2017.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanTriggerActivity extends PermissionActivity {
    /**
     * Joins the decoded text of every non-null record across all NDEF messages, in order: records
     * "AB" and "CD" give "ABCD". With no messages the result is the empty string, which is still
     * passed to handleScan.
     */
    private static String extractNdefPayload(Intent intent) {
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        String payload = "";
        if (rawMsgs != null) {
            for (int i = 0; i < rawMsgs.length; i++) {
                NdefMessage msg = (NdefMessage) rawMsgs[i];
                if (msg == null)
                    continue;
                for (NdefRecord ndefRecord : msg.getRecords()) {
                    if (ndefRecord != null)
                        payload += decodeNdefRecord(ndefRecord);
                }
            }
        }
        return payload;
    }

    /**
     * Reads the payload as an NFC Forum Text record. The top bit of the first byte selects UTF-16
     * over UTF-8, the low six bits give the language code length, and the text follows the
     * language code. Example: a first byte of 0x02 means UTF-8 and a two-byte language code at
     * indexes 1 and 2, so the text runs from index 3 to the end.
     */
    private static String decodeNdefRecord(NdefRecord record) {
        try {
            byte[] payload = record.getPayload();
            String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
            int languageCodeLength = payload[0] & 0x3f;
            String languageCode = new String(payload, 1, languageCodeLength, "US-ASCII");
            return new String(payload, languageCodeLength + 1,
                    payload.length - languageCodeLength - 1, textEncoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Reached only when the charset is unsupported or the record is too short for its
        // header. The record then adds nothing to the payload.
        return "";
    }

    /**
     * Must run after openTriggerScreen has set the custom view, or getCustomView returns nothing
     * to search.
     */
    private void setupBackButton() {
        ImageView imageSlider = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.imageSlider);
        imageSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * genfeed is 1 when the immediate value is even and 0 when it is odd: immediate 0 gives
     * genfeed 1, 1 gives 0, 2 gives 1. finish() is called as soon as send() returns, whatever the
     * outcome of the request.
     */
    private void processCheckin(final Checkin checkin) {
        Integer immValue = checkin.getImmediate();
        boolean shouldGenerateFeed = ((immValue % 2) == 0);
        Integer genfeed = shouldGenerateFeed ? 1 : 0;
        logInfo("IsImmediate: " + checkin.getImmediate() + " | Genfeed: " + genfeed + " | Trigger: " + checkin.getTrigger());

        try {
            // "checkinrecordid" is sent empty; the record id is read from the response.
            RestCall.post()
                    .setUrl(ApiEndpoints.CHECKIN_RECORD)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("checkinid", checkin.getCheckinId())
                    .addParam("genfeed", genfeed)
                    .addParam("checkinrecordid", "")
                    .asObject()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            try {
                                JSONObject JSONObjectResponse = (JSONObject) response;
                                // If the response has no usable record id, the error is logged and
                                // the rest of the handler still runs, with the record id left as
                                // it was.
                                checkin.setCheckinRecordId(JSONObjectResponse.getInt("checkinrecordid"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A successful update broadcasts FEED_UPDATE so feed screens can
                            // refresh; a failure is only logged.
                            new UpdateTask(AppState.appContext, new HttpCallback() {

                                @Override
                                public void success(Object response) {
                                    BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.FEED_UPDATE);
                                }

                                @Override
                                public void failure(String message) {
                                    logError(message);
                                }
                            }).execute();

                            if (checkin.getNotify() == 1) {
                                showCheckinNotification(checkin);
                            }

                            // Linked content opens when immediate is at least 1 or the type is
                            // "announcement". A null intent means there is no link target, so
                            // nothing is started.
                            if (checkin.getImmediate() >= 1 || "announcement".equals(checkin.getType())) {
                                Intent intent = IntentRouter.intentForLink(checkin);
                                if (intent != null) startActivity(intent);
                            }

                            // The timestamp is stored in seconds: 12345678 ms becomes 12345.
                            long timestamp = System.currentTimeMillis();
                            timestamp = timestamp / 1000L;
                            checkin.setTimestampLastcheckin(timestamp);
                            // insertOrReplace overwrites the stored row, keeping the new record id
                            // and timestamp.
                            DaoHolder.daoSession.getCDCheckinDao().insertOrReplaceInTx(new Checkin[]{checkin});
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        // On a network error only a toast and log are produced; the stored
                        // check-in is not updated.
                        @Override
                        public void onErrorResponse(Exception e, String errorMsg) {
                            e.printStackTrace();
                            logError(errorMsg);
                            CommonUtils.showToast("There is a connection problem. Please check your connection");
                        }
                    })
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * A notification is posted only when the check-in resolves to a link intent. It uses the
     * check-in id as its notification id, so checking in again to the same item replaces the
     * earlier notification instead of adding another.
     */
    private void showCheckinNotification(Checkin checkin) {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(AppState.appContext)
                        .setAutoCancel(true)
                        .setContentTitle(checkin.getTitle())
                        .setContentText(checkin.getMessage())
                        .setSmallIcon(R.drawable.ic_launcher);

        Intent resultIntent = IntentRouter.intentForLink(checkin);
        if (resultIntent != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(AppState.appContext.getApplicationContext());
            // Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(StartQuizActivity.class);

            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(resultIntent);
            resultIntent.putExtra("noti", true);

            // FLAG_UPDATE_CURRENT makes an existing pending intent with request code 0 take the
            // new extras.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotifyMgr =
                    (NotificationManager) AppState.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Builds the notification and issues it.
            mNotifyMgr.notify(checkin.getCheckinId(), mBuilder.build());
        }
    }

    /**
     * A logged-out user's scan is dropped; they are sent to StartActivity in a new task and must
     * scan again.
     */
    private void handleScan(String qrCode) {
        if (!CommonUtils.isLoggedIn()) {
            showMessage("Please log in, choose an event and scan again");
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        } else {
            openTriggerScreen(qrCode);
        }
    }

    /**
     * The custom action bar must be set before setupBackButton looks up its slider image; then the
     * layout is shown and the lookup starts.
     */
    private void openTriggerScreen(String qrCode) {
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        if (Build.VERSION.RELEASE.equals("4.4.3")) {
            getSupportActionBar().setCustomView(R.layout.action_bar_443);
        } else {
            getSupportActionBar().setCustomView(R.layout.action_bar_443);
        }

        setupBackButton();
        setContentView(R.layout.activity_scan_trigger);
        fetchQrContent(qrCode);
    }

    /**
     * A non-JSON response or one without "type" shows the REST error and finishes. The bookmark is
     * parsed before the type is read, so it is handled even when the rest fails. Types other than
     * "profile" and "checkin" are accepted and simply finish. For "checkin", the object is parsed
     * before lookupCheckin reads the local check-in DAO.
     */
    private void fetchQrContent(final String qrCode) {
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.QR_CODE_LOOKUP)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("qrcode", qrCode)
                    .asObject()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            if (response instanceof JSONObject) {
                                JSONObject jResponse = (JSONObject) response;
                                JSONObject bookmarkJson = jResponse.optJSONObject("bookmark");
                                if (bookmarkJson != null)
                                    (new BookmarkMapper()).parseObject(bookmarkJson);
                                try {
                                    String type = jResponse.getString("type");
                                    if ("profile".equals(type)) {
                                        JSONObject objectJson = jResponse.getJSONObject("object");
                                        (new ProfileSync()).parseObject(objectJson);
                                    } else if ("checkin".equals(type)) {
                                        JSONObject objectJson = jResponse.getJSONObject("object");
                                        (new CheckinMapper()).parseObject(objectJson);
                                        lookupCheckin(qrCode);
                                    }
                                    // The return skips the error toast below, which is reached
                                    // only on a non-JSON response or a JSONException.
                                    finish();
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            CommonUtils.showRestError();
                            finish();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception e, String errorMsg) {
                            CommonUtils.showRestError();
                            e.printStackTrace();
                            finish();
                        }
                    })
                    .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches both the QR code and the current event id; limit(1) with unique() yields at most one
     * row, or null when none match. No match shows a toast asking for a refresh and finishes.
     */
    private void lookupCheckin(String qrCode) {
        Checkin checkin = DaoHolder.daoSession.getCDCheckinDao().queryBuilder().
                where(CDCheckinDao.Properties.QrCode.eq(qrCode),
                        CDCheckinDao.Properties.InstanceId.eq(AppState.eventId)).limit(1).unique();
        if (checkin == null) {
            logInfo("CDCheckin not found for qrcode: " + qrCode);
            CommonUtils.showToast("This content is not available. Please refresh the app and try again.");
            finish();
        } else {
            processCheckin(checkin);
        }
    }

    private void showMessage(String message) {
        CommonUtils.showShortToast(message);
        logInfo(message);
    }

    /**
     * Informational messages are logged at warning level under the "NfcActivity" tag.
     */
    private static void logInfo(String message) {
        Log.w("NfcActivity", message);
    }

    private static void logError(String message) {
        Log.e("NfcActivity", message);
    }

    /**
     * overridePendingTransition(0, 0) after super.finish() suppresses the closing animation,
     * matching the call in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * No layout is set here; only openTriggerScreen sets one, for logged-in users. Intents with
     * any other action are not handled.
     */
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        overridePendingTransition(0, 0);
        logInfo("Detected");

        Intent intent = getIntent();
        String action = intent.getAction();
        if (action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            String payload = extractNdefPayload(intent);
            handleScan(payload);
        } else if (action.equals("qr.code.detected")) {
            String payload = intent.getStringExtra("payload");
            handleScan(payload);
        }
    }
}
