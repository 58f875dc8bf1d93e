/*
 * Exercises the My Agenda screen along the path a user taps: seed bookmarks on the test server,
 * log in, enter the event, open the agenda and its My Agenda icon, then read the list that
 * BriefcaseFragmentActivity shows. Robolectric never launches a started activity by itself, so
 * each step builds the next activity from the intent the previous one started. The first test
 * checks ordering by day, the header summary, the calendar permission round trip and the removal
 * of one bookmark on the server and in the local database. The second test checks that a bookmark
 * with no stored session is passed over.
 */
package com.wellatia.main.view.briefcase;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.CDBookmarkDao;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.view.agenda.AgendaActivity;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class MyAgendaTest {

    /**
     * Inserts one agenda bookmark row for user 2 into the server's "bookmarks" table; only
     * objectid varies, and it is the schedule id that the My Agenda list turns into a session. The
     * last argument names the row's id field.
     */
    private static void bookmark(EventServer server, int scheduleId) throws Exception {
        server.data.insert("bookmarks", new JSONObject().put("instanceid", 1).put("userid", 2).put("checkinid", 0)
                .put("type", "agenda").put("objectid", scheduleId).put("page", 0).put("comment", "").put("tonotify", 1)
                .put("timestamp_scanned", 0), "bookmarkid");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list's rows below its header, as "number name, time". */
    private static String rows(ListView list) {
        // Lets pending main-looper work, such as adapter updates after a removal, run for 50 ms so
        // that the list's children match its data before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StringBuilder rows = new StringBuilder();
        // Starts after the header views, so with one header child 0 is skipped; only rows that
        // exist as child views are read, not every adapter item.
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(text(row, R.id.number_segment_briefcase_schedule)).append(" ")
                    .append(text(row, R.id.name_segment_briefcase_schedule)).append(", ")
                    .append(text(row, R.id.time_segment_briefcase_schedule)).append("\n");
        }
        return rows.toString();
    }

    private static BriefcaseFragmentActivity myAgenda() throws Exception {
        // Logs in with e-mail and password, enters the event through its ENTER button and takes
        // the intent that screen started next.
        Intent mainScreen = nextStarted(TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Harbour Health Forum", "ENTER"));
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class, mainScreen).setup().get();
        // Position 0 of the module menu is expected to open the agenda; the click starts
        // AgendaActivity, which is built from that intent on the next line.
        shadowOf((ListView) main.findViewById(R.id.list_module_menu)).performItemClick(0);
        AgendaActivity agenda = Robolectric.buildActivity(AgendaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The My Agenda icon sits in the action bar's custom view, not in the content layout.
        agenda.getSupportActionBar().getCustomView().findViewById(R.id.imageMyAgenda).performClick();
        return Robolectric.buildActivity(BriefcaseFragmentActivity.class,
                shadowOf(agenda).getNextStartedActivity()).setup().get();
    }

    @Test
    public void myAgendaListsTheBookmarkedSessionsByDayRemovesOneAndAddsOneToTheCalendar() throws Exception {
        EventServer server = TestSupport.server();
        bookmark(server, 44);
        bookmark(server, 41);
        BriefcaseFragmentActivity myAgenda = myAgenda();
        ListView list = myAgenda.findViewById(R.id.briefcase_list_holder);
        // getCount includes the header, so 3 means one header plus two sessions.
        await(() -> list.getHeaderViewsCount() == 1 && list.getCount() == 3);

        // The rows follow the session days, not the insert order: schedule 44 was bookmarked
        // first, yet its Tuesday session comes second, after the Monday session of schedule 41.
        assertEquals("1. Workshop: the healthy desk, Monday: 11:00AM - 12:30PM\n"
                + "2. Coffee break, Tuesday: 10:30AM - 11:00AM\n", rows(list));
        // Child 0 is the header, which repeats the first session's name and time and shows how
        // many sessions are saved.
        View header = list.getChildAt(0);
        assertEquals("Workshop: the healthy desk", text(header, R.id.name_segment_briefcase_schedule_header));
        assertEquals("11:00 AM to 12:30 PM", text(header, R.id.time_segment_briefcase_schedule_header));
        assertEquals("2", text(header, R.id.number_saved_agenda));

        // The calendar asks for its permission first; with writing denied nothing opens. Once
        // both are granted, the device calendar opens on a new event for the session.
        list.getChildAt(2).findViewById(R.id.button_add_calendar).performClick();
        // The click only asks for both calendar permissions; the activity acts in
        // onRequestPermissionsResult, which the test calls itself because Robolectric shows no
        // permission dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(myAgenda).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        myAgenda.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(myAgenda.getString(R.string.permission_briefcase_denied), ShadowToast.getTextOfLatestToast());
        assertNotEquals(Intent.ACTION_INSERT, shadowOf(myAgenda).getNextStartedActivity().getAction());
        list.getChildAt(2).findViewById(R.id.button_add_calendar).performClick();
        asked = shadowOf(myAgenda).getLastRequestedPermission();
        // Grants both requested permissions to the shadow application so that the activity's own
        // checks agree with the results passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        myAgenda.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent calendar = shadowOf(myAgenda).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Coffee break", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The expected start is 10:30 local time on the day the fixed epoch second falls on in the
        // default zone, in milliseconds; the end is 30 minutes later, 30 × 60 × 1000 = 1,800,000
        // ms, matching the 10:30AM - 11:00AM row.
        long start = Instant.ofEpochSecond(1700524800).atZone(ZoneId.systemDefault()).toLocalDate()
                .atTime(LocalTime.of(10, 30)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(start, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(start + 30 * 60 * 1000, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        // The header's edit button is tapped before a row's cancel button, with an idle in between
        // so the list can redraw; child 1 is then the first session row, the Monday workshop of
        // schedule 41.
        header.findViewById(R.id.button_edit_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.getChildAt(1).findViewById(R.id.button_cancel_schedule).performClick();
        // The removal is asynchronous, so the test waits until the server has no bookmark for
        // schedule 41; afterwards the header count drops to 1, the local store has no row for it
        // and schedule 44 is left in place.
        await(() -> server.data.findAll("bookmarks", "objectid", 41).isEmpty());
        assertEquals("1. Coffee break, Tuesday: 10:30AM - 11:00AM\n", rows(list));
        assertEquals("1", text(list.getChildAt(0), R.id.number_saved_agenda));
        assertNull(DaoHolder.daoSession.getCDBookmarkDao().queryBuilder().where(CDBookmarkDao.Properties.ObjectId.eq(41)).unique());
        assertTrue(!server.data.findAll("bookmarks", "objectid", 44).isEmpty());
    }

    @Test
    public void aLatestBookmarkWhoseSessionIsNotStoredStillListsTheOthers() throws Exception {
        EventServer server = TestSupport.server();
        bookmark(server, 44);
        bookmark(server, 4999);
        ListView list = myAgenda().findViewById(R.id.briefcase_list_holder);
        // With schedule 4999 bookmarked last and no session stored for it, the list holds only the
        // one known session and no header view is added.
        await(() -> list.getCount() == 1);
        assertEquals(0, list.getHeaderViewsCount());
        assertEquals("1. Coffee break, Tuesday: 10:30AM - 11:00AM\n", rows(list));
    }
}
