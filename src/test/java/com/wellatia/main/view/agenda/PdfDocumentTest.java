/*
 * Robolectric tests for a session's PDF content screen. sleepSession walks from the agenda to one
 * session and returns the intent that would start AgendaContentActivity. Each test then builds
 * that activity from the intent and clicks its toolbar buttons. pageShown reads the page counter
 * label and reader fetches the MuPDF reader view, so a test can check both the "page of total"
 * label and the reader's zero-based displayed index. The tests read the EventServer's data tables
 * to see what the app posted, or change those tables to alter what the screen is served. They use
 * await wherever a request completes off the main thread.
 */
package com.wellatia.main.view.agenda;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.activity.PDFGridView;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PdfDocumentTest {

    /**
     * Ada opens the Tuesday session "Sleep and shift work" from the agenda; returns the intent of
     * its content screen, whose first item is the sleep study PDF.
     */
    static Intent sleepSession() {
        // Logs in and opens the agenda through the AgendaTest helper; the agenda's main layout is
        // then clicked through its day header.
        AgendaActivity agenda = AgendaTest.agendaFromMenu("ada@example.org", "orchid2017");
        View list = agenda.findViewById(R.id.layout_main_new);
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.daysHeaderContainer_fragment)).getChildAt(0)).getChildAt(1).performClick();
        // Running the queued main-looper work lets the list rebuild for the chosen day before a
        // row is looked up by its title.
        shadowOf(Looper.getMainLooper()).idle();
        AgendaTest.row(list, "Sleep and shift work").performClick();
        // Robolectric only records the started intent and does not launch the content screen, so
        // each caller must build the activity from this intent itself.
        return shadowOf(agenda).getNextStartedActivity();
    }

    /**
     * Returns the counter label exactly as shown, in the form "page of total", so tests compare
     * whole strings.
     */
    static String pageShown(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txtPageNumber)).getText().toString();
    }

    /**
     * Assumes the reader is the wrapper's first child; its index is zero-based, so the label "2 of
     * 3" pairs with index 1.
     */
    static MuPDFReaderView reader(Activity screen) {
        return (MuPDFReaderView) ((ViewGroup) screen.findViewById(R.id.mupdf_wrapper)).getChildAt(0);
    }

    @Test
    public void aSessionsPdfPagesForwardAndBackAndReopensAtThePageLeft() throws Exception {
        // Called for its effect of preparing the server; this test needs no handle to the server's
        // data.
        TestSupport.server();
        Intent session = sleepSession();
        ActivityController<AgendaContentActivity> screen = Robolectric.buildActivity(AgendaContentActivity.class, session).setup();
        AgendaContentActivity content = screen.get();
        // The session's document has three pages and opens on the first.
        assertEquals("1 of 3", pageShown(content));

        content.findViewById(R.id.pdf_nextpage).performClick();
        content.findViewById(R.id.pdf_nextpage).performClick();
        assertEquals("3 of 3", pageShown(content));
        // Next on the last page is clamped: the label stays at "3 of 3" and does not wrap or run
        // past the end.
        content.findViewById(R.id.pdf_nextpage).performClick();
        assertEquals("3 of 3", pageShown(content));
        content.findViewById(R.id.pdf_prevpage).performClick();
        assertEquals("2 of 3", pageShown(content));
        assertEquals(1, reader(content).getDisplayedViewIndex());
        // A full pause, stop and destroy ends this instance, so the next screen must recover the
        // page from state kept outside the activity.
        screen.pause().stop().destroy();

        // A new activity built from the same session intent must reopen on the page left, label "2
        // of 3" and reader index 1.
        AgendaContentActivity again = Robolectric.buildActivity(AgendaContentActivity.class, session).setup().get();
        assertEquals("2 of 3", pageShown(again));
        assertEquals(1, reader(again).getDisplayedViewIndex());
    }

    @Test
    public void aDocumentIsEmailedToTheRememberedAddressAndShared() throws Exception {
        EventServer server = TestSupport.server();
        AgendaContentActivity content = Robolectric.buildActivity(AgendaContentActivity.class, sleepSession()).setup().get();

        content.findViewById(R.id.pdf_email).performClick();
        // The email button shows a dialog and starts no activity, so the dialog is fetched from
        // ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_pdf)).setText("ada.moss@example.org");
        ((CheckBox) dialog.findViewById(R.id.checkBox_email_pdf)).setChecked(true);
        // The checkbox is ticked before OK, which asks for the address to be remembered; the
        // second opening below checks that.
        dialog.findViewById(R.id.email_pdf_ok_btn).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("The document is on its way to your inbox", ShadowToast.getTextOfLatestToast());
        // The send reaches the server asynchronously, so the test polls for a contentemails row
        // with content id 1901 before reading it.
        await(() -> server.data.find("contentemails", "contentid", 1901) != null);
        JSONObject mail = server.data.find("contentemails", "contentid", 1901);
        assertEquals("ada.moss@example.org", mail.getString("email"));
        // The row carries the logged-in user's id, which is 2 in the server data.
        assertEquals(2, mail.getInt("userid"));

        // The next time the address is filled in.
        content.findViewById(R.id.pdf_email).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("ada.moss@example.org", ((EditText) second.findViewById(R.id.email_pdf)).getText().toString());
        assertTrue(((CheckBox) second.findViewById(R.id.checkBox_email_pdf)).isChecked());
        // Close dismisses the dialog without sending, so the share check that follows starts with
        // no pending email.
        second.findViewById(R.id.email_pdf_close_btn).performClick();

        content.findViewById(R.id.pdf_share).performClick();
        Intent share = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The expected text is read from the server's contents row for 1901 and not hard-coded, so
        // the test keeps matching if that url changes.
        assertEquals(server.data.find("contents", "contentid", 1901).getString("url"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fullScreenOpensAtTheSamePageAndThePageGridTurnsToTheChosenPage() throws Exception {
        TestSupport.server();
        AgendaContentActivity content = Robolectric.buildActivity(AgendaContentActivity.class, sleepSession()).setup().get();
        // Moving to page 2 first lets the test check that full screen keeps the current page.
        content.findViewById(R.id.pdf_nextpage).performClick();

        content.findViewById(R.id.pdf_fullscreen).performClick();
        Intent full = shadowOf(content).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen viewer is given the cached file under AppState.cacheDirectory, so the
        // document must already be downloaded.
        assertEquals(new File(AppState.cacheDirectory, "sleep-study.pdf").getPath(), full.getData().getPath());
        MuPDFActivity viewer = Robolectric.buildActivity(MuPDFActivity.class, full).setup().get();
        // Index 1 is page 2, the page the content screen was on.
        assertEquals(1, viewer.getDisplayedViewIndex());

        viewer.getSupportActionBar().getCustomView().findViewById(R.id.imageGridview).performClick();
        // The page grid is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent gridIntent = shadowOf(viewer).getNextStartedActivityForResult().intent;
        PDFGridView grid = Robolectric.buildActivity(PDFGridView.class, gridIntent).setup().get();
        GridView pages = grid.findViewById(R.id.gridview_pdf);
        assertEquals(3, pages.getAdapter().getCount());
        // Clicking position 2 of the three thumbnails finishes the grid with result code 2, the
        // zero-based page index; the page travels in the code, and the result intent is null.
        shadowOf(pages).performItemClick(2);
        assertTrue(grid.isFinishing());
        assertEquals(2, shadowOf(grid).getResultCode());

        // Robolectric does not deliver results on its own, so receiveResult passes the grid's code
        // back to the viewer, which then shows index 2, the third page.
        shadowOf(viewer).receiveResult(gridIntent, shadowOf(grid).getResultCode(), null);
        assertEquals(2, viewer.getDisplayedViewIndex());
    }
    @Test
    public void anEmptyAddressSendsNothingAndAnUntickedBoxForgetsTheAddress() throws Exception {
        EventServer server = TestSupport.server();
        // Seeds an address under the "email" key of the rememberedEmail preferences before the
        // screen opens, so the dialog starts prefilled.
        AppState.appContext.getSharedPreferences("rememberedEmail", 0).edit().putString("email", "ada@old.example.org").commit();
        AgendaContentActivity content = Robolectric.buildActivity(AgendaContentActivity.class, sleepSession()).setup().get();

        content.findViewById(R.id.pdf_email).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText address = dialog.findViewById(R.id.email_pdf);
        assertEquals("ada@old.example.org", address.getText().toString());
        ((CheckBox) dialog.findViewById(R.id.checkBox_email_pdf)).setChecked(false);
        address.setText("");
        dialog.findViewById(R.id.email_pdf_ok_btn).performClick();
        // With an empty address, OK keeps the dialog open and sends nothing.
        assertTrue(dialog.isShowing());
        address.setText("ada.moss@example.org");
        dialog.findViewById(R.id.email_pdf_ok_btn).performClick();
        await(() -> !server.callsTo("/api/content/email").isEmpty());
        // Exactly one email call shows that the empty attempt posted nothing.
        assertEquals(1, server.callsTo("/api/content/email").size());
        assertEquals("ada.moss@example.org", server.callsTo("/api/content/email").get(0).get("email"));

        content.findViewById(R.id.pdf_email).performClick();
        // The box was unticked when sending, so the remembered address was cleared and the next
        // dialog opens empty.
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.email_pdf)).getText().toString());
    }

    @Test
    public void withoutTheEventsAndTheDocumentsPermissionEmailShareAndNotesAreOff() throws Exception {
        EventServer server = TestSupport.server();
        // canemail 0 and canshare -1 both turn the buttons off, so any value other than the
        // enabling one counts as off.
        server.data.find("contents", "contentid", 1901).put("canemail", 0).put("canshare", -1);
        server.data.find("settings", "variable", "option_ipad_notetaking").put("value", "0");
        AgendaContentActivity content = Robolectric.buildActivity(AgendaContentActivity.class, sleepSession()).setup().get();

        assertEquals(View.GONE, content.findViewById(R.id.pdf_email).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.pdf_share).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.pdf_annotation).getVisibility());
        // With note-taking off, the tab strip's first child holds only two tabs.
        assertEquals(2, ((ViewGroup) ((ViewGroup) content.findViewById(R.id.tabs)).getChildAt(0)).getChildCount());
        // A long press on the reader starts no activity when note-taking is off.
        AnnotationTest.longPress(reader(content), 150, 220);
        assertEquals(null, shadowOf(content).getNextStartedActivity());
    }
}
