/*
 * Robolectric tests of check-in against a fresh EventServer each time: the My QR code screen with
 * its profile, its own QR image and the list of scanned items, camera scans handed on to
 * ScanTriggerActivity, and NFC tags that start that activity directly. myQrCode sets up the
 * navigation screen, opens the Check-in module from it and waits for the bookmark list request.
 * scan clicks Scan, builds ScanActivity from the intent that click queued and feeds it a decoded
 * result, and rows and text read the list back as text. Each test checks both the screens shown
 * and what the server recorded, in its tables and its logged API calls.
 */
package com.wellatia.main.view.scan;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wellatia.main.TestSupport;
import com.wellatia.main.event.activity.EventAnnouncementActivity;
import com.wellatia.main.view.agenda.AgendaContentActivity;
import com.wellatia.main.view.login.StartActivity;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class CheckinTest {

    /** Ada in the Harbour Health Forum opens the check-in module ("My QR code") from the menu. */
    static ActivityController<QrCodeMainActivity> myQrCode(EventServer server) {
        // The module intent comes from TestSupport.openModule on this navigation screen, so the
        // event is entered first.
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        ActivityController<QrCodeMainActivity> screen = Robolectric.buildActivity(QrCodeMainActivity.class,
                TestSupport.openModule(main, "Check-in")).setup();
        // Waits only for the bookmark list request, not for its rows, so callers that check rows
        // still have to await them.
        await(() -> !server.callsTo("/api/bookmark/list").isEmpty());
        return screen;
    }

    /** The scanned list's rows as "caption name", one a line. */
    static String rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.list_qrcode_scanned);
        // RecyclerView adds no row views until it is measured and laid out, so this forces a 1000
        // by 2000 pixel pass; only rows that fit that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        StringBuilder rows = new StringBuilder();
        // A hidden list reads as the empty string.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            // Caption Message and name Welcome desk give the line "Message Welcome desk".
            rows.append(text(list.getChildAt(i), R.id.text_scanned_iconname)).append(" ")
                    .append(text(list.getChildAt(i), R.id.text_scanned_name)).append("\n");
        }
        return rows.toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Taps Scan and lets the camera read the code: the scanner view hands the decoded result to the
     * handler the screen set on it, as its preview callback does. Returns the trigger screen started.
     */
    static ScanTriggerActivity scan(Activity qrScreen, String code) throws Exception {
        // The click only queues ScanActivity's intent on this screen's shadow; the activity is
        // built from that intent below, after camera permission is granted.
        qrScreen.findViewById(R.id.button_qrcode_scan).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(qrScreen).getNextStartedActivity()).setup().get();
        ZXingScannerView camera = (ZXingScannerView) ((FrameLayout) scan.findViewById(R.id.cameraPreview)).getChildAt(0);
        // resultHandler is private, so reflection reads the handler the scan screen registered;
        // calling it stands in for a decoded camera frame.
        Field handler = ZXingScannerView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        ((ZXingScannerView.ResultHandler) handler.get(camera)).handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        // Handing over a result must finish the scan screen, whose queued intent then builds the
        // ScanTriggerActivity that handles the code.
        assertTrue(scan.isFinishing());
        return Robolectric.buildActivity(ScanTriggerActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
    }

    /** What the tag of a check-in holds: an NFC Forum Text record, which Android hands on as text/plain. */
    static Intent tag(String text) {
        // One NDEF message holding one Text record in language "en"; the NFC test checks that this
        // action and type resolve to ScanTriggerActivity.
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain").putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new Parcelable[]{new NdefMessage(NdefRecord.createTextRecord("en", text))});
    }

    static Intent nextStartedInApp() {
        // The next screen is started from the application once the server answers, so this waits
        // on the application's shadow; peek leaves the intent queued for the get.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void myQrCodeShowsTheProfileTheCodeAndWhatWasScannedEachOpeningItsLink() throws Exception {
        EventServer server = TestSupport.server();
        // Scanned earlier: Sam's badge and the welcome desk's code (a check-in linking to a message).
        server.data.insert("bookmarks", new JSONObject().put("ownerid", 2).put("instanceid", 1).put("userid", 1)
                .put("checkinid", 0).put("type", "profile").put("objectid", 1).put("page", 0).put("comment", "")
                .put("tonotify", 0).put("timestamp_scanned", 1700000500), "bookmarkid");
        server.data.insert("bookmarks", new JSONObject().put("ownerid", 2).put("instanceid", 1).put("userid", 2)
                .put("checkinid", 1801).put("type", "announcement").put("objectid", 0).put("page", 0).put("comment", "")
                .put("tonotify", 0).put("timestamp_scanned", 1700000600), "bookmarkid");
        QrCodeMainActivity screen = myQrCode(server).get();

        assertEquals("Check-in", screen.getSupportActionBar().getTitle());
        // The name and the text_qrcode_email field are joined with a bar so that one assertion
        // covers both.
        assertEquals("Ada Moss|Nurse", text(screen.getWindow().getDecorView(), R.id.text_qrcode_name) + "|"
                + text(screen.getWindow().getDecorView(), R.id.text_qrcode_email));
        ImageView code = screen.findViewById(R.id.image_qrcode);
        await(() -> code.getVisibility() == View.VISIBLE);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Decoding the drawn bitmap with ZXing checks the encoded text, QR-0002, not just that an
        // image is set.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("QR-0002", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        // The list fills after the bookmark request, so the test waits for the exact text, which
        // fixes the order as well as the content.
        await(() -> rows(screen).equals("Contact Sam Lee\nMessage Welcome desk\n"));
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.text_qrcode_scanno));
        RecyclerView list = screen.findViewById(R.id.list_qrcode_scanned);
        // Child 1 is the check-in row; its link is the announcement, which is given the message as
        // an extra.
        list.getChildAt(1).performClick();
        Intent message = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventAnnouncementActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("Welcome to the Harbour Health Forum!", message.getStringExtra("message"));
    }

    @Test
    public void aScannedBadgeAddsThePersonACheckinCodeIsRecordedAndOpensItsMessageAnUnknownCodeSaysSo() throws Exception {
        EventServer server = TestSupport.server();
        ActivityController<QrCodeMainActivity> screen = myQrCode(server);
        assertEquals("", rows(screen.get()));

        ScanTriggerActivity trigger = scan(screen.get(), "QR-0001");
        // The trigger finishes once the badge is handled; pausing and resuming the QR screen then
        // has to bring the new contact into its list.
        await(trigger::isFinishing);
        screen.pause().resume();
        await(() -> rows(screen.get()).equals("Contact Sam Lee\n"));

        // A check-in code opens its announcement through the application, not through the trigger
        // screen's shadow.
        scan(screen.get(), "CHK-1801");
        Intent message = nextStartedInApp();
        assertEquals(EventAnnouncementActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("Welcome to the Harbour Health Forum!", message.getStringExtra("message"));
        // The check-in is stored for user 2, and /api/checkin is called with genfeed 0.
        JSONObject record = server.data.find("checkinrecords", "checkinid", 1801);
        assertEquals(2, record.getInt("userid"));
        assertEquals("0", server.callsTo("/api/checkin").get(0).get("genfeed"));
        screen.pause().resume();
        await(() -> rows(screen.get()).equals("Contact Sam Lee\nMessage Welcome desk\n"));

        // An unknown code only shows the error_message_rest toast: nothing starts and no check-in
        // record is added.
        trigger = scan(screen.get(), "QR-9999");
        await(trigger::isFinishing);
        assertEquals(trigger.getString(R.string.error_message_rest), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, server.data.table("checkinrecords").size());
    }

    @Test
    public void aCheckinsNfcTagSendsALoggedOutUserToTheLoginAndChecksInALoggedInOne() throws Exception {
        EventServer server = TestSupport.server();
        Intent tag = tag("CHK-1802");
        assertEquals(ScanTriggerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tag, 0).activityInfo.name);

        ScanTriggerActivity loggedOut = Robolectric.buildActivity(ScanTriggerActivity.class, tag).setup().get();
        // With no session, the trigger goes to StartActivity and finishes without asking the
        // server about the code.
        assertEquals(StartActivity.class.getName(), nextStarted(loggedOut).getComponent().getClassName());
        assertTrue(loggedOut.isFinishing());
        assertTrue(server.callsTo("/api/qrcode").isEmpty());

        // Called for its sign-in and event entry; the returned intent is unused.
        TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        Robolectric.buildActivity(ScanTriggerActivity.class, tag).setup();
        // Once signed in, the tag's text goes to /api/qrcode, the check-in is recorded for user 2,
        // and schedule 1 opens.
        Intent session = nextStartedInApp();
        assertEquals(AgendaContentActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(1, session.getIntExtra("scheduleid", 0));
        assertEquals("CHK-1802", server.callsTo("/api/qrcode").get(0).get("qrcode"));
        assertEquals(2, server.data.find("checkinrecords", "checkinid", 1802).getInt("userid"));
    }

    @Test
    public void aTagWithAnEmptyTextRecordIsLookedUpAsAnEmptyCode() throws Exception {
        EventServer server = TestSupport.server();
        TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        // A Text record with a null payload, so it holds neither a language nor any text.
        Intent blank = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain").putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new Parcelable[]{new NdefMessage(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, null, null))});
        ScanTriggerActivity trigger = Robolectric.buildActivity(ScanTriggerActivity.class, blank).setup().get();
        await(trigger::isFinishing);
        // It is still sent to /api/qrcode, as an empty code, and ends in the error_message_rest
        // toast.
        assertEquals("", server.callsTo("/api/qrcode").get(0).get("qrcode"));
        assertEquals(trigger.getString(R.string.error_message_rest), ShadowToast.getTextOfLatestToast());
    }
}
