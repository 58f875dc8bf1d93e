/*
 * Robolectric tests for the agenda list. agendaFromMenu logs in, enters the named event and opens
 * the agenda from the navigation menu; the other helpers read the ListView back as text or find
 * one session's row. rows() visits every position through row(ListView, int), which selects it so
 * the ListView builds it, and joins time, title and visible speaker names. assertRows compares by
 * line prefix, so extra speakers do not fail a test. Bookmark state is read three ways: the
 * button's background colour, the local CDBookmarkDao table and the EventServer's bookmarks table.
 */
package com.wellatia.main.view.agenda;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.Bookmark;
import com.wellatia.main.CDBookmarkDao;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

    /** Logs in, enters the event and opens the agenda from the sliding menu's first entry. */
    static AgendaActivity agendaFromMenu(String pinOrEmail, String password) {
        // nextStarted yields the intent that entering the event starts, and the navigation screen
        // is built from it.
        Intent mainScreen = nextStarted(TestSupport.enter(TestSupport.logIn(pinOrEmail, password), "Harbour Health Forum", "ENTER"));
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class, mainScreen).setup().get();
        // Item 0 is the menu's first module, which in this event's data starts the agenda.
        shadowOf((ListView) main.findViewById(R.id.list_module_menu)).performItemClick(0);
        return Robolectric.buildActivity(AgendaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The rows of the agenda list (scrolled through), as "time | title | speakers". */
    static String rows(View agenda) {
        // Idles first so pending list updates, such as a day switch, reach the adapter before
        // getCount is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ListView list = agenda.findViewById(R.id.agenda_list_holder);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            View row = row(list, i);
            // A newline goes only between rows, so a single row matches a one-line expectation
            // with no trailing break.
            rows.append(i > 0 ? "\n" : "").append(text(row, R.id.txtStartTime)).append(" | ").append(text(row, R.id.txtTitle));
            ViewGroup speakers = row.findViewById(R.id.speakersContainer);
            // Rows without speakers hide the container and add nothing. For visible ones the first
            // name follows " | " and the rest follow ", ", so two speakers give "time | title | A,
            // B".
            if (speakers.getVisibility() == View.VISIBLE) {
                ViewGroup profiles = (ViewGroup) speakers.getChildAt(0);
                for (int s = 0; s < profiles.getChildCount(); s++) {
                    rows.append(s == 0 ? " | " : ", ").append(text(profiles.getChildAt(s), R.id.text_speakername));
                }
            }
        }
        return rows.toString();
    }

    /** The list's row at the position, scrolled into view. */
    private static View row(ListView list, int position) {
        // setSelection scrolls the position into view. ListView children are only the visible
        // rows, so the child index is the position minus the first visible one: position 7 with
        // first visible 5 is child 2.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The row of the session with the title, scrolled into view. */
    static View row(View agenda, String title) {
        ListView list = agenda.findViewById(R.id.agenda_list_holder);
        for (int i = 0; i < list.getCount(); i++) {
            // Matches on the adapter's ScheduleItem title rather than row text, so a session can
            // be found before its row view exists.
            if (title.equals(((ScheduleItem) list.getItemAtPosition(i)).getTitle())) {
                return row(list, i);
            }
        }
        // Fails the test with the missing title instead of returning null.
        throw new AssertionError("no row " + title);
    }

    /**
     * The rows as expected; a session's speakers may go on after those named (other modules'
     * sample speakers take part in the sample sessions too).
     */
    private static void assertRows(String expected, String rows) {
        String[] want = expected.split("\n");
        String[] got = rows.split("\n");
        // The row count must match exactly; the full text is the failure message.
        assertEquals(rows, want.length, got.length);
        for (int i = 0; i < want.length; i++) {
            // Each line only has to start with the expected one, which lets speakers beyond those
            // named follow.
            assertTrue(rows, got[i].startsWith(want[i]));
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean bookmarked(View row) {
        GradientDrawable button = (GradientDrawable) row.findViewById(R.id.bookmark_container).getBackground();
        // A bookmarked row's button is filled with a colour other than white, read from the
        // GradientDrawable's default colour.
        return button.getColor().getDefaultColor() != Color.WHITE;
    }

    private static Bookmark localBookmark(int scheduleId) {
        // unique() gives null when no agenda bookmark exists for the schedule id, which the
        // removal checks rely on.
        return DaoHolder.daoSession.getCDBookmarkDao().queryBuilder()
                .where(CDBookmarkDao.Properties.Type.eq("agenda"), CDBookmarkDao.Properties.ObjectId.eq(scheduleId)).unique();
    }

    @Test
    public void theDayTabsShowEachDaysSessionsOfTheUsersGroupsWithTheirSpeakers() throws Exception {
        TestSupport.server();
        View agenda = agendaFromMenu("ada@example.org", "orchid2017").findViewById(R.id.layout_main_new);

        ViewGroup days = (ViewGroup) ((ViewGroup) agenda.findViewById(R.id.daysHeaderContainer_fragment)).getChildAt(0);
        // Each child of the header's first child is one day tab.
        assertEquals(2, days.getChildCount());
        assertEquals("Monday", text(days.getChildAt(0), R.id.dayName));
        assertEquals("Tuesday", text(days.getChildAt(1), R.id.dayName));
        // The speakers' briefing is for user 1 only and the exhibitor preview for group 7.
        assertRows("09:00 AM - 10:00 AM | Opening | Mira Holt\n"
                + "11:00 AM - 12:30 PM | Workshop: the healthy desk | Mira Holt, Jon Vale", rows(agenda));

        // Clicking the second day tab refills the list with that day's sessions.
        days.getChildAt(1).performClick();
        assertRows("10:30 AM - 11:00 AM | Coffee break\n11:00 AM - 12:00 PM | Sleep and shift work | Jon Vale", rows(agenda));
        assertEquals(View.GONE, row(agenda, "Coffee break").findViewById(R.id.btnJoinNew).getVisibility());
    }

    @Test
    public void inTabBarModeTheAgendaTabShowsTheOnlyDayWithoutDayTabsOrBookmarks() throws Exception {
        EventServer server = TestSupport.server();
        // This event opens TabFragmentActivity, where the agenda is a tab rather than its own
        // activity. getRootView gives the whole window, so rows() and row() can find the list and
        // the header in it.
        Intent mainScreen = nextStarted(TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Northern Tech Days", "English"));
        TabFragmentActivity main = Robolectric.buildActivity(TabFragmentActivity.class, mainScreen).setup().get();
        View agenda = main.findViewById(R.id.agenda_list_holder).getRootView();

        assertEquals(View.GONE, agenda.findViewById(R.id.daysHeaderLL).getVisibility());
        assertEquals("10:00 AM - 11:00 AM | Keynote", rows(agenda));
        assertEquals(View.GONE, row(agenda, "Keynote").findViewById(R.id.ll_bookmark_container).getVisibility());
        // The server's call log shows that no bookmark list was requested in this mode.
        assertTrue(server.callsTo("/api/bookmark/list").isEmpty());
    }

    @Test
    public void sessionsForOneUserOrGroupShowOnlyToThem() throws Exception {
        EventServer server = TestSupport.server();
        // The server data is changed before login: profile 1 gets status 1 and event 1 gets groups
        // [7]. The pin login without a password then sees both the user-1 briefing and the group-7
        // preview.
        server.data.find("profiles", "id", 1).put("status", 1);
        server.data.find("events", "id", 1).put("groups", "[7]");
        View agenda = agendaFromMenu("2468", null).findViewById(R.id.layout_main_new);

        assertRows("09:00 AM - 10:00 AM | Opening | Mira Holt\n"
                + "11:00 AM - 12:30 PM | Workshop: the healthy desk | Mira Holt, Jon Vale\n"
                + "01:00 PM - 01:30 PM | Speakers' briefing\n"
                + "02:00 PM - 02:30 PM | Exhibitor preview", rows(agenda));
    }

    @Test
    public void aBookmarkIsKeptByTheServerForTheUserAndRemovedAgain() throws Exception {
        EventServer server = TestSupport.server();
        // Seeds a server bookmark for user 2 on schedule 1, the Opening session, which must reach
        // the local table when the agenda loads.
        server.data.insert("bookmarks", new JSONObject().put("instanceid", 1).put("userid", 2).put("checkinid", 0)
                .put("type", "agenda").put("objectid", 1).put("page", 0).put("comment", "").put("tonotify", 1)
                .put("timestamp_scanned", 0), "bookmarkid");
        View agenda = agendaFromMenu("ada@example.org", "orchid2017").findViewById(R.id.layout_main_new);
        // The bookmark list arrives after the screen is built, so await polls until the Opening
        // row's button is coloured.
        await(() -> bookmarked(row(agenda, "Opening")));
        assertEquals(2, (int) localBookmark(1).getUserId());
        assertTrue(!bookmarked(row(agenda, "Workshop: the healthy desk")));

        // Tapping an unmarked row creates the bookmark on the server. The local copy takes the
        // server's bookmarkid as its id, as the assertions below check.
        row(agenda, "Workshop: the healthy desk").findViewById(R.id.bookmark_container).performClick();
        await(() -> localBookmark(41) != null);
        assertTrue(bookmarked(row(agenda, "Workshop: the healthy desk")));
        JSONObject kept = server.data.findAll("bookmarks", "objectid", 41).get(0);
        assertEquals(2, kept.getInt("userid"));
        assertEquals("agenda", kept.getString("type"));
        assertEquals((long) kept.getInt("bookmarkid"), (long) localBookmark(41).getId());

        // A second tap on the same row deletes it: the server row, the local row and the colour
        // all go, and the delete endpoint is called at least once.
        row(agenda, "Workshop: the healthy desk").findViewById(R.id.bookmark_container).performClick();
        await(() -> server.data.findAll("bookmarks", "objectid", 41).isEmpty());
        assertNull(localBookmark(41));
        assertTrue(!bookmarked(row(agenda, "Workshop: the healthy desk")));
        assertNotEquals(0, server.callsTo("/api/bookmark/delete").size());
    }
}
