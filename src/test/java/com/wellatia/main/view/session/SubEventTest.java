/*
 * Robolectric tests of opening a sub-event through an "instance" link from IntentRouter. After
 * signing in and entering the parent event, SessionActivityFragment selects the sub-event on the
 * server, shows a tab per module, and selects the parent again when Back finishes it. A sub-event
 * missing from the server's events table is refused before any selection. Each test counts the
 * /api/events/select calls before building the screen, so that only the calls the screen makes are
 * checked.
 */
package com.wellatia.main.view.session;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.ScheduleItem;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SubEventTest {

    /** Ada enters the forum; returns the screen an "instance" link to the event opens (as content rows, banners and the feed build it). */
    private static Intent instanceLink(int instanceId) {
        // Signs in, enters the parent event and takes the screen that started, so the session and
        // parent selection exist before the link is built.
        nextStarted(TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Harbour Health Forum", "ENTER"));
        return IntentRouter.intentForId("instance", instanceId);
    }

    @Test
    public void aSubEventShowsTheTabsOfItsModulesAndBackReturnsToTheParentEvent() throws Exception {
        EventServer server = TestSupport.server();
        Intent link = instanceLink(41);
        // Calls made while entering the parent are counted here, so get(selected) is the first
        // select made by the sub-event screen.
        int selected = server.callsTo("/api/events/select").size();
        SessionActivityFragment sub = Robolectric.buildActivity(SessionActivityFragment.class, link).setup().get();
        await(() -> sub.findViewById(R.id.tabs) != null);
        // Idles the main looper 50 ms past the tabs appearing, so that work posted to fill the
        // tabs and the agenda has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertEquals("41", server.callsTo("/api/events/select").get(selected).get("instanceid"));
        // Selecting moves the server-side API key to instance 41, not just the app's own state.
        assertEquals(41, server.data.find("apikeys", "apikey", AppState.apiKey).getInt("instanceid"));
        // The tab strip's first child holds one view per tab; titles are upper-cased before
        // comparing, so either case passes.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) sub.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("LAB AGENDA", ((TextView) tabs.getChildAt(0).findViewById(android.R.id.title)).getText().toString().toUpperCase());
        assertEquals("TUTORS", ((TextView) tabs.getChildAt(1).findViewById(android.R.id.title)).getText().toString().toUpperCase());
        ListView agenda = sub.findViewById(R.id.agenda_list_holder);
        assertEquals(1, agenda.getCount());
        assertEquals("Hands-on lab", ((ScheduleItem) agenda.getItemAtPosition(0)).getTitle());

        // Back finishes the sub-event and selects instance 1 again, restoring both the server's
        // key and AppState.eventId.
        sub.onBackPressed();
        await(sub::isFinishing);
        assertEquals("1", server.callsTo("/api/events/select").get(selected + 1).get("instanceid"));
        assertEquals(1, server.data.find("apikeys", "apikey", AppState.apiKey).getInt("instanceid"));
        assertEquals("1", AppState.eventId);
    }

    @Test
    public void aSubEventTheDeviceDoesNotKnowIsNotEntered() throws Exception {
        EventServer server = TestSupport.server();
        // Removing event 41 from the server's table makes the link point to an event the device is
        // not activated for.
        server.data.table("events").remove(server.data.find("events", "id", 41));
        Intent link = instanceLink(41);
        int selected = server.callsTo("/api/events/select").size();
        SessionActivityFragment sub = Robolectric.buildActivity(SessionActivityFragment.class, link).setup().get();

        // The screen finishes at once with the not-activated toast, makes no select call and
        // leaves the parent event selected.
        assertTrue(sub.isFinishing());
        assertEquals("You are not activated for this instance", ShadowToast.getTextOfLatestToast());
        assertEquals(selected, server.callsTo("/api/events/select").size());
        assertEquals("1", AppState.eventId);
    }
}
