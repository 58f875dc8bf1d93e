/*
 * Robolectric tests for notes on a PDF page in the session content screen, built straight from
 * PdfDocumentTest.sleepSession() rather than through the agenda. A note is written by over(): it
 * pauses the content screen, drives AddAnnotationActivity from the intent the content screen
 * started, waits for that screen to finish and resumes. The tests then check page markers, rows in
 * the notes tab, the local CDAnnotationDao row and the EventServer's annotations table. Several
 * results land only after the click, so checks wait through await before asserting.
 */
package com.wellatia.main.view.agenda;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.main.Annotation;
import com.wellatia.main.CDAnnotationDao;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnotationTest {

    /** Presses on the page at (x, y) until the long press is taken. */
    static void longPress(View page, float x, float y) {
        // Both events share one down time so they form a single gesture. Idling a full second
        // before ACTION_UP lets the long-press timeout fire while the press is held.
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Writes the note in the note screen the intent opens and saves it. */
    private static AddAnnotationActivity write(Intent intent, String message) {
        // setup() creates and resumes the note screen from the intent, which carries the create,
        // edit or reply details the content screen put in it.
        AddAnnotationActivity note = Robolectric.buildActivity(AddAnnotationActivity.class, intent).setup().get();
        ((EditText) note.findViewById(R.id.annotation_add_message)).setText(message);
        note.findViewById(R.id.annotation_add_save).performClick();
        return note;
    }

    /** The note markers on the page shown, as "x,y", in order. */
    private static List<String> markers(AgendaContentActivity content) {
        ViewGroup holder = content.findViewById(R.id.mupdf_wrapper);
        List<String> found = new ArrayList<>();
        // Child 0 of the wrapper is the page itself and every later child is a marker. Each is
        // read as its rounded position, and the list is sorted in natural string order so the
        // order of adding does not matter.
        for (int i = 1; i < holder.getChildCount(); i++) {
            found.add(Math.round(holder.getChildAt(i).getX()) + "," + Math.round(holder.getChildAt(i).getY()));
        }
        found.sort(null);
        return found;
    }

    /** The notes tab's rows (after the document's label) as "name: message". */
    private static List<String> notes(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        // Child 0 is the document's title label; each later child is one top-level note.
        for (int i = 1; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.annotation_username) + ": " + text(list.getChildAt(i), R.id.annotation_message));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Annotation local(String message) {
        // Looks a note up by its message, so each test uses distinct texts; unique() gives null
        // once the note is gone locally.
        return DaoHolder.daoSession.getCDAnnotationDao().queryBuilder().where(CDAnnotationDao.Properties.message.eq(message)).unique();
    }

    /** Writes the note over the content screen, which pauses and resumes when the note screen closes. */
    private static void over(ActivityController<AgendaContentActivity> screen, Intent intent, String message) {
        // Pausing first and resuming only after the note screen finishes means whatever the
        // content screen does on resume runs after the note is saved.
        screen.pause();
        AddAnnotationActivity note = write(intent, message);
        // The save counts as done only once the note screen has finished itself.
        await(note::isFinishing);
        screen.resume();
    }

    @Test
    public void aNoteWrittenOnAPageIsSavedMarkedListedEditedSharedAndDeleted() throws Exception {
        EventServer server = TestSupport.server();
        ActivityController<AgendaContentActivity> screen = Robolectric.buildActivity(AgendaContentActivity.class,
                PdfDocumentTest.sleepSession()).setup();
        AgendaContentActivity content = screen.get();
        ViewGroup list = content.findViewById(R.id.fragment_agenda_annotation);
        // Noor's shared note (on page 2) is fetched; Tomas's own note is not.
        await(() -> list.getChildCount() == 2);

        // Long-pressing the page at (150, 220) starts the note screen for that spot. The marker
        // then sits at the same coordinates, and the server stores x 150 on page 0.
        longPress(PdfDocumentTest.reader(content), 150, 220);
        Intent create = shadowOf(content).getNextStartedActivity();
        assertEquals(AddAnnotationActivity.class.getName(), create.getComponent().getClassName());
        over(screen, create, "Check my own rota");
        assertEquals(List.of("150,220"), markers(content));
        await(() -> server.data.find("annotations", "message", "Check my own rota") != null);
        JSONObject saved = server.data.find("annotations", "message", "Check my own rota");
        assertEquals(2, saved.getInt("userid"));
        // 1901 is the content id of the document the note belongs to.
        assertEquals(1901, saved.getInt("contentid"));
        assertEquals(0, saved.getInt("page"));
        assertEquals(150, saved.getInt("x"));
        // The local copy takes the id the server assigned, which arrives after the save, so await
        // polls for the match.
        await(() -> local("Check my own rota").getId() == saved.optLong("id"));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) content.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("NOTES", text(tabs.getChildAt(2), android.R.id.title));
        tabs.getChildAt(2).performClick();
        // Waits for the third list request and a third row. The user's own note is listed before
        // the shared one.
        await(() -> server.callsTo("/api/annotation/list").size() == 3 && list.getChildCount() == 3);
        assertEquals("Sleep study summary", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(List.of("Ada Moss: Check my own rota", "Noor Haddad: Compare this with the rota on page 3"), notes(list));
        // The other user's note hides its tool container.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.annotation_tool_container).getVisibility());

        // Edit opens the note screen with the current message as its extra. saved is the server's
        // own row object, so it shows the new text without another lookup.
        list.getChildAt(1).findViewById(R.id.annotation_button_edit).performClick();
        Intent edit = shadowOf(content).getNextStartedActivity();
        assertEquals("Check my own rota", edit.getStringExtra("message"));
        over(screen, edit, "Check my rota for March");
        assertEquals("Check my rota for March", saved.getString("message"));
        await(() -> notes(list).get(0).equals("Ada Moss: Check my rota for March"));

        // Sharing sets sharestatus 1 on the server, and the row's timestamp text gains "(Shared)".
        list.getChildAt(1).findViewById(R.id.annotation_button_share).performClick();
        await(() -> text(list.getChildAt(1), R.id.annotation_timestamp).endsWith("(Shared)"));
        assertEquals(1, saved.getInt("sharestatus"));

        // The row view is kept before deleting because the list is rebuilt, so deletion shows as
        // the view leaving its parent. The server row is only flagged deleted 1, while the local
        // row is removed.
        View mine = list.getChildAt(1);
        mine.findViewById(R.id.annotation_button_delete).performClick();
        await(() -> mine.getParent() == null);
        assertEquals(1, saved.getInt("deleted"));
        assertNull(local("Check my rota for March"));
    }
    @Test
    public void aNoteFromTheNoteButtonReachesTheServerWhenTheEventHasNoNotesYet() throws Exception {
        EventServer server = TestSupport.server();
        // Emptying the server's annotations table gives an event with no notes yet.
        server.data.table("annotations").clear();
        ActivityController<AgendaContentActivity> screen = Robolectric.buildActivity(AgendaContentActivity.class,
                PdfDocumentTest.sleepSession()).setup();
        AgendaContentActivity content = screen.get();
        // Waits for the first list request, so the note is written after the empty list has
        // loaded.
        await(() -> server.callsTo("/api/annotation/list").size() == 1);

        // The toolbar note button opens the note screen without a long press. The note lands on
        // page 0, the page being shown.
        content.findViewById(R.id.pdf_annotation).performClick();
        over(screen, shadowOf(content).getNextStartedActivity(), "First thoughts");
        await(() -> server.data.find("annotations", "message", "First thoughts") != null);
        assertEquals(0, server.data.find("annotations", "message", "First thoughts").getInt("page"));
        ViewGroup list = content.findViewById(R.id.fragment_agenda_annotation);
        assertEquals(List.of("Ada Moss: First thoughts"), notes(list));
        // A note without a place on the page gets no marker.
        assertEquals(List.of(), markers(content));
    }

    @Test
    public void tappingAListedNoteTurnsTheDocumentToItsPageWhereItStaysChosen() throws Exception {
        EventServer server = TestSupport.server();
        AgendaContentActivity content = Robolectric.buildActivity(AgendaContentActivity.class,
                PdfDocumentTest.sleepSession()).setup().get();
        ViewGroup list = content.findViewById(R.id.fragment_agenda_annotation);
        await(() -> list.getChildCount() == 2);
        // pageShown reads the page label; the document opens on the first of its three pages.
        assertEquals("1 of 3", PdfDocumentTest.pageShown(content));

        // Tapping the listed note turns the document to its page, 2 of 3, and draws its marker
        // with the red drawable.
        list.getChildAt(1).performClick();
        await(() -> PdfDocumentTest.pageShown(content).equals("2 of 3"));
        ImageView marker = (ImageView) ((ViewGroup) content.findViewById(R.id.mupdf_wrapper)).getChildAt(1);
        assertEquals(R.drawable.button_annotation_red, shadowOf(marker.getDrawable()).getCreatedFromResId());
        // The notes fetched again keep the choice.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) content.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        await(() -> server.callsTo("/api/annotation/list").size() == 2);
        // The second list request comes from opening the tab. getIsChosen is an Integer, so it is
        // cast for assertEquals.
        assertEquals(1, (int) local("Compare this with the rota on page 3").getIsChosen());
    }

    @Test
    public void aReplyShowsUnderItsNoteAndAnotherUsersReplyCanNotBeDeleted() throws Exception {
        EventServer server = TestSupport.server();
        ActivityController<AgendaContentActivity> screen = Robolectric.buildActivity(AgendaContentActivity.class,
                PdfDocumentTest.sleepSession()).setup();
        AgendaContentActivity content = screen.get();
        ViewGroup list = content.findViewById(R.id.fragment_agenda_annotation);
        await(() -> list.getChildCount() == 2);
        // Replies sit in the note's comments container, one child per reply.
        ViewGroup replies = list.getChildAt(1).findViewById(R.id.annotation_comments_container);
        assertEquals("Tomas Berg: The rota is in the desk handout", text(replies.getChildAt(0), R.id.annotation_username)
                + ": " + text(replies.getChildAt(0), R.id.annotation_message));

        // Reply opens the note screen, and the saved reply carries parentid 1901.
        list.getChildAt(1).findViewById(R.id.annotation_button_reply).performClick();
        over(screen, shadowOf(content).getNextStartedActivity(), "Thanks, found it");
        assertEquals(1901, server.data.find("annotations", "message", "Thanks, found it").getInt("parentid"));
        // The list is rebuilt with the reply.
        await(() -> ((ViewGroup) list.getChildAt(1).findViewById(R.id.annotation_comments_container)).getChildCount() == 2);
        // The new reply is child 0, and the other user's earlier reply is now child 1.
        ViewGroup shown = list.getChildAt(1).findViewById(R.id.annotation_comments_container);
        assertEquals("Thanks, found it", text(shown.getChildAt(0), R.id.annotation_message));

        View tomas = shown.getChildAt(1);
        // Deleting the other user's reply shows the toast. The server row 1903 keeps deleted 0,
        // which optInt also gives if the field is absent, and the view stays in its container.
        tomas.findViewById(R.id.annotation_button_delete).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Annotations cannot be deleted. Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data.find("annotations", "id", 1903).optInt("deleted"));
        assertEquals(shown, tomas.getParent());
    }
}
