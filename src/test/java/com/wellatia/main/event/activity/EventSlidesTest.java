/*
 * Opens the slides screen directly with intents shaped like the ones the live command router
 * sends, every parameter as a string extra, and checks the question dialog and the follow
 * checkbox. ask clicks the post-question button, fills in the newest dialog and presses OK, then
 * returns that dialog so a test can see whether it closed. Each test first starts the server and
 * enters the event so the slides run inside an event. Later commands reach an open screen through
 * ActivityController.newIntent, as they would on an activity already in front.
 */
package com.wellatia.main.event.activity;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.config.AppState;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventSlidesTest {

    /** The slides as a live command opens them (EventCommandRouter: every param a string extra). */
    private static Intent command(String action, String... keysAndValues) {
        // REORDER_TO_FRONT brings an open slides screen forward instead of stacking a new one. The
        // action extra selects activate, jump or a scroll action, and numbers such as pageNum
        // arrive as strings that the screen must parse.
        Intent intent = new Intent(AppState.appContext, EventSlidesActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("action", action);
        // Pairs are read two at a time, so an odd number of arguments throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    private static Dialog ask(EventSlidesActivity slides, String question) {
        slides.findViewById(R.id.btnPostQuestion).performClick();
        // The newest dialog is the one the click just opened. If the button opened nothing, this
        // would return an older dialog or null, and the next line would fail.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edittext_default)).setText(question);
        dialog.findViewById(R.id.button_ok).performClick();
        return dialog;
    }

    @Test
    public void aQuestionPostedFromTheSlidesGoesToTheirRoom() throws Exception {
        EventServer server = TestSupport.server();
        TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        EventSlidesActivity slides = Robolectric.buildActivity(EventSlidesActivity.class, command("activate",
                "contentID", "1701", "pageNum", "2", "roomid", "1401", "QAActive", "true")).setup().get();
        assertEquals("2 of 5", ((TextView) slides.findViewById(R.id.pageNumber)).getText().toString());

        Dialog dialog = ask(slides, "Where can I find the handout?");
        // The dialog closes only after the post succeeds, so waiting for it orders the server
        // lookup after the upload.
        await(() -> !dialog.isShowing());
        JSONObject posted = server.data.find("messages", "message", "Where can I find the handout?");
        // The question is stored for room 1401, the room from the activate intent, as a top-level
        // message (parentid 0) from user 2.
        assertEquals(1401, posted.getInt("roomid"));
        assertEquals(0, posted.getInt("parentid"));
        assertEquals(2, posted.getInt("userid"));
    }

    @Test
    public void aQuestionTheRoomRefusesStaysInTheDialogAndUnfollowedSlidesStayPut() throws Exception {
        EventServer server = TestSupport.server();
        TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        ActivityController<EventSlidesActivity> screen = Robolectric.buildActivity(EventSlidesActivity.class,
                command("activate", "contentID", "1701", "pageNum", "2", "roomid", "1403", "QAActive", "true")).setup();
        EventSlidesActivity slides = screen.get();

        Dialog dialog = ask(slides, "Is this room still open?");
        await(() -> !server.callsTo("/api/discussion/post").isEmpty() && ShadowToast.getLatestToast() != null);
        // On a refused post the dialog stays open and keeps the typed text, so the question can be
        // sent again.
        assertTrue(dialog.isShowing());
        assertEquals("Is this room still open?", ((EditText) dialog.findViewById(R.id.dialog_edittext_default)).getText().toString());
        assertEquals("There is a problem with your connection. Message is not sent.", ShadowToast.getTextOfLatestToast());

        CheckBox follow = slides.findViewById(R.id.btnFollowPresentation);
        // With follow unticked, a jump to page 4 must leave the label at 2 of 5. The finally block
        // ticks the box again so the unticked state is not left behind.
        follow.setChecked(false);
        try {
            screen.newIntent(command("jump", "contentID", "1701", "pageNum", "4"));
            assertEquals("2 of 5", ((TextView) slides.findViewById(R.id.pageNumber)).getText().toString());
        } finally {
            follow.setChecked(true);
        }
    }

    @Test
    public void aNewSlidesScreenFollowsAsItsBoxShowsAfterFollowWasUntickedOnAnEarlierOne() throws Exception {
        TestSupport.server();
        TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        ActivityController<EventSlidesActivity> earlier = Robolectric.buildActivity(EventSlidesActivity.class,
                command("activate", "contentID", "1701", "pageNum", "2", "roomid", "1401", "QAActive", "true")).setup();
        ((CheckBox) earlier.get().findViewById(R.id.btnFollowPresentation)).setChecked(false);
        // The earlier screen goes through its full teardown before the new one is built, so
        // anything it keeps of the unticked box has already been saved.
        earlier.pause().stop().destroy();

        ActivityController<EventSlidesActivity> screen = Robolectric.buildActivity(EventSlidesActivity.class,
                command("activate", "contentID", "1701", "pageNum", "3", "roomid", "1401", "QAActive", "true")).setup();
        EventSlidesActivity slides = screen.get();
        // The new screen shows the box ticked and follows the command, opening at page 3 rather
        // than staying where the earlier screen was.
        assertTrue(((CheckBox) slides.findViewById(R.id.btnFollowPresentation)).isChecked());
        assertEquals("3 of 5", ((TextView) slides.findViewById(R.id.pageNumber)).getText().toString());
        // The two scroll actions are only delivered: the test passes as long as handling them
        // throws nothing.
        screen.newIntent(command("ScrollDeactivate"));
        screen.newIntent(command("ScrollActivate"));
    }
}
