/*
 * Watches beacon regions built from stored Checkin records and reports presence to the server
 * through RestCall. bindBeaconManager adds a second beacon parser, asks a PermissionActivity for
 * coarse location and binds it. startMonitoring registers one region per distinct minor and
 * installs monitor and range notifiers that find the checkins by the region's third identifier.
 * Entry calls checkIn with status 1 and exit with status 0, while ranging sends throttled
 * last-seen updates. All state is static and shared: beaconManager must hold an instance before
 * bindBeaconManager or startMonitoring runs, since both call it without a null check.
 */
package com.wellatia.main.event;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.wellatia.main.Checkin;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.net.UpdateTask;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.shared.misc.HttpCallback;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.json.JSONException;
import org.json.JSONObject;

public class BeaconRegionManager {
    public static BeaconManager beaconManager;
    /**
     * Guards bindBeaconManager so its setup runs once; only unbindBeaconManager sets it back to
     * false.
     */
    public static boolean started = false;
    // Also used as the preferences key counting location permission requests
    public static String logTag = "BeaconManager";
    public static int refreshIntervalSeconds = 1800;
    /**
     * Every region built by addRegion is appended here, including those whose minor was already
     * monitored; startMonitoring does not clear it, so each call appends again.
     */
    public static ArrayList<Region> monitoredRegions = new ArrayList<Region>();
    /**
     * Keyed by the checkin minor as a string; notifiers look up region.getId3().toString(), and
     * addRegion builds that identifier from the same minor. Checkins sharing a minor share one
     * list.
     */
    private static Map<Object, ArrayList<Checkin>> peopleByRegion = new HashMap<Object, ArrayList<Checkin>>();

