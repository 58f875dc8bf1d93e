/*
 * Robolectric tests walk through the Polls feature against the event server, acting as a user
 * would. Each test opens the main screen and waits until the download has stored three polls. It
 * then opens the poll list, or a live poll that the operator pushes. Votes are checked twice: on
 * screen, through the thank-you dialog, the voted ribbon and toasts, and on the server, through
 * its stored pollvotes records or its recorded calls. Every step runs on the shared main looper,
 * so each helper idles it before the caller reads views.
 */
package com.wellatia.main.view.poll;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.standin.LiveSocket;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PollTest {

    /** Ada on the main screen of Harbour Health Forum, once its social download has brought the event's polls. */
    private static NavigationActivity mainScreen() {
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        // The wait stops only when all three polls are stored, because the tests read three rows.
        // Returning earlier could leave the poll list empty or partial.
        await(() -> DaoHolder.daoSession.getCDPollDao().count() == 3);
        return main;
    }

    /** Opens Polls from the sliding menu. */
    private static PollQuestionListActivity polls(NavigationActivity main) {
        PollQuestionListActivity polls = Robolectric.buildActivity(PollQuestionListActivity.class,
                TestSupport.openModule(main, "Polls")).setup().get();
        // Idling the main looper runs the posted work that lays out the list rows, so row() finds
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return polls;
    }

    /** What the operator's console does (the live commands of the event server): a command to event 1. */
    private static void operator(String... keysAndValues) throws Exception {
        // Arguments come in key/value pairs, read two at a time. For example,
        // operator("module","poll","action","display","pollid","3") sends
        // instanceid=1&module=poll&action=display&pollid=3.
        StringBuilder body = new StringBuilder("instanceid=1");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append('&').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        HttpURLConnection call = (HttpURLConnection) URI.create(ApiEndpoints.baseUrl + "/api/live/command").toURL().openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        try (OutputStream out = call.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the response code sends the request and waits for the reply, so a rejected
        // command fails the test right here.
        assertEquals(200, call.getResponseCode());
    }

    /**
     * getChildAt returns only child views that have been laid out, so this depends on the looper
     * idle done in polls().
     */
    private static View row(PollQuestionListActivity polls, int index) {
        return ((ListView) polls.findViewById(R.id.poll_question)).getChildAt(index);
    }

    /** The option buttons of a poll's row (A, B, C...). */
    private static ViewGroup options(View row) {
        // The option buttons sit inside the first child of text_options. A live poll nests them
        // one level deeper.
        return (ViewGroup) ((ViewGroup) row.findViewById(R.id.text_options)).getChildAt(0);
    }

    /** Waits for the "thank you" dialog and taps its OK. */
    private static void thanks() {
        // The vote goes through the server, so the dialog appears later rather than right after
        // the click. await keeps checking until it is showing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you for voting!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal and the row update run before the caller checks the ribbon.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSingleChoiceIsVotedAtATapAndSeveralWithSubmitAndTheirMinimum() throws Exception {
        EventServer server = TestSupport.server();
        PollQuestionListActivity polls = polls(mainScreen());
        assertEquals(3, ((ListView) polls.findViewById(R.id.poll_question)).getAdapter().getCount());
        View single = row(polls, 0);
        assertEquals("Which session format do you prefer?", ((TextView) single.findViewById(R.id.text_question)).getText().toString());
        // A single-choice poll has no submit button, so a tap sends its vote.
        assertEquals(View.GONE, single.findViewById(R.id.button_submit_multiple).getVisibility());

        // Child 1 is option B, which the server stores as choice 2: choices are numbered from 1.
        options(single).getChildAt(1).performClick();
        thanks();
        assertEquals(View.VISIBLE, single.findViewById(R.id.ribbon_voted).getVisibility());
        assertEquals("[2]", server.data.find("pollvotes", "pollid", 1).getJSONArray("choices").toString());

        View multiple = row(polls, 1);
        // Only A is selected here. Submitting below the poll's minimum of 2 shows a toast and
        // sends nothing to votemultiple.
        options(multiple).getChildAt(0).performClick();
        multiple.findViewById(R.id.button_submit_multiple).performClick();
        assertEquals("Please choose at least 2 options.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.callsTo("/api/poll/votemultiple").isEmpty());
        // Adding C gives A and C, which are stored as [1,3].
        options(multiple).getChildAt(2).performClick();
        multiple.findViewById(R.id.button_submit_multiple).performClick();
        thanks();
        assertEquals(View.VISIBLE, multiple.findViewById(R.id.ribbon_voted).getVisibility());
        assertEquals("[1,3]", server.data.find("pollvotes", "pollid", 2).getJSONArray("choices").toString());
    }

    @Test
    public void aPollVotedBeforeComesBackWithItsVoteAndRibbon() throws Exception {
        EventServer server = TestSupport.server();
        NavigationActivity main = mainScreen();
        PollQuestionListActivity polls = polls(main);
        options(row(polls, 0)).getChildAt(2).performClick();
        thanks();
        polls.finish();

        // The next social download (every 8 s) brings the poll with Ada's vote.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The poll's voted field holds the chosen option number. Child 2 tapped above is option C,
        // so the value is 3.
        await(() -> DaoHolder.daoSession.getCDPollDao().load(1L).getVoted() == 3);
        PollQuestionListActivity again = polls(main);
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.ribbon_voted).getVisibility());
        // Poll 2 was never voted on in this test, so its row has no ribbon.
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.ribbon_voted).getVisibility());
    }

    @Test
    public void aLivePollCountsDownThenShowsTheResults() throws Exception {
        EventServer server = TestSupport.server();
        NavigationActivity main = mainScreen();
        // Operator commands reach the app over the live socket. Sending one before registration
        // with (1, 2) would be lost, so the test waits first.
        await(() -> LiveSocket.running() != null && LiveSocket.running().registered(1, 2));
        // A vote by user 1 for option A is stored in advance. After the app's vote there are two
        // records, which gives the 2 total votes checked below.
        server.data.insert("pollvotes", new JSONObject().put("pollid", 3).put("userid", 1).put("choices", new JSONArray().put(1)), "id");

        operator("module", "poll", "action", "display", "pollid", "3");
        // The display command makes the main screen start LivePollActivity, and nextStarted hands
        // over that intent.
        LivePollActivity live = Robolectric.buildActivity(LivePollActivity.class, nextStarted(main)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10s", ((TextView) live.findViewById(R.id.dialog_countdown)).getText().toString());
        // Back is refused while no answer is chosen: a toast appears and the activity stays open.
        live.onBackPressed();
        assertEquals("Please choose an answer.", ShadowToast.getTextOfLatestToast());
        assertFalse(live.isFinishing());
        View row = ((ListView) live.findViewById(R.id.poll_question)).getChildAt(0);
        assertEquals("Live question", ((TextView) row.findViewById(R.id.text_questionno)).getText().toString());
        ((ViewGroup) options(row).getChildAt(0)).getChildAt(1).performClick();
        thanks();
        assertTrue(live.isFinishing());
        // Index 1 is the second record, after the stored one. Option B is saved as 2.
        assertEquals("[2]", server.data.findAll("pollvotes", "pollid", 3).get(1).getJSONArray("choices").toString());

        // Moving the clock past the 10 s countdown makes the main screen start the results screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent results = nextStarted(main);
        assertEquals(PollResultActivity.class.getName(), results.getComponent().getClassName());
        PollResultActivity result = Robolectric.buildActivity(PollResultActivity.class, results).setup().get();
        assertEquals("TOTAL VOTES: 2", ((TextView) result.findViewById(R.id.tv_totalvotes)).getText().toString());
        ViewGroup bars = result.findViewById(R.id.dialog_content);
        // With one vote for A and one for B out of 2, each shows 1/2 = 50%. A choice with no votes
        // shows 0%.
        assertEquals(4, bars.getChildCount());
        assertEquals("A", ((TextView) bars.getChildAt(0).findViewById(R.id.tv_pollresult_question)).getText().toString());
        assertEquals("50%", ((TextView) bars.getChildAt(1).findViewById(R.id.tv_pollresult_percentage)).getText().toString());
        assertEquals("0%", ((TextView) bars.getChildAt(2).findViewById(R.id.tv_pollresult_percentage)).getText().toString());
    }

    @Test
    public void aLivePollTurnedDuringItsCountdownAsksForTheResultsOnce() throws Exception {
        EventServer server = TestSupport.server();
        NavigationActivity main = mainScreen();
        await(() -> LiveSocket.running() != null && LiveSocket.running().registered(1, 2));
        operator("module", "poll", "action", "display", "pollid", "3");
        // recreate() destroys and rebuilds the activity during its countdown, as a configuration
        // change would.
        Robolectric.buildActivity(LivePollActivity.class, nextStarted(main)).setup().recreate();
        // Eleven seconds takes the clock past the 10 s countdown, so the results request is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> !server.callsTo("/api/poll/votecount").isEmpty());
        // The pause gives any second votecount request time to arrive, so the count of 1 shows
        // that only one request was made across both instances.
        Thread.sleep(300);
        assertEquals(1, server.callsTo("/api/poll/votecount").size());
    }
}
