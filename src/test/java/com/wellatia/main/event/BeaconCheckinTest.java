package com.wellatia.main.event;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.wellatia.main.Checkin;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.view.agenda.AgendaContentActivity;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The check-in beacons, through the real AltBeacon library: there is no Bluetooth here, so what its
 * scanner would report (a region entered or left, a ranging result) is handed to the notifiers the
 * app registered with it.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconCheckinTest {
    /** The keynote hall's beacon (check-in 1802 of stubs/server/data/checkin.json). */
    static final Region KEYNOTE = new Region("seen", Identifier.parse("f7826da6-4fa2-4e98-8024-bc5b71e01802"),
            Identifier.fromInt(18), Identifier.fromInt(1802));

    /**
     * Ada's main screen of the Harbour Health Forum on a phone with Bluetooth LE whose location
     * she allows: the app binds to the beacon library and monitors and ranges the check-ins.
     */
    static NavigationActivity mainScreenWithBeacons() {
        BeaconRegionManager.started = false; // as after a fresh start of the app
        Intent intent = TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        // The feature and permission are set after the login and download but before the main
        // screen exists, so the main screen's start is what sees a phone with Bluetooth LE and
        // location allowed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    static BeaconManager beacons() {
        // The library keeps one manager per application, so this is the instance the app
        // registered its notifiers with.
        return BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication());
    }

    static void enter(Region region) {
        // Each notifier the app added hears the entry directly, in place of the scanner.
        for (MonitorNotifier notifier : beacons().getMonitoringNotifiers()) {
            notifier.didEnterRegion(region);
        }
    }

    static void exit(Region region) {
        for (MonitorNotifier notifier : beacons().getMonitoringNotifiers()) {
            notifier.didExitRegion(region);
        }
    }

    static void range(Region region) {
        // A single beacon with the region's UUID and the ids 18 and 1802, so it belongs to
        // KEYNOTE.
        Beacon beacon = new Beacon.Builder().setId1(region.getId1().toString()).setId2("18").setId3("1802")
                .setRssi(-60).setTxPower(-59).build();
        for (RangeNotifier notifier : beacons().getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(List.of(beacon), region);
        }
        // Runs the main-looper work the notifiers posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Notification> notifications() {
        // All notifications posted so far, read from the shadow NotificationManager.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void enteringABeaconsRegionChecksInNotifiesAndOpensItsSessionAndRangingReportsOncePerMinute() throws Exception {
        EventServer server = TestSupport.server();
        NavigationActivity main = mainScreenWithBeacons();

        // Entering the region checks in. The app starts the session of schedule 1 and posts a
        // notification titled after the hall. The server stores a record for user 2 and a check-in
        // feed item.
        enter(KEYNOTE);
        Intent session = nextStarted(main);
        assertEquals(AgendaContentActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(1, session.getIntExtra("scheduleid", 0));
        assertEquals("Keynote hall", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        JSONObject record = server.data.find("checkinrecords", "checkinid", 1802);
        assertEquals(2, record.getInt("userid"));
        assertEquals("checkin", server.data.find("feeds", "objectid", 1802).getString("type"));

        range(KEYNOTE); // seen when the app started monitoring, less than a minute ago
        Checkin keynote = DaoHolder.daoSession.getCDCheckinDao().load(1802L);
        // Timestamps are in seconds. Moving last seen back 61 s puts more than a minute since the
        // last report, so the next ranging result is due to report.
        long minuteAgo = keynote.getTimestampLastseen() - 61;
        keynote.setTimestampLastseen(minuteAgo); // a minute later
        range(KEYNOTE);
        // A result that arrives before the answer must not send another report.
        range(KEYNOTE); // while the report is on its way
        // The stored last-seen moving past minuteAgo shows that the report's answer was stored.
        await(() -> DaoHolder.daoSession.getCDCheckinDao().load(1802L).getTimestampLastseen() > minuteAgo);
        range(KEYNOTE); // within the minute after the report
        // Leaves time for a wrongly sent second report to reach the server before the calls are
        // counted.
        Thread.sleep(300);
        // Only one of the four ranging results reports.
        assertEquals(1, server.callsTo("/api/checkin/lastseen").size());
        EventServer.Request lastSeen = server.callsTo("/api/checkin/lastseen").get(0);
        assertEquals(record.getString("checkinrecordid"), lastSeen.get("checkinrecordid"));
        // The server stored the last-seen time the app sent.
        assertEquals(lastSeen.getInt("lastseen"), record.getInt("timestamp_lastseen"));
    }

    @Test
    public void aReturnWithinTheIntervalIsSkippedAcrossADownloadAndARebindAndLeavingIsRecordedWithoutTriggering() throws Exception {
        EventServer server = TestSupport.server();
        NavigationActivity main = mainScreenWithBeacons();
        // The organisers edit the check-in: the download that follows the check-in brings it again.
        int edited = server.data.touch(server.data.find("checkins", "id", 1802)).getInt("timestamp_updated");
        enter(KEYNOTE);
        nextStarted(main);
        // The app has stored the edited check-in once its updated time matches.
        await(() -> DaoHolder.daoSession.getCDCheckinDao().load(1802L).getTimestampUpdated() == edited);

        // Bluetooth off and on again: the app binds anew and monitors the check-ins it stored.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        enter(KEYNOTE); // back within the check-in's 600 s interval: recorded, nothing shown
        // The second entry is still sent to the server, which gives a second record.
        await(() -> server.data.table("checkinrecords").size() == 2);
        JSONObject second = server.data.table("checkinrecords").get(1);
        // The stored check-in now points at the newest record, the one the exit below closes.
        await(() -> DaoHolder.daoSession.getCDCheckinDao().load(1802L).getCheckinRecordId() == second.optInt("checkinrecordid"));
        // No session is opened and there is still only the first notification: the return within
        // the interval shows nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, notifications().size());

        exit(KEYNOTE); // the check-in triggers on entering only (trigger 0): no feed item asked
        // optInt reads 0 until the exit sets timestamp_out on the second record.
        await(() -> second.optInt("timestamp_out") > 0);
        // The third call to /api/checkin, after the two entries, is the exit, sent with genfeed
        // "0".
        assertEquals("0", server.callsTo("/api/checkin").get(2).get("genfeed"));
    }
}