    public static void startMonitoring(ArrayList<Checkin> checkin_list) {
        // Only the key map is reset; regions started by earlier calls stay monitored but no longer
        // find checkins unless re-added.
        peopleByRegion.clear();
        for (int i = 0; i < checkin_list.size(); i++) {
            addRegion(checkin_list.get(i));
        }
        beaconManager.setMonitorNotifier(new MonitorNotifier() {
            @Override
            public void didDetermineStateForRegion(int inOrOut, Region region) {
                Log.i(logTag, "Switched from seeing/not seeing beacons: " + inOrOut);
            }

            @Override
            public void didEnterRegion(Region region) {
                Log.w(logTag, "****** Enter the region: " + region.getId3().toString() + " ******");
                // Every checkin registered under this minor is checked in, not only the one whose
                // title named the region.
                if (peopleByRegion.containsKey(region.getId3().toString())) {
                    for (int i = 0; i < peopleByRegion.get(region.getId3().toString()).size(); i++) {
                        Checkin checkin = peopleByRegion.get(region.getId3().toString()).get(i);
                        // Clearing the record id makes checkIn send an empty checkinrecordid on
                        // entry, while exit sends the id stored from the entry response.
                        checkin.setCheckinRecordId(0);
                        BeaconRegionManager.checkIn(checkin, 1);
                    }
                }
            }

            @Override
            public void didExitRegion(Region region) {
                Log.w(logTag, "****** Exit the region: " + region.getId3().toString() + " ******");
                if (peopleByRegion.containsKey(region.getId3().toString())) {
                    for (int i = 0; i < peopleByRegion.get(region.getId3().toString()).size(); i++) {
                        Checkin checkin = peopleByRegion.get(region.getId3().toString()).get(i);
                        BeaconRegionManager.checkIn(checkin, 0);
                    }
                }
            }
        });

        // The beacon collection is not read: any ranging callback for a known minor counts as
        // presence, even an empty one.
        beaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
                if (peopleByRegion.containsKey(region.getId3().toString())) {
                    for (int i = 0; i < peopleByRegion.get(region.getId3().toString()).size(); i++) {
                        final Checkin checkin = peopleByRegion.get(region.getId3().toString()).get(i);
                        // This sends at most one last-seen update per checkin per 60 s. Synced is
                        // cleared before the request and set again when the request completes,
                        // so later range callbacks skip this checkin while a request is
                        // outstanding.
                        if (System.currentTimeMillis() / 1000 - checkin.getTimestampLastseen() > 60L && checkin.isSynced()) {
                            try {
                                Log.d(logTag, "region: sending update to server");
                                // addRegion leaves synced false, so a checkin gets no last-seen
                                // updates until a checkIn response has set synced back to true.
                                checkin.setSynced(false);
                                DaoHolder.daoSession.getCDCheckinDao().save(checkin);
                                RestCall.post().setUrl(ApiEndpoints.LAST_SEEN)
                                        .addParam("apikey", AppState.apiKey)
                                        .addParam("checkinrecordid", checkin.getCheckinRecordId())
                                        .addParam("lastseen", System.currentTimeMillis() / 1000)
                                        .asObject()
                                        .setResponseListener(new RestCall.RestResponseListener() {
                                            @Override
                                            public void onResponse(Object call) {
                                                // The throttle window restarts at response time, not
                                                // send time. Example: response at 5000 means the
                                                // next update needs a callback after 5060.
                                                checkin.setTimestampLastseen(System.currentTimeMillis() / 1000);
                                                checkin.setSynced(true);
                                                DaoHolder.daoSession.getCDCheckinDao().save(checkin);
                                            }
                                        })
                                        .setErrorListener(new RestCall.RestErrorListener() {
                                            @Override
                                            public void onErrorResponse(Exception err, String message) {
                                                // The next try waits the same 60 s as after a success.
                                                checkin.setTimestampLastseen(System.currentTimeMillis() / 1000);
                                                checkin.setSynced(true);
                                                DaoHolder.daoSession.getCDCheckinDao().save(checkin);
                                                CommonUtils.showToast("There is a connection problem. Please check your connection");
                                            }
                                        })
                                        .send();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Returning skips the remaining checkins of this minor until the
                                // next ranging callback.
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing for a consumer that is not a PermissionActivity, since binding happens only in
     * its permission callback.
     */
    public static void bindBeaconManager(final BeaconConsumer consumer) {
        if (!started) {
            // The iBeacon layout is added only while exactly one parser is registered, so repeated
            // binds after unbind don't add it twice.
            if (beaconManager.getBeaconParsers().size() == 1) {
                beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(
                        "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
            }

            // Read before the feature check so the unsupported-device toast appears only once
            // across launches.
            final boolean hasChecked = CommonUtils.getPrefs().getBoolean("checkedBLE", false);
            if (AppState.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                if (consumer instanceof PermissionActivity) {
                    final PermissionActivity activity = (PermissionActivity) consumer;
                    // Counts denials under the logTag key. Example: 0, denied, 1, denied, 2; from
                    // then on no request is made and the manager is never bound.
                    final int checkCount = CommonUtils.getPrefs().getInt(logTag, 0);
                    if (checkCount < 2) {
                        activity.requestPermission(new PermissionActivity.PermissionCallback() {
                            @Override
                            public String getMessage() {
                                return activity.getString(R.string.permission_location_rationale);
                            }

                            @Override
                            public void onPermissionGranted() {
                                // Skips bind when the consumer is already bound, so a repeated
                                // grant does not bind twice.
                                if (!beaconManager.isBound(consumer)) {
                                    beaconManager.bind(consumer);
                                }
                                Log.d(logTag, "Beacon successfully bound.");
                            }

                            @Override
                            public void onPermissionDenied() {
                                CommonUtils.showToast(activity.getString(R.string.permission_location_denied));
                                CommonUtils.getPrefs().edit().putInt(logTag, checkCount + 1).apply();
                            }
                        }, Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                }
            } else if (!hasChecked) {
                CommonUtils.showToast("Your phone does not support iBeacon. We are sorry for the inconvenience.");
                CommonUtils.getPrefs().edit().putBoolean("checkedBLE", true).apply();
            }
            // Set even when permission was not requested or not granted, so later calls do nothing
            // until unbindBeaconManager.
            started = true;
        }
    }

    /**
     * Registers one checkin, and its region only if no earlier checkin used the same minor.
     */
    private static void addRegion(final Checkin checkin) {
        final Region region = new Region(
                checkin.getTitle(),
                Identifier.parse(checkin.getUuid()),
                Identifier.fromInt(checkin.getMajor()),
                Identifier.fromInt(checkin.getMinor()));
        // Resets last-seen to now and clears synced, which holds off ranging updates until a
        // checkIn response arrives.
        checkin.setTimestampLastseen(System.currentTimeMillis() / 1000);
        checkin.setSynced(false);
        DaoHolder.daoSession.getCDCheckinDao().save(checkin);

        // Deduplication uses the minor alone: a later checkin with the same minor but another uuid
        // or major joins the existing list, and its own region is never monitored or ranged.
        if (peopleByRegion.containsKey(checkin.getMinor().toString())) {
            peopleByRegion.get(checkin.getMinor().toString()).add(checkin);
        } else {
            peopleByRegion.put(checkin.getMinor().toString(), new ArrayList<Checkin>());
            peopleByRegion.get(checkin.getMinor().toString()).add(checkin);
            try {
                // On RemoteException the checkin stays in the map and list but its region is not
                // watched.
                beaconManager.startMonitoringBeaconsInRegion(region);
                beaconManager.startRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(logTag, beaconManager.toString());
            }
        }
        monitoredRegions.add(region);
        Log.d(logTag, "Added new Region: " + checkin.getTitle());
    }

    /**
     * status is 1 for entry and 0 for exit. The feed flag and the local follow-up both depend on
     * trigger: 2 handles both directions, while any other value suppresses the event whose status
     * equals it.
     */
    private static void checkIn(final Checkin checkin, final int status) {
        String crid = checkin.getCheckinRecordId() == 0 ? "" : String.valueOf(checkin.getCheckinRecordId());
        // Even immediate values ask the server for a feed item. Example: immediate 0 or 2 gives
        // genfeed 1, immediate 1 gives 0, and trigger 1 with status 1 forces 0.
        boolean genfeed = (checkin.getImmediate() % 2) == 0;
        if (checkin.getTrigger() != 2 && status == checkin.getTrigger()) {
            genfeed = false;
        }

        try {
            RestCall.post().setUrl(ApiEndpoints.CHECKIN).addParam("apikey", AppState.apiKey)
                    .addParam("checkinid", checkin.getCheckinId())
                    .addParam("genfeed", genfeed ? 1 : 0)
                    .addParam("checkinrecordid", crid).asObject().setResponseListener(new RestCall.RestResponseListener() {
                @Override
                public void onResponse(Object call) {
                    try {
                        JSONObject object = ((JSONObject) call);
                        // A JSONException leaves the record id and synced unchanged, but the skip
                        // check and save below still run.
                        checkin.setCheckinRecordId(object.getInt("checkinrecordid"));
                        checkin.setSynced(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also skipped inside resetTime seconds of the last accepted checkin. Example:
                    // last checkin 1000, resetTime 300, now 1200 gives 200 < 300, so nothing
                    // beyond the save and broadcast happens.
                    if ((checkin.getTrigger() != 2 && status == checkin.getTrigger())
                            || (System.currentTimeMillis() / 1000 - checkin.getTimestampLastcheckin() < checkin.getResetTime())) {
                        Log.i(logTag, "Checkin is skipped: " + (System.currentTimeMillis() / 1000 -
                                checkin.getTimestampLastcheckin()));
                    } else {
                        new UpdateTask(AppState.appContext, new HttpCallback() {
                            @Override
                            public void failure(String message) {
                                CommonUtils.showToast("Error encountered: " + message);
                                Log.e(logTag, message);
                            }

                            @Override
                            public void success(Object result) {
                                BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.FEED_UPDATE);
                            }
                        }).execute();
                        if (checkin.getNotify() == 1) {
                            showNotification(checkin);
                        }
                        // Any immediate of 1 or more opens the link at once, so odd values open it
                        // without a feed item and even values from 2 do both.
                        if (checkin.getImmediate() >= 1) {
                            Intent intent = IntentRouter.intentForLink(checkin);
                            if (intent != null) AppState.currentActivity.startActivity(intent);
                        }
                        // Only accepted checkins move this timestamp, so skipped events don't
                        // extend the reset window.
                        checkin.setTimestampLastcheckin(System.currentTimeMillis() / 1000);
                    }
                    DaoHolder.daoSession.getCDCheckinDao().save(checkin);
                    // Sent on every response, so an accepted checkin broadcasts FEED_UPDATE again
                    // when UpdateTask succeeds.
                    BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.FEED_UPDATE);
                }
            }).setErrorListener(new RestCall.RestErrorListener() {
                @Override
                public void onErrorResponse(Exception err, String message) {
                    // On failure the record id is not updated, so after an entry the checkin keeps
                    // 0 in memory and a following exit sends an empty checkinrecordid.
                    err.printStackTrace();
                    Log.e(logTag, message);
                    CommonUtils.showToast("There is a connection problem. Please check your connection");
                }
            }).send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * started is cleared first so the next bind repeats setup even when beaconManager is null or
     * the consumer was never bound.
     */
    public static void unbindBeaconManager(final BeaconConsumer consumer) {
        started = false;
        if (beaconManager != null && beaconManager.isBound(consumer)) beaconManager.unbind(consumer);
    }

    private static void showNotification(Checkin checkin) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(AppState.appContext)
                        .setAutoCancel(true)
                        .setContentTitle(checkin.getTitle())
                        .setContentText(checkin.getMessage())
                        .setSmallIcon(R.drawable.ic_launcher);

        Intent resultIntent = IntentRouter.intentForLink(checkin);
        // When intentForLink returns null, nothing is shown even though notify is 1.
        if (resultIntent != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(AppState.appContext.getApplicationContext());
            // Uses currentActivity's class for the back stack, so currentActivity must be set when
            // a notification is built.
            stackBuilder.addParentStack(AppState.currentActivity.getClass());
            stackBuilder.addNextIntent(resultIntent);
            // The extra is added after addNextIntent but before getPendingIntent, which is when
            // the builder packages its intents.
            resultIntent.putExtra("noti", true);
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager = (NotificationManager) AppState.appContext.getSystemService(AppState.appContext.NOTIFICATION_SERVICE);
            // The checkin id is the notification id, so a repeated checkin replaces its earlier
            // notification instead of adding one.
            mNotificationManager.notify(checkin.getCheckinId(), mBuilder.build());
        }
    }
}
