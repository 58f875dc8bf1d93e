/*
 * Checks the home feed of NavigationActivity and the screens it leads to, all against the test
 * server's data. Each test builds the home screen for the event, reads its RecyclerView by
 * scrolling every position into view and matching rows by their visible texts, then taps views and
 * builds the started activities itself. Server state is read back through server.data and
 * server.callsTo, and device state through DaoHolder's session, so each assertion ties a tap to
 * both sides. Pull-to-refresh is simulated with raw touch events and a reflective animation end,
 * since Robolectric draws no frames.
 */
package com.wellatia.main.view.main;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.wellatia.main.CDBannerDao;
import com.wellatia.main.Module;
import com.wellatia.main.Profile;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.activity.ImageEditActivity;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.view.CDialog;
import com.wellatia.main.view.agenda.AgendaContentActivity;
import com.wellatia.main.view.discussion.RoomActivity;
import com.wellatia.main.view.exhibitor.ExhibitorDetailActivity;
import com.wellatia.main.view.feedback.FeedbackQuestionActivity;
import com.wellatia.main.view.infopage.InfoContentActivity;
import com.wellatia.main.view.menu.EditProfileActivity;
import com.wellatia.main.view.people.PersonnelDetailActivity;
import com.wellatia.main.view.project.ProjectContentActivity;
import com.wellatia.main.view.quiz.StartQuizActivity;
import com.wellatia.main.view.session.SessionActivityFragment;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The home feed: banners and items, likes, posts and comments, notifications, the
 * links items and banners open, and the profile's editing (stand-in data: stubs/server/data/feed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** Ada on the home screen of Harbour Health Forum (her first visit: every item is new). */
    private static ActivityController<NavigationActivity> home() {
        // Returns the controller, not the activity, so tests can pause and resume the screen.
        return Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup();
    }

    /** The visible texts of a view and its children, joined by "|". */
    private static String texts(View view) {
        // An invisible view hides its whole subtree. Each TextView's text is followed by "|", so a
        // row with a visible name "A" and message "B" gives "A|B|".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        // The loop condition also tests for ViewGroup, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The list's rows from the top, each scrolled into view in turn: their visible texts. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // A RecyclerView holds views only near the visible area, so each position is scrolled to
        // first; reading getChildAt alone would miss rows off screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(at(list, i)));
        }
        return rows;
    }

    private static View at(RecyclerView list, int position) {
        // scrollToPosition takes effect on a later layout pass, so the holder is awaited rather
        // than read at once.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row whose texts include the text, scrolled into view. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The first match wins, so the text must pick a single row; at is called again to
            // return that row scrolled into view.
            if (texts(at(list, i)).contains(text)) {
                return at(list, i);
            }
        }
        // The failure message lists every row's texts, to show what the list held.
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    private static boolean isNew(View row) {
        return row.findViewById(R.id.icon_new_homefeed).getVisibility() == View.VISIBLE;
    }

    /** Pulls the list down from its top, as a finger would. */
    private static void pullToRefresh(NavigationActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.feed_lv);
        // Scrolling to position 0 puts the list at its top; SwipeRefreshLayout starts a pull only
        // when its child cannot scroll further up.
        at(list, 0);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // Moves from y = 40 to 1000 in 40 px steps, 25 events, each timed 40 ms after the last, so
        // the release at 1000 lies well past the drag needed to start refreshing.
        for (int y = 40; y <= 1000; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner's move into place tells the listener when its animation ends; Robolectric
        // draws no frames, so the animation is ended here.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // setAccessible is needed because onAnimationEnd is not public.
        animationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i).getAnimation() != null) {
                animationEnd.invoke(swipe.getChildAt(i));
            }
        }
        // Refreshing ends only after the sync that the pull started has finished.
        await(() -> !swipe.isRefreshing());
    }

    /** Taps the view and returns the screen it opens. */
    private static Intent open(NavigationActivity main, View tapped) {
        tapped.performClick();
        // getNextStartedActivity consumes the intent and gives null if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Intent opened, Class<?> screen, String idExtra, Object id) {
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // Extras are compared with equals, so the type matters: 2L matches only a long extra,
        // never an int 2.
        assertEquals(id, opened.getExtras().get(idExtra));
    }

    @Test
    public void theHomeFeedShowsBannersAndItemsWithNewBadgesAndPullingDownloadsAgain() throws Exception {
        EventServer server = TestSupport.server();
        NavigationActivity main = home().get();
        RecyclerView list = main.findViewById(R.id.feed_lv);

        ViewPager banners = at(list, 0).findViewById(R.id.pager);
        // Three banners are stored for instance 1, and the pager has created at least one page.
        assertEquals(3, DaoHolder.daoSession.getCDBannerDao().queryBuilder()
                .where(CDBannerDao.Properties.instanceId.eq(1)).count());
        assertTrue(banners.getChildCount() > 0);
        View system = row(list, "Registration for our sister event is open");
        // The system item begins with the other event's name.
        assertTrue(texts(system).startsWith("Northern Tech Days|"));
        assertTrue(isNew(system));
        View post = row(list, "Who is joining the harbour walk after lunch?");
        assertTrue(texts(post).startsWith("Sam Lee|"));
        assertTrue(isNew(post));
        assertTrue(texts(row(list, "Doors open at nine, coffee is on us")).startsWith("@harbourhealth|"));

        // The next visit (Back reloads the home screen): what was there is no longer new.
        main.onBackPressed();
        // Back reloads the home screen with a new adapter; waiting for the adapter to change shows
        // that the reload has run.
        await(() -> ((RecyclerView) main.findViewById(R.id.feed_lv)).getAdapter() != list.getAdapter());
        RecyclerView again = main.findViewById(R.id.feed_lv);
        assertFalse(isNew(row(again, "Who is joining the harbour walk after lunch?")));
        // Waiting past a full second keeps the new item's publish time, taken from
        // server.data.now(), apart from the time of the earlier visit.
        Thread.sleep(1100);
        // The toString round trip copies item 902, so the original row stays as it was; the copy
        // gets a new message and no likes and is inserted as a separate row.
        JSONObject sams = new JSONObject(server.data.find("feeds", "id", 902).toString())
                .put("message", "The walk starts at the pier").put("likes", 0).put("likedby", new JSONArray())
                .put("timestamp_published", server.data.now());
        server.data.insert("feeds", sams, "id");
        // Baseline of sync calls, so the pull must add exactly one.
        int downloads = server.callsTo("/api/sync/all").size();

        pullToRefresh(main);
        assertEquals(downloads + 1, server.callsTo("/api/sync/all").size());
        assertEquals(main.getString(R.string.main_refresh_positive), ShadowToast.getTextOfLatestToast());
        // Only the item published after the last visit is new; the one seen before stays not new.
        assertTrue(isNew(row(again, "The walk starts at the pier")));
        assertFalse(isNew(row(again, "Who is joining the harbour walk after lunch?")));
    }

    @Test
    public void theFeedShowsTheEventsApprovedLiveItemsForThisUserAndHerPendingPosts() throws Exception {
        EventServer server = TestSupport.server();
        // A copy of item 911 turned into a check-in for object 1802 with an empty title and
        // message; the feed shows it with the check-in's own texts.
        server.data.insert("feeds", new JSONObject(server.data.find("feeds", "id", 911).toString())
                .put("type", "checkin").put("objectid", 1802).put("title", "").put("message", "").put("pushnotification", 0), "id");
        // List.toString joins the rows as "[row1, row2]", so each contains check looks across all
        // rows.
        String feed = rows(home().get().findViewById(R.id.feed_lv)).toString();

        assertTrue(feed.contains("Read before you come"));
        assertTrue(feed.contains("At the keynote|") && feed.contains("|The keynote starts here at nine|"));  // a check-in
        assertTrue(feed.contains("Waiting for the moderator: my first post"));
        assertFalse(feed.contains("Waiting for the moderator: Sam's post"));
        assertFalse(feed.contains("Your badge is ready at desk 2"));     // another user's own item
        assertFalse(feed.contains("Lunch is served"));                   // a notification only
        assertFalse(feed.contains("Count me in!"));                      // a comment
        assertFalse(feed.contains("Cloakroom closes at six"));           // past its lifetime
    }

    @Test
    public void likingAnItemCountsItAndTheServerKeepsTheLikeUntilItIsTakenBack() throws Exception {
        EventServer server = TestSupport.server();
        NavigationActivity main = home().get();
        RecyclerView list = main.findViewById(R.id.feed_lv);
        String walk = "Who is joining the harbour walk after lunch?";
        assertTrue(texts(row(list, walk)).contains("|Like|1|"));

        row(list, walk).findViewById(R.id.like_homefeed).performClick();
        // The label and count change at once, before the server answers; the await then waits for
        // the server's own count.
        assertTrue(texts(row(list, walk)).contains("|" + main.getString(R.string.feed_liked) + "|2|"));
        await(() -> server.data.find("feeds", "id", 902).optInt("likes") == 2);
        // likedby gains user 2 after user 1, and taking the like back removes only user 2.
        assertEquals("[1,2]", server.data.find("feeds", "id", 902).getJSONArray("likedby").toString());
        assertTrue(DaoHolder.daoSession.getCDFeedDao().load(902L).getLiked());

        row(list, walk).findViewById(R.id.like_homefeed).performClick();
        assertTrue(texts(row(list, walk)).contains("|Like|1|"));
        await(() -> server.data.find("feeds", "id", 902).optInt("likes") == 1);
        assertEquals("[1]", server.data.find("feeds", "id", 902).getJSONArray("likedby").toString());
    }

    @Test
    public void aPostAndACommentReachTheServerAndShowInTheFeedAndAnEmptyPostIsRefused() throws Exception {
        EventServer server = TestSupport.server();
        ActivityController<NavigationActivity> home = home();
        NavigationActivity main = home.get();
        RecyclerView list = main.findViewById(R.id.feed_lv);
        int stored = server.data.table("feeds").size();

        // The header under the banners opens the post screen.
        PostFeedActivity post = Robolectric.buildActivity(PostFeedActivity.class, open(main, at(list, 1))).setup().get();
        // Posting an empty message shows the generic REST error toast, keeps the screen open and
        // adds no row.
        post.findViewById(R.id.button_feed_post).performClick();
        await(() -> post.findViewById(R.id.progress_feed_post).getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.error_message_rest), ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(stored, server.data.table("feeds").size());
        ((EditText) post.findViewById(R.id.edit_feed_message)).setText("Coffee at the pier at four?");
        post.findViewById(R.id.button_feed_post).performClick();
        // A successful post finishes the screen; the stored row is a top-level post by user 2,
        // with parentid 0.
        await(post::isFinishing);
        JSONObject posted = server.data.find("feeds", "message", "Coffee at the pier at four?");
        assertEquals(2, posted.getInt("userid"));
        assertEquals(0, posted.getInt("parentid"));

        String walk = "Who is joining the harbour walk after lunch?";
        Intent comments = open(main, row(list, walk).findViewById(R.id.comment_homefeed));
        // The comment button passes the item's id as the feedid extra.
        assertEquals(902, comments.getIntExtra("feedid", 0));
        CommentFeedActivity thread = Robolectric.buildActivity(CommentFeedActivity.class, comments).setup().get();
        assertEquals("Sam Lee", ((TextView) thread.findViewById(R.id.text_feed_name)).getText().toString());
        assertEquals(walk, ((TextView) thread.findViewById(R.id.text_feed_message)).getText().toString());
        assertTrue(texts(thread.findViewById(R.id.rv_feed_comments)).contains("Count me in!"));
        ((EditText) thread.findViewById(R.id.edit_feed_newcomment)).setText("I'll bring a camera");
        thread.findViewById(R.id.button_feed_post).performClick();
        // The comment count goes from one to two once the server stores the new comment with
        // parentid 902.
        await(() -> "2 COMMENTS".equals(((TextView) thread.findViewById(R.id.text_feed_commentsno)).getText().toString()));
        assertTrue(texts(thread.findViewById(R.id.rv_feed_comments)).contains("Ada Moss|I'll bring a camera|"));
        assertEquals(902, server.data.find("feeds", "message", "I'll bring a camera").getInt("parentid"));

        // Pausing and resuming the home screen, then pulling, brings the new post and the new
        // comment count into the feed.
        home.pause().resume();
        pullToRefresh(main);
        assertTrue(texts(row(list, "Coffee at the pier at four?")).startsWith("Ada Moss|"));
        assertTrue(texts(row(list, walk)).contains("|" + main.getString(R.string.feed_comment) + " (2)|"));
    }

    @Test
    public void theBellCountsUnreadNotificationsAndTheListMarksThemRead() throws Exception {
        TestSupport.server();
        ActivityController<NavigationActivity> home = home();
        NavigationActivity main = home.get();
        TextView badge = main.getSupportActionBar().getCustomView().findViewById(R.id.notificationBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Two unread notifications are counted.
        assertEquals("2", badge.getText().toString());

        Intent bell = open(main, main.getSupportActionBar().getCustomView().findViewById(R.id.imageNotification));
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, bell).setup().get();
        String list = rows(notifications.findViewById(R.id.feed_lv)).toString();
        assertTrue(list.contains("Lunch is served in the Harbour Hall foyer today"));
        assertTrue(list.contains("Registration for our sister event is open"));
        // The notification list holds notification and system items but no posts.
        assertFalse(list.contains("Who is joining the harbour walk"));
        assertTrue(DaoHolder.daoSession.getCDFeedDao().load(911L).getShowLikeInfo());

        // After the list has been seen, resuming the home screen sets the badge to 0 and hides it
        // as INVISIBLE, so it keeps its space in the bar.
        home.pause().resume();
        assertEquals("0", badge.getText().toString());
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void feedItemsAndBannersOpenWhatTheyLinkTo() throws Exception {
        TestSupport.server();
        NavigationActivity main = home().get();
        RecyclerView list = main.findViewById(R.id.feed_lv);

        // Each kind of linked item opens its own screen with the linked id as an extra.
        assertOpens(open(main, row(list, "Starting soon").findViewById(R.id.homefeed_preview)),
                AgendaContentActivity.class, "scheduleid", 1);
        assertOpens(open(main, row(list, "New in the guide").findViewById(R.id.homefeed_preview)),
                InfoContentActivity.class, "scheduleid", 1501);
        assertOpens(open(main, row(list, "Tell us what you think").findViewById(R.id.homefeed_preview)),
                FeedbackQuestionActivity.class, "surveyid", 4);
        assertOpens(open(main, row(list, "Test yourself").findViewById(R.id.homefeed_preview)),
                StartQuizActivity.class, "id", 1);
        assertOpens(open(main, row(list, "Join the discussion").findViewById(R.id.homefeed_preview)),
                RoomActivity.class, "roomid", 1401);
        assertOpens(open(main, row(list, "Project of the day").findViewById(R.id.homefeed_preview)),
                ProjectContentActivity.class, "projectid", 1511);
        assertOpens(open(main, row(list, "Northern Tech Days").findViewById(R.id.action_homefeed)),
                SessionActivityFragment.class, "instanceid", 2L);
        Intent web = open(main, row(list, "Read before you come").findViewById(R.id.homefeed_preview));
        // A link item opens a plain ACTION_VIEW on its address.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.org/harbour/reading", web.getDataString());
        // No Twitter app here: the tweet opens in the browser.
        Intent tweet = open(main, row(list, "@harbourhealth").findViewById(R.id.homefeed_preview));
        assertEquals("https://twitter.example/harbourhealth/status/4711", tweet.getDataString());

        ViewPager banners = at(list, 0).findViewById(R.id.pager);
        // setCurrentItem without smooth scrolling sets the position at once; pages 1 and 2 link to
        // a person and an exhibitor.
        banners.setCurrentItem(1, false);
        assertOpens(open(main, shownBanner(banners)), PersonnelDetailActivity.class, "personnelid", 1);
        banners.setCurrentItem(2, false);
        assertOpens(open(main, shownBanner(banners)), ExhibitorDetailActivity.class, "id", 1601);
    }

    @Test
    public void theProfileGetsANameTitleAndCroppedPhotoThatTheScreenAndTheHomeHeaderShow() throws Exception {
        EventServer server = TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NavigationActivity main = home().get();
        ListView menu = main.findViewById(R.id.list_module_menu);
        int profileModule = 0;
        // Finds the menu position of the "My profile" module by scanning the menu's adapter from
        // the top.
        while (!"My profile".equals(((Module) menu.getItemAtPosition(profileModule)).getModuleName())) {
            profileModule++;
        }
        shadowOf(menu).performItemClick(profileModule);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.userName);
        EditText title = edit.findViewById(R.id.userTitle);
        assertEquals("Ada Moss|Nurse", name.getText() + "|" + title.getText());

        // The photo: picked from the gallery, turned a quarter and cropped in the editor.
        edit.findViewById(R.id.profilePicContainer).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(edit).getNextStartedActivityForResult();
        ImageEditActivity crop = Robolectric.buildActivity(ImageEditActivity.class, editor.intent).setup().get();
        // Item 1 of the editor's chooser dialog picks from the gallery, as the ACTION_PICK check
        // below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the content URI with the shadow resolver, so the editor reads a PNG from the
        // server's files as the picked image.
        shadowOf(crop.getContentResolver()).registerInputStream(picked,
                new FileInputStream(new File(EventServer.ROOT, "files/event1.png")));
        shadowOf(crop).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop.findViewById(R.id.btnRotate).performClick();
        crop.findViewById(R.id.btnConfirm).performClick();
        await(crop::isFinishing);
        Intent cropped = shadowOf(crop).getResultIntent();
        // The editor's result code and intent are passed back to the profile screen, as
        // onActivityResult would receive them.
        shadowOf(edit).receiveResult(editor.intent, shadowOf(crop).getResultCode(), cropped);
        String croppedFile = cropped.getParcelableExtra("croppedImageUri").toString();
        // The profile picture must show the image loaded from the cropped file's URI.
        await(() -> shows(edit.findViewById(R.id.imgProfilePic), croppedFile));

        name.setText("Ada Moss-Lee");
        title.setText("Head nurse");
        edit.findViewById(R.id.btnSaveName).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CDialog);
        EventServer.Request update = server.callsTo("/api/profile/update").get(0);
        // The first update call carries the new name and title, photouploaded "YES" and the
        // cropped file as media, byte for byte the same length.
        assertEquals("Ada Moss-Lee|Head nurse|YES", update.get("name") + "|" + update.get("title") + "|" + update.get("photouploaded"));
        assertEquals(new File(Uri.parse(croppedFile).getPath()).length(), update.files.get("media").length);
        JSONObject stored = server.data.find("profiles", "id", 2);
        assertEquals("Ada Moss-Lee|Head nurse", stored.getString("name") + "|" + stored.getString("title"));
        Profile local = DaoHolder.daoSession.getCDProfileDao().load(2L);
        // The local profile holds the server's new values, and its thumbnail is the server's pic
        // path.
        assertEquals("Ada Moss-Lee|Head nurse|" + stored.getString("pic"), local.getName() + "|" + local.getTitle() + "|" + local.getThumbnail());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_close).performClick();
        // Closing the confirmation dialog finishes the edit screen.
        assertTrue(edit.isFinishing());

        // Home again (Back reloads it): the header shows the new photo, her post the new name.
        main.onBackPressed();
        // Idling lets the reload that Back started run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.feed_lv);
        ImageView header = at(list, 1).findViewById(R.id.image_feed_profilepic);
        // The header loads the new picture from baseUrl plus the stored pic path.
        await(() -> shows(header, ApiEndpoints.baseUrl + stored.optString("pic")));
        assertTrue(texts(row(list, "Waiting for the moderator: my first post")).startsWith("Ada Moss-Lee|"));
    }

    /** Whether the view shows the picture that the image loader loaded from the address. */
    private static boolean shows(ImageView view, String address) {
        MemoryCache loaded = ImageUtil.getImageLoader().getMemoryCache();
        // The check is by bitmap identity: the view must show the very bitmap cached under a key
        // that begins with the address and "_".
        for (String key : loaded.keys()) {
            if (key.startsWith(address + "_") && view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap() == loaded.get(key)) {
                return true;
            }
        }
        return false;
    }

    /** The image of the banner page that the pager shows (the one at its scroll position). */
    private static View shownBanner(ViewPager banners) {
        // Child positions are final only once no layout is pending.
        await(() -> !banners.isLayoutRequested());
        for (int i = 0; i < banners.getChildCount(); i++) {
            // With pages laid side by side, the shown page's left edge equals the pager's scroll
            // offset; if pages were 1080 px wide, item 2 would sit at left 2160 with scrollX 2160.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                return banners.getChildAt(i).findViewById(R.id.imageView);
            }
        }
        throw new AssertionError("no banner shown");
    }
}
