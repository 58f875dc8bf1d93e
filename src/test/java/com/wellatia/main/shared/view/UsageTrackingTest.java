/*
 * Checks usage tracking from end to end. A screen's viewing time is recorded by TimeTracker
 * against the server's clock and queued, and the poller on the main screen uploads the queue as
 * tracking records the server stores. records filters the server's trackings for the web page
 * screen by item id, and the upload tests read it after waiting for the upload. The second test
 * checks that a record queued while an upload is still waiting goes out on the next flush and not
 * in the current one. The last test checks that pressing back on a recreated web page finishes it.
 */
package com.wellatia.main.shared.view;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.wellatia.main.TestSupport;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.shared.util.TimeTracker;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UsageTrackingTest {

    @Test
    public void aScreensTimeIsRecordedOnTheServersClockAndThePollersUploadItForTheUser() throws Exception {
        EventServer server = TestSupport.server();
        Robolectric.buildActivity(NavigationActivity.class, TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup();
        // Entering the event synced the app's clock with the server's.
        assertEquals(1, server.callsTo("/api/time").size());

        // Ada reads a web page in the app for a while, then closes it.
        String url = ApiEndpoints.baseUrl + "/files/reading-list.html";
        ActivityController<FullWebView> page = Robolectric.buildActivity(FullWebView.class,
                new Intent(RuntimeEnvironment.getApplication(), FullWebView.class)
                        .putExtra("url", url).putExtra("title", "Reading list").putExtra("itemid", 910)).setup();
        // A real 1.1 s wait between opening and closing the page is what allows the
        // sessionDuration of 1 or more checked below.
        Thread.sleep(1100);
        // The full pause, stop and destroy closes the page, and its record must be queued by this
        // point so the poller can send it.
        page.pause().stop().destroy();

        // The main screen's poller uploads what was recorded on its next round, 8 s on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The upload runs on the poller's round and its answer comes back later, so the record is
        // awaited rather than read at once.
        await(() -> !records(server, 910).isEmpty());
        JSONObject record = records(server, 910).get(0);
        // Both userid and userId carry user 2, and instanceId and itemId must match event 1 and
        // the item 910 the page was opened with.
        assertEquals(2, record.getInt("userid"));
        assertEquals("viewContent", record.getString("action"));
        assertEquals(2, record.getInt("userId"));
        assertEquals(1, record.getInt("instanceId"));
        assertEquals(910, record.getInt("itemId"));
        // extras is itself a JSON string inside the record, and it holds the page's url.
        assertEquals(url, new JSONObject(record.getString("extras")).getString("url"));
        // Timed on the server's clock: trusted, and a second or more long.
        assertEquals(1, record.getInt("isTimeTrustable"));
        // sessionStart must lie within 60 s of the server's own time, and duration must equal end
        // minus start exactly.
        assertTrue(Math.abs(record.getInt("sessionStart") - server.data.now()) < 60);
        assertEquals(record.getInt("sessionEnd") - record.getInt("sessionStart"), record.getInt("sessionDuration"));
        assertTrue(record.getInt("sessionDuration") >= 1);
        // The pending queue must be empty after the upload, so the same record is not sent again
        // on the next round.
        await(() -> !TimeTracker.hasPendingItems());
    }

    @Test
    public void aRecordQueuedWhileAnUploadIsUnderwayIsUploadedOnTheNextRound() throws Exception {
        EventServer server = TestSupport.server();
        TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        // Waiting for the clock sync first makes sure both trackers below record times on the
        // server's clock.
        await(() -> TimeTracker.synced);

        TimeTracker first = new TimeTracker("FullWebView", "viewContent", true);
        // Each tracker is started and stopped at once, which queues one record for its item
        // position: 910 here and 911 below.
        first.setPosition(910);
        first.start().stop();
        // The flush only sends the upload; the second record below is queued while that upload's
        // answer is still pending.
        TimeTracker.flushToServer();
        // A second page closes before the server has answered the upload.
        TimeTracker second = new TimeTracker("FullWebView", "viewContent", true);
        second.setPosition(911);
        second.start().stop();
        TestSupport.awaitAnswers();
        // Once the answers are in, only record 910 is on the server. Record 911 was queued too
        // late for that upload.
        assertEquals(1, records(server, 910).size());

        // The second flush picks up the waiting 911 record, and exactly one copy of it reaches the
        // server.
        TimeTracker.flushToServer();
        TestSupport.awaitAnswers();
        assertEquals(1, records(server, 911).size());
    }

    @Test
    public void backOnAWebPageThatWasTurnedSidewaysClosesIt() throws Exception {
        TestSupport.server();
        TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        ActivityController<FullWebView> page = Robolectric.buildActivity(FullWebView.class,
                new Intent(RuntimeEnvironment.getApplication(), FullWebView.class)
                        .putExtra("url", ApiEndpoints.baseUrl + "/files/reading-list.html")
                        .putExtra("title", "Reading list")).setup();
        // recreate rebuilds the activity the way a rotation does, and back must still finish the
        // new instance.
        page.recreate();

        // Both a down and an up event are sent, the pair a real back press produces.
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.get().isFinishing());
    }

    /** The trackings of the web page screen for the item that the server keeps. */
    private static List<JSONObject> records(EventServer server, int itemId) {
        // optInt gives 0 for a missing itemId, so records without one never match the positive ids
        // used here.
        return server.data.findAll("trackings", "controllerName", "FullWebView").stream()
                .filter(r -> r.optInt("itemId") == itemId).collect(Collectors.toList());
    }
}
