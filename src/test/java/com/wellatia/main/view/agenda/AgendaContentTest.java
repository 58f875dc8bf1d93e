/*
 * Robolectric tests for the session content screen reached from the agenda. workshop() opens the
 * agenda through AgendaTest.agendaFromMenu, taps the workshop row and builds AgendaContentActivity
 * from the intent the agenda started. The helpers row, text, tap and opened then read the recycled
 * content list and the intents the screen starts. Each test checks what a row shows and where a
 * tap leads, against data held by the EventServer returned from TestSupport.server(). Every test
 * starts that server before any screen is built.
 */
package com.wellatia.main.view.agenda;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.shared.view.CVideoView;
import com.wellatia.main.shared.view.FullWebView;
import com.wellatia.main.view.discussion.RoomActivity;
import com.wellatia.main.view.feedback.FeedbackQuestionActivity;
import com.wellatia.main.view.people.PersonnelDetailActivity;
import com.wellatia.main.view.quiz.StartQuizActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AgendaContentTest {

    /** Ada opens the workshop's content from its agenda row. */
    private static ActivityController<AgendaContentActivity> workshop() {
        // Logging in and opening the agenda is shared with AgendaTest, so the content screen is
        // reached along the same path a user takes through the menu and the agenda list.
        AgendaActivity agenda = AgendaTest.agendaFromMenu("ada@example.org", "orchid2017");
        AgendaTest.row(agenda.findViewById(R.id.layout_main_new), "Workshop: the healthy desk").performClick();
        // getNextStartedActivity takes the intent the row click queued. setup() runs create, start
        // and resume so the screen is laid out. The controller is returned rather than the
        // activity so that a test can call recreate() on it.
        return Robolectric.buildActivity(AgendaContentActivity.class, shadowOf(agenda).getNextStartedActivity()).setup();
    }

    /** The content list's row at the position, scrolled into view. */
    private static View row(AgendaContentActivity content, int position) {
        RecyclerView list = content.findViewById(R.id.segment_content_listview);
        // RecyclerView only binds holders for positions near the screen, and
        // findViewHolderForAdapterPosition returns null for others. Scrolling and then idling the
        // main looper for 50 ms lets the layout pass bind the row before its itemView is read.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the activity the content screen starts. */
    private static Intent tap(AgendaContentActivity content, View view) {
        view.performClick();
        // Gives null when the click started nothing, so opened() would then throw on the result.
        return shadowOf(content).getNextStartedActivity();
    }

    private static String opened(Intent intent) {
        // Reads the explicit component's class name; an implicit intent such as the mailto one has
        // no component, so its data string is checked instead.
        return intent.getComponent().getClassName();
    }

    @Test
    public void aSessionsContentRowsShowAndOpenWhatTheyLinkTo() throws Exception {
        // The server is kept so the video and web-page urls can be read from its contents table
        // instead of being written out in the test.
        EventServer server = TestSupport.server();
        AgendaContentActivity content = workshop().get();

        assertEquals("Workshop: the healthy desk", text(content.getWindow().getDecorView(), R.id.agendaTitle));
        assertEquals("11:00 am", text(content.getWindow().getDecorView(), R.id.ctextview_agendacontent_timebox_top_starttime_text));
        assertEquals("12:30 pm", text(content.getWindow().getDecorView(), R.id.ctextview_agendacontent_timebox_top_endtime_text));
        // The tab strip's first child holds one view per tab, and each tab's label is the text of
        // its android.R.id.title view.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) content.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("DETAILS", text(tabs.getChildAt(0), android.R.id.title));
        assertEquals("ITEMS", text(tabs.getChildAt(1), android.R.id.title));
        // Twelve shown; the hidden one is left out.
        assertEquals(12, ((RecyclerView) content.findViewById(R.id.segment_content_listview)).getAdapter().getItemCount());

        // Each row's main view takes its content item's id.
        assertEquals("Sitting well", text(row(content, 0), 401));
        // Row 1's WebView (id 402) gets its HTML through loadDataWithBaseURL, so the check
        // searches that data rather than a loaded url.
        assertTrue(shadowOf((WebView) row(content, 1).findViewById(402)).getLastLoadDataWithBaseURL().data
                .contains("Set the screen at <b>eye height</b>."));
        assertEquals("Desk checklist", text(row(content, 2), R.id.url_link));
        // The link view 403 opens FullWebView and passes the page address as the "url" extra.
        Intent page = tap(content, row(content, 2).findViewById(403));
        assertEquals(FullWebView.class.getName(), opened(page));
        assertEquals("http://desk.example.org/checklist", page.getStringExtra("url"));
        assertEquals("mailto:tutor@example.org", tap(content, row(content, 3).findViewById(404)).getDataString());
        // Row 4 is not checked. Row 5's video view sits two levels down, as the first child of the
        // row's first child.
        CVideoView video = (CVideoView) ((ViewGroup) ((ViewGroup) row(content, 5)).getChildAt(0)).getChildAt(0);
        assertEquals(server.data.find("contents", "contentid", 406).getString("url"),
                ((ShadowVideoView) shadowOf(video)).getVideoURIString());

        assertEquals("Jon Vale", text(row(content, 6), R.id.text_speakername));
        Intent person = tap(content, row(content, 6).findViewById(407));
        assertEquals(PersonnelDetailActivity.class.getName(), opened(person));
        // personnelid 2 is the extra the speaker row passes to the detail screen; 0 would mean the
        // extra was missing.
        assertEquals(2, person.getIntExtra("personnelid", 0));
        assertEquals("Workshop questions", text(row(content, 7), R.id.text_roomname));
        Intent room = tap(content, row(content, 7).findViewById(R.id.ll_roomwrapper));
        assertEquals(RoomActivity.class.getName(), opened(room));
        // The room, the quiz and, in the next test, the survey all arrive with 41, the workshop's
        // schedule id, which its agenda bookmark also uses as objectid in AgendaTest.
        assertEquals(41, room.getIntExtra("roomid", 0));
        assertEquals("Desk quiz", text(row(content, 11), R.id.text_name));
        Intent quiz = tap(content, row(content, 11).findViewById(R.id.wrapper));
        assertEquals(StartQuizActivity.class.getName(), opened(quiz));
        assertEquals(41, quiz.getIntExtra("id", 0));
        // Row 10 (content 411) loads its url straight into R.id.webview, unlike row 1's inline
        // HTML.
        assertEquals(server.data.find("contents", "contentid", 411).getString("url"),
                shadowOf((WebView) row(content, 10).findViewById(R.id.webview)).getLastLoadedUrl());

        // Row 9 is content 410, which follows the 401-upward numbering of the rows. await polls
        // until the dialog appears, because it is not assumed to show during the click.
        row(content, 9).findViewById(R.id.ll_tracker_wrapper).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The handout is in your briefcase", shadowOf(done).getMessage().toString());
        // The bookmark is stored with type "content", which keeps it apart from agenda bookmarks,
        // and with userid 2, the logged-in user, as in AgendaTest.
        JSONObject kept = server.data.find("bookmarks", "objectid", 410);
        assertEquals("content", kept.getString("type"));
        assertEquals(2, kept.getInt("userid"));
    }

    @Test
    public void theItemsTabListsTheSessionsItemsAndOpensThem() throws Exception {
        TestSupport.server();
        AgendaContentActivity content = workshop().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) content.findViewById(R.id.tabs)).getChildAt(0);
        // Clicking the second tab moves the pager to ITEMS. Idling then lets the items view lay
        // out its sections before they are read.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        ViewGroup items = content.findViewById(R.id.segment_content);
        StringBuilder shown = new StringBuilder();
        // Each section in segment_content has its header at child 0 and one view per item after
        // it. The loop flattens each section to a line such as "Quiz: Desk quiz".
        for (int s = 0; s < items.getChildCount(); s++) {
            ViewGroup section = (ViewGroup) items.getChildAt(s);
            shown.append(text(section.getChildAt(0), R.id.item_header)).append(":");
            for (int r = 1; r < section.getChildCount(); r++) {
                shown.append(" ").append(text(section.getChildAt(r), R.id.item_title));
            }
            shown.append("\n");
        }
        assertEquals("Content: Posture guide online\nDocuments: Desk handout\nQuiz: Desk quiz\n"
                + "Feedback: Workshop feedback\nQuestions: Workshop questions\n", shown.toString());

        // Section indexes follow the order asserted above: 0 Content, 1 Documents, 2 Quiz, 3
        // Feedback, 4 Questions. Child 1 is each section's first item.
        Intent quiz = tap(content, ((ViewGroup) items.getChildAt(2)).getChildAt(1));
        assertEquals(StartQuizActivity.class.getName(), opened(quiz));
        assertEquals(41, quiz.getIntExtra("id", 0));
        Intent survey = tap(content, ((ViewGroup) items.getChildAt(3)).getChildAt(1));
        assertEquals(FeedbackQuestionActivity.class.getName(), opened(survey));
        assertEquals(41, survey.getIntExtra("surveyid", 0));
        assertEquals("Workshop feedback", survey.getStringExtra("surveyname"));
        Intent room = tap(content, ((ViewGroup) items.getChildAt(4)).getChildAt(1));
        assertEquals(RoomActivity.class.getName(), opened(room));
        assertEquals(41, room.getIntExtra("roomid", 0));
        Intent document = tap(content, ((ViewGroup) items.getChildAt(1)).getChildAt(1));
        // The document opens as an ACTION_VIEW intent typed application/pdf; only the file name at
        // the end of its uri is checked.
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals("application/pdf", document.getType());
        assertTrue(document.getDataString().endsWith("/desk-handout.pdf"));

        // A content item goes back to the first tab.
        ((ViewGroup) items.getChildAt(0)).getChildAt(1).performClick();
        // The pager's current item shows that the switch back went to DETAILS, index 0.
        assertEquals(0, ((android.support.v4.view.ViewPager) content.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void afterARotationTheTabsStillSwitch() throws Exception {
        TestSupport.server();
        ActivityController<AgendaContentActivity> screen = workshop();
        // recreate() destroys and rebuilds the activity as a configuration change would. The new
        // instance must be taken from the controller, since the old one's views are gone.
        screen.recreate();
        AgendaContentActivity content = screen.get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) content.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // Switching to ITEMS and back must still move the pager after the rebuild, and row 0 must
        // bind content 401 again.
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, ((android.support.v4.view.ViewPager) content.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Sitting well", text(row(content, 0), 401));
    }
}
