/*
 * Tests the Discussion and Word cloud modules and supplies the list helpers that CanvasTest
 * imports. openModule enters the event from the main screen and returns the intent for a module;
 * position, row and text read a room list through its adapter; tap clicks the laid-out child at a
 * position after letting the looper run. Open rooms are fragments in R.id.layout_main_new, so
 * messages and room read them through the fragment manager. Tests check what the screens show, the
 * toasts, the server's tables and calls, and the local DAO rows, and wait on asynchronous work
 * through TestSupport.await.
 */
package com.wellatia.main.view.discussion;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.activity.PasswordActivity;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

    /** Ada enters Harbour Health Forum and opens the named module from the sliding menu. */
    public static Intent openModule(String name) {
        // A new NavigationActivity is set up on each call, so every caller enters the event
        // afresh.
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        return TestSupport.openModule(main, name);
    }

    /** The position of the room's row in the list (-1: not listed). */
    public static int position(ListView list, String room) {
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built from the adapter with no recycled view, so rows off screen are found
            // too; a hidden name reads "" and never matches a non-empty room.
            if (room.equals(text(list.getAdapter().getView(i, null, list), R.id.roomName))) {
                return i;
            }
        }
        return -1;
    }

    /** The room's row as "description|count" (hidden parts empty). */
    public static String row(ListView list, String room) {
        // The room "Staff lounge", with description "For the organisers" and count "1 message",
        // reads "For the organisers|1 message".
        View row = list.getAdapter().getView(position(list, room), null, list);
        return text(row, R.id.roomDescription) + "|" + text(row, R.id.roomMessageNumber);
    }

    /** Taps the row of the list (its own click listener, as a finger does). */
    public static void tap(ListView list, int position) {
        // Idling first lets the list lay out its children, or getChildAt would find nothing to
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // ListView keeps children only for visible rows, so the child index is the position minus
        // the first visible position.
        list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
        // Idling afterwards runs whatever the click posted, such as a fragment change or a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view, "" when it is not shown. */
    public static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Only the view's own visibility is checked, not that of its parents.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void theRoomListShowsCountsAndAPasswordRoomOpensOnlyWithItsPassword() throws Exception {
        TestSupport.server();
        RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class, openModule("Discussion")).setup().get();
        ListView list = rooms.findViewById(R.id.discussion_room_list);
        assertEquals("Questions for the morning panel|2 messages, 1 comment", row(list, "Ask the panel"));
        assertEquals("For the organisers|1 message", row(list, "Staff lounge"));
        assertEquals("|", row(list, "Last year's forum"));
        // A room that is not listed for this user gives -1.
        assertEquals(-1, position(list, "Backstage"));

        tap(list, position(list, "Staff lounge"));
        // A password room does not open at once; it starts PasswordActivity for a result.
        Intent asked = shadowOf(rooms).getNextStartedActivityForResult().intent;
        assertEquals(PasswordActivity.class.getName(), asked.getComponent().getClassName());
        PasswordActivity dialog = Robolectric.buildActivity(PasswordActivity.class, asked).setup().get();
        // The calling activity is set so the dialog sees the room list as its caller.
        shadowOf(dialog).setCallingActivity(rooms.getComponentName());
        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText("harbor");
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A wrong password shows a toast and keeps the dialog open for another try.
        assertFalse(dialog.isFinishing());

        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText("harbour");
        dialog.findViewById(R.id.button_ok).performClick();
        assertTrue(dialog.isFinishing());
        // The dialog's result is forwarded by hand, and the idle lets the room list open the room
        // it unlocked.
        shadowOf(rooms).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Coffee is in the back room.", messages(rooms));
    }

    /** The open room's messages as shown (their texts), top first. */
    static String messages(RoomListActivity rooms) {
        // Idling first lets any pending room change or list update land before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = room(rooms).findViewById(R.id.listview_discussion);
        StringBuilder shown = new StringBuilder();
        // When the list is not visible the loop stops at once, and the result is "".
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.append(i > 0 ? ", " : "").append(text(row, R.id.txtMessage));
        }
        return shown.toString();
    }

    static View room(RoomListActivity rooms) {
        return rooms.getSupportFragmentManager().findFragmentById(R.id.layout_main_new).getView();
    }

    @Test
    public void inARoomAUserPostsAlsoAnonymouslyLikesAndSortsAndAClosedRoomRefuses() throws Exception {
        EventServer server = TestSupport.server();
        RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class, openModule("Discussion")).setup().get();
        ListView list = rooms.findViewById(R.id.discussion_room_list);
        tap(list, position(list, "Last year's forum"));
        assertEquals("This room is closed.", ShadowToast.getTextOfLatestToast());
        // A closed room only shows a toast; the room list fragment stays in place.
        assertTrue(rooms.getSupportFragmentManager().findFragmentById(R.id.layout_main_new) instanceof DiscussionRoomListFragment);

        tap(list, position(list, "Ask the panel"));
        assertEquals("How long are the night shifts?, Will the slides be shared?", messages(rooms));
        room(rooms).findViewById(R.id.votesButton).performClick();
        // Sorting by votes reverses the two messages, so the slides question comes first.
        assertEquals("Will the slides be shared?, How long are the night shifts?", messages(rooms));

        ListView shown = room(rooms).findViewById(R.id.listview_discussion);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View liked = shown.getChildAt(0);
        liked.findViewById(R.id.btnLike).performClick();
        // The count on screen rises to 2 at once; the server call follows asynchronously.
        assertEquals("2", text(liked, R.id.txtLike));
        await(() -> server.callsTo("/api/like").size() == 1);
        JSONObject slides = server.data.find("messages", "id", 1401);
        assertEquals(2, slides.getInt("likes"));
        // On the server, user 2 joins the earlier liker 1, and the local DAO row is marked as
        // liked.
        assertEquals("[1,2]", slides.getJSONArray("likedby").toString());
        assertTrue(DaoHolder.daoSession.getCDMessageDao().load(1401L).getLiked());

        EditText input = room(rooms).findViewById(R.id.editQuestion);
        input.setText("Is parking free?");
        room(rooms).findViewById(R.id.imgbtnSubmitQuestion).performClick();
        await(() -> "Your message was posted.".equals(ShadowToast.getTextOfLatestToast()));
        // After the first post's toast, one second of looper time lets its follow-up work finish
        // before the identity is switched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room(rooms).findViewById(R.id.tv_chatbottombar_change).performClick();
        // The change control switches the poster to "Guest" for the next post.
        assertEquals("Posting as Guest", text(room(rooms), R.id.tv_chatbottombar_name));
        input.setText("Who pays for lunch?");
        room(rooms).findViewById(R.id.imgbtnSubmitQuestion).performClick();
        // Both the server row and the local copy are awaited: the room's five messages plus the
        // two new posts give a count of 7.
        await(() -> server.data.find("messages", "message", "Who pays for lunch?") != null
                && DaoHolder.daoSession.getCDMessageDao().count() == 7);

        JSONObject parking = server.data.find("messages", "message", "Is parking free?");
        assertEquals(2, parking.getInt("userid"));
        assertEquals(0, parking.getInt("anonymous"));
        // The first post carries the user's id with anonymous 0; the guest post is stored with
        // anonymous 1.
        assertEquals(1, server.data.find("messages", "message", "Who pays for lunch?").getInt("anonymous"));
        room(rooms).findViewById(R.id.recentButton).performClick();
        // Sorting by recent puts the two new posts first, newest on top.
        assertEquals("Who pays for lunch?, Is parking free?, How long are the night shifts?, Will the slides be shared?", messages(rooms));
    }

    @Test
    public void aMessagesRepliesOpenAndTheUserRepliesAndLikesAReply() throws Exception {
        EventServer server = TestSupport.server();
        RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class, openModule("Discussion")).setup().get();
        ListView list = rooms.findViewById(R.id.discussion_room_list);
        tap(list, position(list, "Ask the panel"));
        // Sorting by votes makes the slides question the first child, whose reply count reads "1".
        room(rooms).findViewById(R.id.votesButton).performClick();
        ListView shown = room(rooms).findViewById(R.id.listview_discussion);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View slides = shown.getChildAt(0);
        assertEquals("1", text(slides, R.id.btnReply));
        ((View) slides.findViewById(R.id.btnReply).getParent()).performClick();

        Intent opened = shadowOf(rooms).getNextStartedActivity();
        // The replies screen receives the message id as a long extra, here 1401.
        assertEquals(1401L, opened.getLongExtra("messageId", 0));
        ActivityController<ChildCommentActivity> screen = Robolectric.buildActivity(ChildCommentActivity.class, opened).setup();
        ChildCommentActivity replies = screen.get();
        // The parent message is shown in the replies screen's window above the list.
        assertEquals("Will the slides be shared?", text(replies.getWindow().getDecorView(), R.id.txtMessage));
        ListView comments = replies.findViewById(R.id.childCommentDiscussion);
        assertEquals("They were last year.", replyTexts(comments));

        // She leaves the screen briefly and comes back to reply.
        screen.pause().resume();
        ((EditText) replies.findViewById(R.id.editQuestion)).setText("Yes, on the website.");
        replies.findViewById(R.id.imgbtnSubmitQuestion).performClick();
        // The posted reply is added asynchronously, so the test waits for the second row.
        await(() -> comments.getCount() == 2);
        assertEquals("They were last year., Yes, on the website.", replyTexts(comments));
        JSONObject reply = server.data.find("messages", "message", "Yes, on the website.");
        assertEquals(1401, reply.getInt("parentid"));
        // The reply is stored with parent id 1401 and the same value, 1401, as its room id.
        assertEquals(1401, reply.getInt("roomid"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first laid-out child is the earlier reply, message 1403.
        View first = comments.getChildAt(0);
        first.findViewById(R.id.btnLike).performClick();
        assertEquals("1", text(first, R.id.txtLike));
        await(() -> server.callsTo("/api/like").size() == 1);
        // Reply likes go to the same /api/like endpoint with type "message", unlike the "canvas"
        // type of the Canvas module.
        assertEquals("message", server.callsTo("/api/like").get(0).get("type"));
        assertEquals(1, server.data.find("messages", "id", 1403).getInt("likes"));
    }

    @Test
    public void repliesOpenedBeforeTheirMessageIsSyncedRefuseAReplyAndShowTheMessageOnceItArrives() throws Exception {
        EventServer server = TestSupport.server();
        // Called only for its side effect of entering the event and loading its data; the returned
        // intent is not used.
        openModule("Discussion");
        // Bob asks after Ada's download; the question's replies open before her device syncs it.
        JSONObject asked = server.data.insert("messages", new JSONObject(server.data.find("messages", "id", 1402).toString())
                .put("message", "Is there parking on site?").put("displayid", 5), "id");
        // The replies screen is opened directly with the id of a message that exists only on the
        // server so far.
        ChildCommentActivity replies = Robolectric.buildActivity(ChildCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChildCommentActivity.class)
                        .putExtra("messageId", asked.getLong("id"))).setup().get();
        EditText input = replies.findViewById(R.id.editQuestion);
        // One second of looper time lets the screen finish loading before anything is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        input.setText("Same question here.");
        replies.findViewById(R.id.imgbtnSubmitQuestion).performClick();
        assertEquals("This room is not available.", ShadowToast.getTextOfLatestToast());
        // The refused reply stays in the input, so nothing typed is lost.
        assertEquals("Same question here.", input.getText().toString());

        // The next sync stores the question and announces it.
        await(() -> {
            // Each poll advances the looper one second until a sync has stored the question and
            // the screen shows it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "Is there parking on site?".equals(text(replies.getWindow().getDecorView(), R.id.txtMessage));
        });
    }

    @Test
    public void aLinkToARoomThisDeviceDoesNotHaveSaysSoAndGoesBack() throws Exception {
        TestSupport.server();
        openModule("Discussion");
        // Room 1499 is not on this device, so the screen shows a toast and finishes itself.
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class).putExtra("roomid", 1499)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This room is not available.", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    @Test
    public void aWordCloudRoomStartsEmptyAndItsWordsTakeNoReplies() throws Exception {
        TestSupport.server();
        WordcloudListActivity clouds = Robolectric.buildActivity(WordcloudListActivity.class, openModule("Word cloud")).setup().get();
        ListView list = clouds.findViewById(R.id.discussion_room_list);
        // The word cloud list shows only its own rooms; the discussion room is absent.
        assertEquals(-1, position(list, "Ask the panel"));
        tap(list, position(list, "One word for today"));
        View room = clouds.getSupportFragmentManager().findFragmentById(R.id.layout_main_new).getView();
        // A word cloud room with no words shows the "No words yet." label.
        assertEquals("No words yet.", text(room, R.id.tv_room_empty));

        ((EditText) room.findViewById(R.id.editQuestion)).setText("calm");
        room.findViewById(R.id.imgbtnSubmitQuestion).performClick();
        await(() -> "Your message was posted.".equals(ShadowToast.getTextOfLatestToast()));
        // Sorting by recent brings the new word to the first row.
        room.findViewById(R.id.recentButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View word = ((ListView) room.findViewById(R.id.listview_discussion)).getChildAt(0);
        assertEquals("calm", text(word, R.id.txtMessage));
        // The reply control's parent is GONE, so words cannot take replies.
        assertEquals(View.GONE, ((View) word.findViewById(R.id.btnReply).getParent()).getVisibility());
    }

    @Test
    public void aPostIsRefusedWhenEmptyOrWhenTheRoomWasClosedMeanwhile() throws Exception {
        EventServer server = TestSupport.server();
        RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class, openModule("Discussion")).setup().get();
        ListView list = rooms.findViewById(R.id.discussion_room_list);
        tap(list, position(list, "Ask the panel"));
        EditText input = room(rooms).findViewById(R.id.editQuestion);
        // Pressing Enter on the empty input triggers the same check as the submit button and
        // refuses with a toast.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("Please write a message first.", ShadowToast.getTextOfLatestToast());

        // Room 1401 is closed on the server only; the device still shows it as open.
        server.data.touch(server.data.find("rooms", "id", 1401).put("closed", 1));
        input.setText("Anyone there?");
        room(rooms).findViewById(R.id.imgbtnSubmitQuestion).performClick();
        // The server refuses the post, and the app shows its generic REST error string.
        await(() -> rooms.getString(R.string.error_message_rest).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.callsTo("/api/discussion/post").size());
        assertEquals(null, server.data.find("messages", "message", "Anyone there?"));
        // Exactly one post call was made, no message was stored, and the local DAO still holds its
        // five messages.
        assertEquals(5, DaoHolder.daoSession.getCDMessageDao().count());
    }

    private static String replyTexts(ListView comments) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < comments.getCount(); i++) {
            // Replies read their text from R.id.txtDescription, not from R.id.txtMessage like
            // top-level messages.
            shown.append(i > 0 ? ", " : "").append(text(comments.getAdapter().getView(i, null, comments), R.id.txtDescription));
        }
        return shown.toString();
    }
}
