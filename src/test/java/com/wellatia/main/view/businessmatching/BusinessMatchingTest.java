/*
 * Checks the Business Matching screen's three pager tabs, profile, matches and meetings, against
 * the test server. Each test opens the main screen for the event, opens the module by name and
 * builds BusinessMatchingActivity from the intent that starts. The tests then drive the views
 * directly and wait for server calls and spinners to settle before asserting. The helpers read
 * texts from views and lay out RecyclerViews, which Robolectric would otherwise leave without
 * rows. Two tests repoint static ApiEndpoints URLs at failing server routes to reach the error
 * paths.
 */
package com.wellatia.main.view.businessmatching;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.main.BmProfile;
import com.wellatia.main.CDBmProfileDao;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessMatchingTest {

    /**
     * Builds the main screen from TestSupport's entry intent, then builds the module's activity
     * from the intent that opening "Business Matching" starts.
     */
    private static BusinessMatchingActivity openBusinessMatching() {
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        return Robolectric.buildActivity(BusinessMatchingActivity.class,
                TestSupport.openModule(main, "Business Matching")).setup().get();
    }

    private static String text(android.app.Activity screen, int id) {
        // Searches from the window's decor view, so views inside the tab fragments are found as
        // well.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts under the view, depth first, "|"-joined. */
    private static String texts(View view) {
        // For example, a layout holding two visible interest labels "Digital health" and
        // "Ergonomics" yields "Digital health|Ergonomics".
        List<String> found = new ArrayList<>();
        collect(view, found);
        return String.join("|", found);
    }

    private static void collect(View view, List<String> found) {
        // Visibility is checked on each TextView alone, not on its parents; EditTexts and button
        // labels count too, since they are TextViews, and a TextView's own children are never
        // visited.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Measures at an exact 1080 × 1920 and lays out, since Robolectric draws no frames;
        // without this the RecyclerView would have no child rows to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static BusinessMatchingProfileFragment profile(BusinessMatchingActivity bm) {
        // Returns the first profile fragment among those the support fragment manager holds, and
        // fails the test if the tab is absent.
        for (android.support.v4.app.Fragment fragment : bm.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BusinessMatchingProfileFragment) {
                return (BusinessMatchingProfileFragment) fragment;
            }
        }
        throw new AssertionError("no profile tab");
    }

    /**
     * The tabs layout's first child is the strip holding one view per tab, in pager order; idling
     * the main looper after the click lets the page change and the fragments' callbacks run before
     * the caller checks anything.
     */
    private static void tab(BusinessMatchingActivity bm, int position) {
        ((ViewGroup) ((ViewGroup) bm.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theProfileShowsEditsAndSavesActivityLookingForAndInterestsAndSwitchesMatchmaking() throws Exception {
        EventServer server = TestSupport.server();
        BusinessMatchingActivity bm = openBusinessMatching();
        // Waiting for the activity text means the profile load has filled the form.
        await(() -> "Ward nursing".equals(text(bm, R.id.edit_bm_activity)));
        assertEquals("Wearable monitors", text(bm, R.id.edit_bm_lookingfor));
        assertEquals("Ada Moss", text(bm, R.id.text_bm_name));
        assertEquals("Nurse", text(bm, R.id.text_bm_title));
        assertEquals("Digital health|Ergonomics", texts(bm.findViewById(R.id.segment_bm_interests)));
        SwitchCompat matchmaking = bm.findViewById(R.id.widget_bm_matchmaking);
        assertTrue(matchmaking.isChecked());

        ((EditText) bm.findViewById(R.id.edit_bm_activity)).setText("Ward nursing and triage");
        // Typing an interest and pressing Done adds it to the interests and marks the form
        // unsaved, before any save.
        EditText search = bm.findViewById(R.id.edit_bm_searchinterests);
        search.setText("Sleep science");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, bm.findViewById(R.id.text_bm_unsavedchange).getVisibility());
        bm.findViewById(R.id.button_bm_saveprofile).performClick();
        // Two profile calls are expected: the load on opening and the reload after saving; the
        // spinner check makes sure that reload has been applied.
        await(() -> server.callsTo("/api/bm/myprofile").size() == 2 && bm.findViewById(R.id.progress_bm_profile).getVisibility() == View.GONE);

        assertEquals("Profile has been saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bm.findViewById(R.id.text_bm_unsavedchange).getVisibility());
        assertEquals("Digital health|Ergonomics|Sleep science", texts(bm.findViewById(R.id.segment_bm_interests)));
        JSONObject stored = server.data.find("bm_profiles", "userid", 2);
        assertEquals("Ward nursing and triage", stored.getString("activityname"));
        // numinterest counts the two existing interests plus the new one: 2 + 1 = 3.
        assertEquals(3, stored.getInt("numinterest"));
        // A new interest joins the event's catalogue.
        assertEquals(0, server.data.find("bm_interests", "interestname", "Sleep science").getInt("predefined"));

        // Each click flips the switch: off sets ishide to 1 on the stored row through one
        // deactivate call, and on sets it back to 0 through one activate call.
        matchmaking.performClick();
        await(() -> stored.optInt("ishide") == 1 && profile(bm).isMatchmakingOff());
        matchmaking.performClick();
        await(() -> stored.optInt("ishide") == 0 && !profile(bm).isMatchmakingOff());
        assertEquals(1, server.callsTo("/api/bm/deactivate").size());
        assertEquals(1, server.callsTo("/api/bm/activate").size());
    }

    @Test
    public void withoutAProfileMatchmakingWaitsAndTheFirstSaveNeedsAnActivity() throws Exception {
        EventServer server = TestSupport.server();
        // Removing user 2's profile row makes the server answer as it would for a user who never
        // saved one.
        server.data.table("bm_profiles").remove(server.data.find("bm_profiles", "userid", 2));
        BusinessMatchingActivity bm = openBusinessMatching();
        // Both initial loads must be answered before the switch is tried, so the check runs once
        // the missing profile is known.
        await(() -> !server.callsTo("/api/bm/myprofile").isEmpty() && !server.callsTo("/api/bm/interests").isEmpty());
        TestSupport.awaitAnswers();

        SwitchCompat matchmaking = bm.findViewById(R.id.widget_bm_matchmaking);
        matchmaking.performClick();
        // The regex keeps the one "|"-separated segment that starts with "Please complete"; for
        // example "Notice|Please complete your profile first and save it|OK" becomes the message
        // alone. It needs some text before that segment.
        assertEquals("Please complete your profile first and save it", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .replaceAll(".*\\|(Please complete[^|]*).*", "$1"));
        // The switch stays off and no activate call is made while no profile exists.
        assertTrue(!matchmaking.isChecked() && server.callsTo("/api/bm/activate").isEmpty());

        bm.findViewById(R.id.button_bm_saveprofile).performClick();
        // With the activity field empty the save stops on the device: no profile call is made and
        // the server still has no row.
        await(() -> bm.findViewById(R.id.progress_bm_saveprofile).getVisibility() == View.GONE);
        assertEquals(0, server.callsTo("/api/bm/profile").size());
        assertNull(server.data.find("bm_profiles", "userid", 2));

        ((EditText) bm.findViewById(R.id.edit_bm_activity)).setText("Ward nursing");
        bm.findViewById(R.id.button_bm_saveprofile).performClick();
        // The second save, with an activity, creates the profile; the local row holds the user's
        // name taken from elsewhere and ishide 0, so matchmaking starts on.
        await(() -> DaoHolder.daoSession.getCDBmProfileDao().queryBuilder().where(CDBmProfileDao.Properties.userId.eq(2)).count() == 1);
        BmProfile saved = DaoHolder.daoSession.getCDBmProfileDao().queryBuilder().where(CDBmProfileDao.Properties.userId.eq(2)).unique();
        assertEquals("Ward nursing", saved.getActivityName());
        assertEquals("Ada Moss", saved.getUserName());
        assertEquals(0, (int) saved.getIsHide());
    }

    @Test
    public void matchesAreFoundBySharedInterestsAndAMeetingCanBeRequested() throws Exception {
        EventServer server = TestSupport.server();
        BusinessMatchingActivity bm = openBusinessMatching();
        // Both the profile load and the first matches load must have finished before switching
        // tabs.
        await(() -> "Ward nursing".equals(text(bm, R.id.edit_bm_activity)) && "Found 3 Matches".equals(text(bm, R.id.text_bm_findingheader)));
        tab(bm, 1);
        assertEquals(1, ((ViewPager) bm.findViewById(R.id.pager)).getCurrentItem());
        // The tab reloads its matches.
        await(() -> server.callsTo("/api/bm/matches").size() == 2 && bm.findViewById(R.id.progress_bm_finding).getVisibility() == View.GONE);

        // Most shared interests first; hidden, unrelated and other events' profiles are left out.
        RecyclerView matches = laidOut(bm.getWindow().getDecorView(), R.id.rv_bm_finding);
        // The action text on each match reflects its meeting state: REQUEST when there is none,
        // otherwise received or confirmed.
        assertEquals(3, matches.getChildCount());
        assertEquals("1.|Jon Park|Hospital robotics|Pilot wards|REQUEST", texts(matches.getChildAt(0)));
        assertEquals("Lena Ortiz", text(matches.getChildAt(1), R.id.text_bmmatch_name));
        assertEquals("Request Received", text(matches.getChildAt(1), R.id.text_bmmatch_action));
        assertEquals("Ravi Shah", text(matches.getChildAt(2), R.id.text_bmmatch_name));
        assertEquals("Confirmed", text(matches.getChildAt(2), R.id.text_bmmatch_action));

        // REQUEST opens the meetings tab on Jon, where the meeting is asked for.
        matches.getChildAt(0).findViewById(R.id.text_bmmatch_action).performClick();
        // Idling lets the pager move to the meetings tab, item 2, which opens on the chosen match
        // with no meeting yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) bm.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Jon Park", text(bm, R.id.text_bm_meetingname));
        assertEquals("No meeting yet.", text(bm, R.id.text_bm_meetingstatus));
        bm.findViewById(R.id.button_bm_requestmeeting).performClick();
        // After the request the status changes and the request button hides; the server then holds
        // a meeting from user 2 to user 1503 with status 0.
        await(() -> "Request Sent".equals(text(bm, R.id.text_bm_meetingstatus)));
        assertEquals(View.GONE, bm.findViewById(R.id.button_bm_requestmeeting).getVisibility());
        JSONObject meeting = server.data.find("bm_meetings", "requestee_userid", 1503);
        assertEquals(2, meeting.getInt("requestor_userid"));
        assertEquals(0, meeting.getInt("status"));

        // The meetings list: soonest first, each with its state.
        bm.findViewById(R.id.text_bm_meetingback).performClick();
        // The list now counts three meetings, and the new request sorts first.
        assertEquals("3 Meetings", text(bm, R.id.text_bm_meetingsheader));
        RecyclerView meetings = laidOut(bm.getWindow().getDecorView(), R.id.rv_bm_meetings);
        assertEquals("Jon Park|Request Sent", text(meetings.getChildAt(0), R.id.text_bmmeeting_name) + "|" + text(meetings.getChildAt(0), R.id.text_bmmeeting_status));
        assertEquals("Lena Ortiz|Request Received", text(meetings.getChildAt(1), R.id.text_bmmeeting_name) + "|" + text(meetings.getChildAt(1), R.id.text_bmmeeting_status));
        assertEquals("Ravi Shah|Confirmed", text(meetings.getChildAt(2), R.id.text_bmmeeting_name) + "|" + text(meetings.getChildAt(2), R.id.text_bmmeeting_status));
    }

    @Test
    public void whenTheProfileCannotBeReloadedTheFormStaysAndTheSpinnerGoes() throws Exception {
        EventServer server = TestSupport.server();
        BusinessMatchingActivity bm = openBusinessMatching();
        await(() -> "Ward nursing".equals(text(bm, R.id.edit_bm_activity)) && bm.findViewById(R.id.progress_bm_profile).getVisibility() == View.GONE);

        // From now on the server fails the profile call (on a path of its own, so the shared route
        // stays for later tests); coming back to the tab reloads the profile.
        server.route("/api/bm/myprofile-failing", r -> EventServer.Response.error(500, "Internal error"));
        // The profile URL is a static field, so repointing it affects every later profile load
        // made through it.
        ApiEndpoints.GET_MY_PROFILE = ApiEndpoints.baseUrl + "/api/bm/myprofile-failing";
        // Leaving for tab 2 and coming back to tab 0 makes the profile tab reload.
        tab(bm, 2);
        tab(bm, 0);
        // The spinner shows at once; after the 500 answer it hides again, and the form keeps the
        // values from the earlier successful load.
        assertEquals(View.VISIBLE, bm.findViewById(R.id.progress_bm_profile).getVisibility());
        await(() -> !server.callsTo("/api/bm/myprofile-failing").isEmpty() && bm.findViewById(R.id.progress_bm_profile).getVisibility() == View.GONE);
        assertEquals("Ward nursing", text(bm, R.id.edit_bm_activity));
    }

    @Test
    public void whenMatchesCannotBeFetchedTheFindingTabOffersARefresh() throws Exception {
        EventServer server = TestSupport.server();
        // The server fails the matches call (on a path of its own, as above).
        server.route("/api/bm/matches-failing", r -> EventServer.Response.error(500, "Internal error"));
        // Set before the activity opens, so the very first matches fetch fails; BM_PROFILE_URL is
        // the field the matches call reads.
        ApiEndpoints.BM_PROFILE_URL = ApiEndpoints.baseUrl + "/api/bm/matches-failing";
        BusinessMatchingActivity bm = openBusinessMatching();
        await(() -> bm.findViewById(R.id.progress_bm_finding).getVisibility() == View.GONE);
        assertEquals("Unable to retrieve matches. Tap refresh to try again.", text(bm, R.id.text_bm_findingheader));
        assertEquals(View.VISIBLE, bm.findViewById(R.id.image_bm_refresh).getVisibility());

        // Once the server answers again, refresh finds the matches.
        ApiEndpoints.BM_PROFILE_URL = ApiEndpoints.baseUrl + "/api/bm/matches";
        // With the URL pointing back at the working route, refresh fetches the matches again and
        // the header shows the count.
        bm.findViewById(R.id.image_bm_refresh).performClick();
        await(() -> "Found 3 Matches".equals(text(bm, R.id.text_bm_findingheader)));
    }

    @Test
    public void afterARotationTheTabsStillSwitchAndReload() throws Exception {
        EventServer server = TestSupport.server();
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        ActivityController<BusinessMatchingActivity> screen = Robolectric.buildActivity(BusinessMatchingActivity.class,
                TestSupport.openModule(main, "Business Matching")).setup();
        await(() -> "Found 3 Matches".equals(text(screen.get(), R.id.text_bm_findingheader)));
        // Letting outstanding answers settle first means no reply is still pending when the
        // activity is rebuilt.
        TestSupport.awaitAnswers();

        // recreate destroys and rebuilds the activity as on a configuration change; screen.get()
        // then returns the new instance, so bm must be read after it.
        screen.recreate();
        BusinessMatchingActivity bm = screen.get();
        TestSupport.awaitAnswers();
        // Baseline of profile loads after recreation, so the later check expects exactly one more.
        int loads = server.callsTo("/api/bm/myprofile").size();
        tab(bm, 2);
        // Two meetings here, since this test sends no meeting request.
        assertEquals("2 Meetings", text(bm, R.id.text_bm_meetingsheader));
        // Back on the profile tab, the profile reloads.
        tab(bm, 0);
        assertEquals(0, ((ViewPager) bm.findViewById(R.id.pager)).getCurrentItem());
        await(() -> server.callsTo("/api/bm/myprofile").size() == loads + 1 && bm.findViewById(R.id.progress_bm_profile).getVisibility() == View.GONE);
        assertEquals("Ward nursing", text(bm, R.id.edit_bm_activity));
    }
}
