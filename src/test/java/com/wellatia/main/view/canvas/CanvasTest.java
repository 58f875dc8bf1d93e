/*
 * Drives the Canvas module's screens under Robolectric against the server from
 * TestSupport.server(), checking both what the screens show and what the server and local database
 * record. Static helpers build the room list from the sliding menu, tap a room, fetch the view of
 * the fragment in the main layout after the main looper has run, and read the canvas list's
 * messages as one comma-joined string. The first test follows an existing canvas through like,
 * full view, email, share and save. The second follows a new picture from the image editor through
 * the share screen to the server, and back into the list after a poll. Every screen is built by
 * hand from the intent the previous one started, and results are passed back with receiveResult,
 * so the order of these calls matters.
 */
package com.wellatia.main.view.canvas;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.view.discussion.DiscussionTest.openModule;
import static com.wellatia.main.view.discussion.DiscussionTest.position;
import static com.wellatia.main.view.discussion.DiscussionTest.row;
import static com.wellatia.main.view.discussion.DiscussionTest.tap;
import static com.wellatia.main.view.discussion.DiscussionTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.activity.ImageEditActivity;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CanvasTest {

    /** The canvas rooms: Canvas in Ada's sliding menu (after she enters Harbour Health Forum). */
    static CanvasRoomListActivity canvasRooms() {
        // setup() takes the activity through create, start and resume, so the room list is filled
        // before the caller reads it.
        return Robolectric.buildActivity(CanvasRoomListActivity.class, openModule("Canvas")).setup().get();
    }

    static void open(CanvasRoomListActivity rooms, String room) {
        // The row's position comes from DiscussionTest.position, which matches the shown room
        // name; tap then clicks the laid-out child at that position.
        ListView list = rooms.findViewById(R.id.discussion_room_list);
        tap(list, position(list, room));
    }

    static View screen(CanvasRoomListActivity rooms) {
        // 100 ms of looper time lets the fragment change and any delayed posts queued by the last
        // tap run before the view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The open room replaces the room list inside R.id.layout_main_new, so the current
        // fragment there is the room screen.
        return rooms.getSupportFragmentManager().findFragmentById(R.id.layout_main_new).getView();
    }

    /** The room's canvases as shown: their messages, top first. */
    static String canvases(CanvasRoomListActivity rooms) {
        // Going through screen() idles the looper on every call, so polling this helper also lets
        // queued work run.
        ListView list = screen(rooms).findViewById(R.id.canvas_listview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built from the adapter with no recycled view, so rows off screen count as
            // well; a hidden message reads as "" through text(). Two canvases give "The harbour at
            // dawn, Our ward team".
            shown.append(i > 0 ? ", " : "").append(text(list.getAdapter().getView(i, null, list), R.id.canvas_message));
        }
        return shown.toString();
    }

    @Test
    public void aRoomShowsApprovedAndOwnCanvasesWhichAreLikedViewedEmailedSharedAndSaved() throws Exception {
        EventServer server = TestSupport.server();
        CanvasRoomListActivity rooms = canvasRooms();
        ListView list = rooms.findViewById(R.id.discussion_room_list);
        // Rows read as "description|count"; the second room shows neither part, so it reads "|".
        assertEquals("Pictures from the forum|1 new picture", row(list, "Snapshots"));
        assertEquals("|", row(list, "Posters"));
        open(rooms, "Snapshots");
        assertEquals("The harbour at dawn, Our ward team", canvases(rooms));

        // The laid-out child is used rather than a fresh adapter view, so the click and the label
        // changes happen on the row the list actually shows.
        View first = ((ListView) screen(rooms).findViewById(R.id.canvas_listview)).getChildAt(0);
        first.findViewById(R.id.button_like).performClick();
        assertEquals("Liked", text(first, R.id.button_like));
        assertEquals("1 like", text(first, R.id.likes_number));
        // The like reaches the server asynchronously; await polls until exactly one call to
        // /api/like has arrived.
        await(() -> server.callsTo("/api/like").size() == 1);
        assertEquals("canvas", server.callsTo("/api/like").get(0).get("type"));
        // Canvas 1401 is the first row's canvas; its server-side count goes from nothing to 1.
        assertEquals(1, server.data.find("canvas", "id", 1401).getInt("likes"));

        first.findViewById(R.id.image_canvas).performClick();
        // Tapping the picture starts CanvasViewActivity with the canvas id passed as a string
        // extra.
        Intent view = shadowOf(rooms).getNextStartedActivity();
        assertEquals("1401", view.getStringExtra("id"));
        CanvasViewActivity full = Robolectric.buildActivity(CanvasViewActivity.class, view).setup().get();
        ImageView image = full.findViewById(R.id.canvas_image);
        // The picture itself (48 px wide) replaces the loading image.
        await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48);

        // The share button starts ActionCanvasActivity; its intent is kept so a fresh action
        // screen can be built from it later.
        first.findViewById(R.id.button_share).performClick();
        Intent actions = shadowOf(rooms).getNextStartedActivity();
        ActionCanvasActivity action = Robolectric.buildActivity(ActionCanvasActivity.class, actions).setup().get();
        action.findViewById(R.id.canvas_action_email).performClick();
        // The email dialog is the latest dialog; its fields are reached through its window's decor
        // view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.email_pdf)).setText("ada@example.org");
        dialog.findViewById(R.id.email_pdf_ok_btn).performClick();
        // The email request is asynchronous, so the test waits for one row in canvas_emails before
        // checking its address and canvas id.
        await(() -> server.data.table("canvas_emails").size() == 1);
        assertEquals("ada@example.org", server.data.table("canvas_emails").get(0).getString("email"));
        assertEquals(1401, server.data.table("canvas_emails").get(0).getInt("canvasid"));

        action.findViewById(R.id.canvas_action_share).performClick();
        Intent shared = shadowOf(action).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // Sharing hands the canvas's stored filename to the system chooser as plain text.
        assertEquals(server.data.find("canvas", "id", 1401).getString("filename"), shared.getStringExtra(Intent.EXTRA_TEXT));

        // A new action screen is built from the same intent, so the save starts from a freshly
        // set-up screen.
        action = Robolectric.buildActivity(ActionCanvasActivity.class, actions).setup().get();
        action.findViewById(R.id.canvas_action_save).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                action.getString(R.string.app_name));
        // The file is named after the app name in the public Downloads folder; it counts as
        // written once it has content, and saving finishes the action screen.
        await(() -> saved.length() > 0);
        assertTrue(action.isFinishing());
    }

    @Test
    public void aPictureIsPickedCroppedGivenAMessageAndPosted() throws Exception {
        EventServer server = TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The NavigationActivity is kept this time, so the Canvas module can be opened a second
        // time from the same main screen at the end of the test.
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        CanvasRoomListActivity rooms = Robolectric.buildActivity(CanvasRoomListActivity.class,
                TestSupport.openModule(main, "Canvas")).setup().get();
        open(rooms, "Snapshots");
        screen(rooms).findViewById(R.id.ll_canvas_upload).performClick();
        // The upload control starts ImageEditActivity for a result; its intent is kept so the
        // editor's result can be routed back to the room list.
        Intent editing = shadowOf(rooms).getNextStartedActivityForResult().intent;
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, editing).setup().get();

        // The second item of the editor's alert dialog leads to a gallery pick, as the next
        // assertion checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A picture from the server's files is copied into the cache folder so that a file URI can
        // be returned as the pick result.
        Files.copy(new File(EventServer.ROOT, "files/canvas2.png").toPath(), photo.toPath());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        edit.findViewById(R.id.btnConfirm).performClick();
        await(edit::isFinishing);
        // Robolectric does not deliver results between hand-built activities, so the editor's
        // result code and intent are forwarded to the room list.
        shadowOf(rooms).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        Intent sharing = shadowOf(rooms).getNextStartedActivityForResult().intent;
        // The edited picture leads to ShareCanvasActivity, started for the Snapshots room, id
        // 1406.
        assertEquals("1406", sharing.getStringExtra("roomid"));
        ShareCanvasActivity share = Robolectric.buildActivity(ShareCanvasActivity.class, sharing).setup().get();
        ((EditText) share.findViewById(R.id.canvas_message_edit_text)).setText("Night shift selfie");
        share.findViewById(R.id.button_canvas_share).performClick();
        await(share::isFinishing);
        shadowOf(rooms).receiveResult(sharing, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        // Idling lets the room list process the share result and show its thank-you dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your picture was posted.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text_thankyou));

        JSONObject posted = server.data.find("canvas", "message", "Night shift selfie");
        // The new canvas is stored on the server under user id 2 and room 1406.
        assertEquals(2, posted.getInt("userid"));
        assertEquals(1406, posted.getInt("roomid"));
        // The picture travels as the "media" file part of the upload call; its first two bytes are
        // checked against fixed values.
        byte[] picture = server.callsTo("/api/canvas/upload").get(0).files.get("media");
        assertEquals((byte) 0xFF, picture[0]);
        assertEquals((byte) 0xD8, picture[1]);

        // Later she opens Canvas again: the social poll, due within 8 s of the app's clock (which
        // runs ahead to it), brings her picture (awaiting the moderator, shown to her).
        rooms = Robolectric.buildActivity(CanvasRoomListActivity.class, TestSupport.openModule(main, "Canvas")).setup().get();
        open(rooms, "Snapshots");
        // A final copy of rooms is needed because the lambda below cannot capture the reassigned
        // variable.
        CanvasRoomListActivity back = rooms;
        await(() -> {
            // Each poll advances the looper one second, so the poll, due within 8 s, runs after at
            // most a few iterations.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return canvases(back).startsWith("Night shift selfie");
        });
        assertEquals("Night shift selfie, The harbour at dawn, Our ward team", canvases(rooms));
        // The local row for the new canvas keeps approval status 0, although the list already
        // shows it to its author.
        assertEquals(0, DaoHolder.daoSession.getCDCanvasDao().load(posted.getLong("id")).getApprovalStatus().intValue());
    }
}
