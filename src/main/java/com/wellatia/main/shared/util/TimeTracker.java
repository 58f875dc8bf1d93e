package com.wellatia.main.shared.util;

import android.util.Log;

import com.google.gson.Gson;
import com.wellatia.main.CDTracking;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a sync anchor (server or local milliseconds plus a nanoTime reading) and a queue of
 * finished trackings shared by all instances. Each instance times one action from start() to
 * stop().
 */
public class TimeTracker {
    /**
     * System.nanoTime() at the moment of sync. It is only meaningful as the base of a difference,
     * never as a clock value.
     */
    private static Long syncNanos = 0L;
    /**
     * Milliseconds since the epoch captured at sync. It is the server time when the response
     * parsed, otherwise local UTC.
     */
    private static Long hasPendingTrackings = 0L;
    private static ArrayList<CDTracking> pendingTrackings = new ArrayList<>();


    /**
     * Copied into each tracking by the constructor, so trackers built before sync keep source 0
     * even after a remote sync.
     */
    private static int timeSource = // 0 for local time, 1 for remote time
                                    0;


    public static Boolean synced = false;

    private CDTracking tracking = new CDTracking();
    /**
     * Pause adds minus the current seconds and resume adds plus the current seconds, so after each
     * resume this holds the total paused seconds.
     */
    private Long pausedSeconds; // accumulated pause delay in seconds

    // extras
    private JSONObject extras;

    // flags
    private Boolean started, added, paused, deductPause;

    public TimeTracker(String id, String action, Boolean deductPause) {
        this.tracking.setControllerName(id);
        this.tracking.setUserId(AppState.userId);
        // An empty eventId becomes 0; a non-numeric one makes parseInt throw out of the
        // constructor.
        this.tracking.setInstanceId(AppState.eventId.isEmpty() ? 0 : Integer.parseInt(AppState.eventId));
        this.tracking.setAction(action);
        this.tracking.setIsTimeTrustable(timeSource);
        this.extras = new JSONObject();
        this.started = false;
        this.added = false;
        this.paused = false;
        this.deductPause = deductPause;
        this.pausedSeconds = 0L;
    }

