/*
 * Polls the backend at a fixed interval for contents, feeds and bm_interests, stores each array
 * through its parser and signals the app when feeds or contents arrived. The constructor builds a
 * RepeatingTask whose cycle calls poll() and then tells the listener the poller is running;
 * start() and stop() drive that task. Each poll posts the last stored DownloadMinimal timestamp,
 * and the response handler, run through CommonUtils.runInBackground, parses the arrays and
 * advances that timestamp so the next request builds on it. The listener and the task are static
 * fields, so every instance shares them and each new constructor call replaces them.
 */
package com.wellatia.main.event;

import android.util.Log;

import com.wellatia.main.CDBmInterestDao;
import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDFeedDao;
import com.wellatia.main.CDTweetDao;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.sync.BmInterestParser;
import com.wellatia.main.sync.ContentMapper;
import com.wellatia.main.sync.FeedParser;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RepeatingTask;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.util.TimeTracker;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a pre-defined request to the backend server on a set time interval and stores the
 * parsed response.
 */
public class MinimalPoller {

    /**
     * Set only by the constructor; the static callbacks below read it, so an instance must be
     * built before any poll runs.
     */
    private static EventManager.PollerListener listener;

    private static void logWarn(String log) {
        Log.w("EventManager", log);
    }

    /**
     * Shared error path for failed requests: logs the message, prints the trace and tells the
     * listener through onPollerError; the repeating task is not stopped here.
     */
    private static void onPollError(Exception e) {
        logError("Error occured in minimal poller: " + e.getMessage());
        e.printStackTrace();
        listener.onPollerError();
    }

    private static void logError(String log) {
        Log.e("EventManager", log);
    }

    /**
     * The task built in the constructor; start() and stop() only delegate to it.
     */
    private static RepeatingTask poller;

    public MinimalPoller(EventManager.PollerListener l) {

        listener = l;
        // The interval passed is 1000 * 60 * 1 = 60000, against 8000 in NormalPoller.
        poller = RepeatingTask.create(1000 * 60 * 1, new Callable() {

            @Override
            public java.lang.Object call() {



                return runCycle();
            }

            // Returns CONTINUE on every cycle, including ones whose request failed, so the task
            // keeps running until stop() is called; the state change is reported as soon as poll()
            // returns.
            public RepeatingTask.TaskStatus runCycle() {
                poll();
                listener.onMinimalPollerStateChanged(true);

                return RepeatingTask.TaskStatus.CONTINUE;
            }
        });
    }

    private static void handleResponse(JSONObject response) {

        // optJSONArray yields null for a missing or non-array key, so each parser receives
        // whatever array the server sent, or null.
        new ContentMapper().parseArray(response.optJSONArray("contents"));
        new FeedParser().parseArray(response.optJSONArray("feeds"));
        new BmInterestParser().parseArray(response.optJSONArray("bm_interests"));
        // Advances the DownloadMinimal timestamp from these four tables, which the next poll()
        // sends as its timestamp parameter.
        CommonUtils.updateMaxTimeStamp("DownloadMinimal", CDContentDao.class, CDTweetDao.class, CDFeedDao.class, CDBmInterestDao.class);

        // Broadcasts only for non-empty arrays: an empty feeds array with two contents sends
        // CONTENT_UPDATE alone. bm_interests never triggers a broadcast.
        if (response.optJSONArray("feeds") != null && response.optJSONArray("feeds").length() > 0) {

            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.FEED_UPDATE);
        }

        if (response.optJSONArray("contents") != null && response.optJSONArray("contents").length() > 0) {

            BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.CONTENT_UPDATE);
        }
    }

    private static void poll() {

           logWarn("Minimal polling server...");
           try {


                   // asObject() makes the response arrive as a JSONObject, which the cast in the
                   // response listener relies on.
                   RestCall.post().setUrl(ApiEndpoints.downloadMinimalUrl)
                           .asObject()
                           .addParam("apikey", AppState.apiKey)
                           .addParam("timestamp", CommonUtils.getMaxTimeStamp("DownloadMinimal"))
                           .addParam("allinstances", "yes")
                           .setResponseListener(new RestCall.RestResponseListener() {
                               @Override
                               public void onResponse(final Object response) {

                                   // Parsing and database writes are moved off the callback's
                                   // thread.
                                   CommonUtils.runInBackground(new Runnable() {
                                       @Override
                                       public void run() {
                                           handleResponse((JSONObject) response);
                                       }
                                   });


                           }
                           }).setErrorListener(new RestCall.RestErrorListener() {
                       @Override
                       public void onErrorResponse(Exception error, String errorMessage) {

                           onPollError(error);
                       }
                   }).send();


           } catch (JSONException e) {
               // A JSONException while building the parameters skips only this cycle; the time
               // tracker flush below still runs.
               e.printStackTrace();
               logError("Exeception in minimal polling. This poll skipped. " + e.getMessage());
           }

        //Flush all time tracking info
        logWarn("TimeUtil");
        // Runs on every cycle once the request has been handed to send(), without checking for
        // pending items as NormalPoller does.
        TimeTracker.flushToServer();

    }

    /**
     * Starts polling the server
     */
    public void start() {
        poller.start();
        logWarn("Started minimal polling");
    }

    /**
     * Stop polling the server
     */
    public void stop() {
        // The listener hears false only after the task is stopped.
        logWarn("Stopped minimal polling");
        poller.stop();
        listener.onMinimalPollerStateChanged(false);
    }

}
