/*
 * Drives live operator commands end to end and checks what each one makes the main screen do.
 * command posts a form for event 1 to the server's live-command endpoint, and liveMainScreen waits
 * until the device is registered on the live socket so the server can pass the command on. Each
 * step then takes the intent the main screen started next, and open checks that it names the
 * expected screen before building it. The first test walks through announcement, feed, slides,
 * feedback, poll, close-all and full-update commands in order on one main screen. The second takes
 * the socket down to check that polling delivers a missed command once, then brings it back up in
 * a finally block so the socket state cannot leak into later tests.
 */
package com.wellatia.main.event;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.event.activity.EventAnnouncementActivity;
import com.wellatia.main.event.activity.EventSlidesActivity;
import com.wellatia.main.view.feedback.FeedbackQuestionActivity;
import com.wellatia.main.view.main.FeedTest;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.main.view.poll.LivePollActivity;
import com.wellatia.main.view.poll.PollResultActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.standin.LiveSocket;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveCommandsTest {

    /** What the operator's console does: a live command to event 1; returns the server's answer. */
    static JSONObject command(String... keysAndValues) throws Exception {
        // Every body starts with instanceid=1, so every command goes to event 1, and the arguments
        // follow as &key=value pairs. Only values are URL-encoded, so keys must already be
        // form-safe. For example ("message", "Doors open") appends &message=Doors+open. An odd
        // number of arguments throws ArrayIndexOutOfBoundsException when the last key is read.
        StringBuilder body = new StringBuilder("instanceid=1");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append('&').append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
        }
        // The endpoint path is appended to ApiEndpoints.baseUrl, the same base address the app's
        // own API calls use.
        HttpURLConnection call = (HttpURLConnection) URI.create(ApiEndpoints.baseUrl + "/api/live/command").toURL().openConnection();
        call.setRequestMethod("POST");
        // setDoOutput must come before getOutputStream, because HttpURLConnection refuses to open
        // a request body on a connection not set for output.
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // try-with-resources closes the body stream before getResponseCode, which sends the
        // request and waits for the server's answer.
        try (OutputStream out = call.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the body is read, so callers only ever
        // get a parsed reply. The second test reads its devices count to learn how many sockets
        // received the command.
        assertEquals(200, call.getResponseCode());
        return new JSONObject(new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Ada on the main screen of event 1, her device registered on the live socket. */
    static NavigationActivity liveMainScreen() {
        // setup runs create, start and resume, so the main screen is already showing when the
        // registration wait begins.
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        // The device registers again every 10 s until the server confirms; the clock runs ahead to it.
        await(() -> {
            // Each await round moves the main looper's clock on by one second rather than
            // sleeping, so a 10 s re-registration timer fires within about ten rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return LiveSocket.running().registered(1, 2);
        });
        return main;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // buildActivity would build the given class from any intent, so this check is what makes a
        // wrong route fail at the step that caused it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void commandsOnTheSocketOpenAndCloseTheLiveScreens() throws Exception {
        // The server handle is kept so the test can count API calls and change the server's data
        // between commands.
        EventServer server = TestSupport.server();
        NavigationActivity main = liveMainScreen();

        command("module", "announcement", "action", "show", "message", "Doors open at nine");
        // The announcement command must make the main screen start the announcement screen, and
        // that screen must show the text that was sent.
        EventAnnouncementActivity announcement = open(EventAnnouncementActivity.class, nextStarted(main)).get();
        assertEquals("Doors open at nine", ((TextView) announcement.findViewById(R.id.announcement_message)).getText().toString());

        // A new feed item shows on the open home feed, without a download.
        RecyclerView feed = main.findViewById(R.id.feed_lv);
        // The row count and the sync-call count are taken before the feed command, so the checks
        // after it measure only its effect: one more row and no new download call.
        int items = feed.getAdapter().getItemCount();
        int syncs = server.callsTo("/api/sync/minimal").size() + server.callsTo("/api/sync/all").size();
        // The new item is a copy of stored feed 911 with a new message, pushnotification 0 and a
        // new timestamp. Parsing it from toString leaves the stored record unchanged.
        command("module", "feed", "action", "incomingfeed", "feed", new JSONObject(server.data.find("feeds", "id", 911).toString())
                .put("message", "The keynote starts in hall B").put("pushnotification", 0).put("timestamp_published", 1700000100).toString());
        await(() -> feed.getAdapter().getItemCount() == items + 1);
        assertEquals(View.VISIBLE, FeedTest.row(feed, "The keynote starts in hall B").getVisibility());
        assertEquals(syncs, server.callsTo("/api/sync/minimal").size() + server.callsTo("/api/sync/all").size());

        // activate opens content 1701 at page 3 for room 1401 with Q&A on, so the page label reads
        // 3 of 5.
        command("module", "slides", "action", "activate", "contentID", "1701", "pageNum", "3", "roomid", "1401", "QAActive", "true");
        ActivityController<EventSlidesActivity> slidesScreen = open(EventSlidesActivity.class, nextStarted(main));
        EventSlidesActivity slides = slidesScreen.get();
        TextView page = slides.findViewById(R.id.pageNumber);
        assertEquals("3 of 5", page.getText().toString());
        command("module", "slides", "action", "jump", "contentID", "1701", "pageNum", "4");
        // newIntent hands the jump to the slides activity that is already open. The same page
        // TextView must therefore change from 3 of 5 to 4 of 5, with no new screen built.
        slidesScreen.newIntent(nextStarted(main));
        assertEquals("4 of 5", page.getText().toString());

        // The survey command arrives as an int extra surveyid 4, and forcecompletion 1 arrives as
        // the boolean extra forced. The feedback screen opened with that intent must stay open.
        command("module", "feedback", "action", "display", "surveyid", "4", "forcecompletion", "1");
        Intent survey = nextStarted(main);
        assertEquals(4, survey.getIntExtra("surveyid", 0));
        assertTrue(survey.getBooleanExtra("forced", false));
        assertFalse(open(FeedbackQuestionActivity.class, survey).get().isFinishing());

        // One stored vote for choice 2 is the only vote on poll 1. The results intent must carry
        // it as totalvotes 1 with option1 at 1, sent as a JSON string extra.
        server.data.insert("pollvotes", new JSONObject().put("pollid", 1).put("userid", 3)
                .put("choices", new org.json.JSONArray().put(2)), "id");
        command("module", "poll", "action", "display", "pollid", "1");
        LivePollActivity poll = open(LivePollActivity.class, nextStarted(main)).get();
        assertEquals(1, poll.getPollId());
        command("module", "poll", "action", "displayResults", "pollid", "1");
        // displayResults does not open the live poll screen; it starts PollResultActivity with the
        // poll id and the counts.
        Intent results = nextStarted(main);
        assertEquals("{\"totalvotes\":1,\"option0\":0,\"option1\":1,\"option2\":0}", results.getStringExtra("votecount"));
        assertEquals(PollResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(1, results.getIntExtra("id", 0));

        command("module", "general", "action", "closeallpopups");
        // closeallpopups must finish the poll, announcement and slides screens opened above. The
        // feedback screen's state is not checked.
        await(() -> poll.isFinishing() && announcement.isFinishing() && slides.isFinishing());

        int downloads = server.callsTo("/api/sync/all").size();
        // The schedule title is changed on the server first, so finding the new title locally
        // after updateall shows that a full download ran.
        server.data.touch(server.data.find("schedule", "scheduleid", 1).put("title", "Opening, moved to hall B"));
        command("module", "general", "action", "updateall");
        // updateall shows a progress dialog while it downloads. Waiting for the dialog to close
        // makes sure the download has finished before the test counts exactly one more
        // /api/sync/all call.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog updating = ShadowDialog.getLatestDialog();
        assertEquals("Updating event...", shadowOf((ProgressDialog) updating).getMessage().toString());
        await(() -> !updating.isShowing());
        assertEquals(downloads + 1, server.callsTo("/api/sync/all").size());
        assertEquals("Opening, moved to hall B", DaoHolder.daoSession.getCDScheduleDao().load(1L).getTitle());
    }

    @Test
    public void withTheSocketDownThePollingBringsTheCommandsOnceAndTheSocketComesBack() throws Exception {
        EventServer server = TestSupport.server();
        NavigationActivity main = liveMainScreen();
        command("module", "announcement", "action", "show", "message", "Coffee break");
        assertEquals("Coffee break", nextStarted(main).getStringExtra("message"));

        // While the socket is down, the server reports that 0 devices received the command, so the
        // command can only arrive through the /api/sync/social poll.
        LiveSocket.down();
        try {
            assertEquals(0, command("module", "announcement", "action", "show", "message", "Lunch is served").getInt("devices"));
            int polls = server.callsTo("/api/sync/social").size();
            // The next poll is due within 8 s; it carries both commands, and the one shown is dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            // Only the second announcement is started, because the first was already shown over
            // the socket.
            assertEquals("Lunch is served", nextStarted(main).getStringExtra("message"));
            List<EventServer.Request> asked = server.callsTo("/api/sync/social");
            assertTrue(asked.size() > polls);
            // That poll asked for what changed before the first command too: it came again, and was dropped.
            assertTrue(asked.get(asked.size() - 1).getInt("last_timestamp")
                    < server.data.table("broadcasts").get(0).getInt("timestamp_updated"));
            // No further screen was started, so the first announcement, which came again in the
            // poll, was not shown a second time.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // The socket is restored even when an assertion above fails, so the await below and
            // the later tests find it running.
            LiveSocket.up();
        }
        // After the socket comes back, the device must register again before a command reaches it.
        // The count of 1 device then shows the command went out over the socket.
        await(() -> LiveSocket.running().registered(1, 2));
        assertEquals(1, command("module", "announcement", "action", "show", "message", "Keynote in 5 minutes").getInt("devices"));
        assertEquals("Keynote in 5 minutes", nextStarted(main).getStringExtra("message"));
    }
}