    public static void syncWithServer() {
        // Reinitialised here because flushToServer can replace the list from a response callback.
        if (pendingTrackings == null) {
            pendingTrackings = new ArrayList<>();
        }
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.SERVER_TIME_URL)
                    .addParam("apikey", AppState.apiKey)
                    .asString()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object res) {
                            try {
                                if (res != null) {
                                    JSONObject jsonObj = new JSONObject((String) res);
                                    // The server reports seconds; multiplying by 1000 matches the
                                    // millisecond scale of utcNowMillis().
                                    hasPendingTrackings = jsonObj.getLong("time") * 1000;
                                    timeSource = 1; // Set time source to remote server
                                } else {
                                    // A null response falls back to the local UTC clock.
                                    hasPendingTrackings = utcNowMillis();
                                    timeSource = 0; // Set time source to local machine
                                }
                                Log.i("TimeUtil", "DateTimeUtils: " + new DateTime(hasPendingTrackings).toString());
                            } catch (JSONException e) {
                                // Unparseable or keyless JSON also falls back to the local clock.
                                hasPendingTrackings = utcNowMillis();
                                timeSource = 0; // Set time source to local machine
                                e.printStackTrace();
                            } finally {
                                // This runs on every path, so sync always completes. Afterwards
                                // currentSeconds() advances from this anchor by monotonic elapsed
                                // time, even when the anchor is local time.
                                syncNanos = System.nanoTime();
                                synced = true;
                            }
                        }
                    }).send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean hasPendingItems() {
        return pendingTrackings.size() > 0;
    }

    // returns either a local or a remote calculated current time in seconds
    public static Long currentSeconds() {
        // return local time if time has NOT been synced
        if (!synced) {
            return utcNowMillis()/1000;
        }

        Long r;
        // Example: anchor 5,000,000 ms, plus 2,500,000,000 ns elapsed = 2,500 ms, gives 5,002,500
        // ms, which is 5002 s. Integer division drops the sub-second part.
        try {
            // remote version
            r = (hasPendingTrackings + TimeUnit.MILLISECONDS.convert(System.nanoTime() - syncNanos, TimeUnit.NANOSECONDS) )/1000;
        } catch (Exception e) {
            e.printStackTrace();
            // This only affects trackers constructed later; the value returned here is local time.
            timeSource = 0;
            // local version
            r = utcNowMillis()/1000;
        }
        return r;
    }

    // flushes the buffered trackings to the server
    public static void flushToServer() {
        // return if time has not yet been synced or nothing is pending
        if (!TimeTracker.synced || pendingTrackings.isEmpty()) return;

        // temporary list for storing failed trackings
        final ArrayList<CDTracking> failedTrackings = new ArrayList<>();
        // snapshot of the trackings included in this request
        final ArrayList<CDTracking> sentTrackings = new ArrayList<>(pendingTrackings);

        Gson gson = new Gson();
        JSONArray arr = new JSONArray();
        for (CDTracking tracking : pendingTrackings) {
            arr.put(gson.toJson(tracking));
        }

        try {
            // The whole pending list is serialised with Gson as a single parameter.
            RestCall.post()
                    .setUrl(ApiEndpoints.TRACKINGS_URL)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("trackings", gson.toJson(pendingTrackings))
                    .asObject().setResponseListener(new RestCall.RestResponseListener() {
                @Override
                public void onResponse(Object o) {
                    // A null response keeps the entire batch. Any non-null response counts as
                    // success and leaves only the trackings queued after the request was sent.
                    if (o == null) {// No network connection || server error
                        // add the unsuccessful ones to the new batch
                        failedTrackings.addAll(pendingTrackings);

                        Log.e("TimeUtil", "Sending tracker failed, reading the tracker to new Queue");
                    } else {
                        Log.i("TimeUtil", "Sending tracker successful: " + o.toString());
                        failedTrackings.addAll(pendingTrackings);
                        failedTrackings.removeAll(sentTrackings);
                    }

                    // set pending to failed items. successful items are dropped
                    pendingTrackings = failedTrackings;
                }
            }).setErrorListener(new RestCall.RestErrorListener() {
                @Override
                public void onErrorResponse(Exception e, String callerName) {
                    e.printStackTrace();
                }
            }).send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public TimeTracker start() {
        // record the first action triggered with either local (no internet) or remotely calculated synced time
        if (!started) {
            try {
                // Seconds are narrowed to int, so values above Integer.MAX_VALUE wrap.
                this.tracking.setSessionStart((int)((long) currentSeconds()));
                // Set only after the time is recorded, so repeated start() calls keep the first
                // time. A failure leaves it false, so a later call retries.
                started = true;
                Log.w("TimeUtil", "StartTime: " + tracking.getSessionStart().toString() );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public Object getExtra(String name) {
        if (extras != null) {
            try {
                // org.json throws JSONException for a missing key, which this turns into a null
                // return.
                return this.extras.get(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setPosition(int i) {
        if (this.tracking != null) this.tracking.setItemId(i);
    }

    public void putExtra(String key, Object extra) {
        if (this.extras != null ) {
            try {
                if (this.extras.has(key)) {
                    this.extras.remove(key);
                }
                this.extras.put(key, extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasExtra(String param) {
        return this.extras.has(param);
    }

    // stops the current session and pushes it to the queue
    public CDTracking stop() {
        // record the time only if time is synced and this session has been started
        if (!synced || !started) {
            // Callers must handle null; nothing is queued in this case.
            return null;
        }

        // Closes any open pause so that the paused total is complete before the end time is taken.
        this.resume();
        int duration;

        this.tracking.setSessionEnd((int)((long)currentSeconds()));
        duration = this.tracking.getSessionEnd() - this.tracking.getSessionStart();
        // A real duration is stored only when deductPause is true; otherwise 0 is stored. The
        // local duration still decides queueing below.
        if (this.deductPause) {
            this.tracking.setSessionDuration(duration - (int) (long) this.pausedSeconds);
        } else {
            this.tracking.setSessionDuration(0);
        }

        this.tracking.setExtras(this.extras.toString());

        // add to buffered session queue
        if (duration > -1 && !this.added) {
            pendingTrackings.add(this.tracking);
            this.added = true;
            Log.d("TimeUtil", this.tracking.getControllerName() + " | EndTime: " + this.tracking.getSessionEnd().toString());
            Log.d("TimeUtil", this.tracking.getControllerName() + " | Duration: " + this.tracking.getSessionDuration());
        } else {
            Log.d("TimeUtil", this.tracking.getControllerName() + " | Not added");
        }

        return this.tracking;
    }

    public void pause() {
        if (!this.paused) {
            this.paused = true;
            // Example: pause at 1000 s gives -1000. Resume at 1030 s adds 1030, leaving 30 paused
            // seconds.
            this.pausedSeconds -= TimeUnit.NANOSECONDS.toSeconds(System.nanoTime());
            Log.d("TimeUtil", this.tracking.getControllerName() + " | Pause | Delay: " + pausedSeconds);
        }
    }

    public void resume() {
        if (this.paused) {
            this.paused = false;
            this.pausedSeconds += TimeUnit.NANOSECONDS.toSeconds(System.nanoTime());
            Log.d("TimeUtil", this.tracking.getControllerName() + " | Resume | Delay: " + pausedSeconds);
        }
    }

    // get the current date and time in Milliseconds
    private static long utcNowMillis() {
        return new DateTime(DateTimeZone.UTC).getMillis();
    }

    public static class IntTriple
    {
        public int first;
        public int second;
        public int third;
    }

}
