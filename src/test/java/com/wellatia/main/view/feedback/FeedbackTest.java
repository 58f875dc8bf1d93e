/*
 * Tests the survey module under Robolectric: the survey list on the main screen, and
 * FeedbackQuestionActivity in its paged and one-page forms. They cover required-answer checks,
 * drafts kept in the local DAO, submission to the EventServer, and the forced mode that blocks
 * Back. Every test starts the server with TestSupport.server(), then logs in and enters the event
 * before building a survey screen. open builds the survey activity with the extras the list sends,
 * then idles the main looper so the questions are laid out. answer, tap, page and next reach into
 * those views by question id. stored and onServer read back what was kept locally and on the
 * server as compact strings for assertEquals.
 */
package com.wellatia.main.view.feedback;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wellatia.main.CDSurveyResultDao;
import com.wellatia.main.SurveyResult;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** Ada enters Northern Tech Days (tab bar mode, with the Feedback module); its main screen. */
    private static TabFragmentActivity mainScreen() {
        // logIn has to come before enter; nextStarted then yields the intent that enter started
        // for the main screen.
        Intent main = nextStarted(TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Northern Tech Days", "English"));
        return Robolectric.buildActivity(TabFragmentActivity.class, main).setup().get();
    }

    /** The survey rows' texts as the list shows them: name, and "(Completed)" when so marked. */
    private static String rows(Activity screen) {
        // The rows are read as direct children of layout_Feedback rather than through an adapter,
        // so no populateItems is needed.
        ViewGroup list = screen.findViewById(R.id.layout_Feedback);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(i > 0 ? "," : "").append(((TextView) row.findViewById(R.id.surveyName)).getText());
            // The marker depends only on the surveyCompletion view being VISIBLE, e.g. "Quick
            // check (Completed)".
            if (row.findViewById(R.id.surveyCompletion).getVisibility() == View.VISIBLE) {
                rows.append(" (Completed)");
            }
        }
        return rows.toString();
    }

    /** Starts the survey screen as the list (or the live command, with "forced") starts it. */
    private static ActivityController<FeedbackQuestionActivity> open(int surveyId, String name, boolean forced) {
        // completed is 0 here, which is the value the list sends for an unanswered survey; the
        // first test shows it sends 1 once the survey is submitted.
        Intent intent = new Intent().putExtra("surveyid", surveyId).putExtra("surveyname", name).putExtra("completed", 0);
        // The forced extra is only added when asked for, so a non-forced screen gets no such key
        // at all.
        if (forced) {
            intent.putExtra("forced", true);
        }
        ActivityController<FeedbackQuestionActivity> screen = Robolectric.buildActivity(FeedbackQuestionActivity.class, intent).setup();
        // Idling runs the work the screen posts while starting, so the question views exist before
        // a caller looks them up by id.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The answer view of a question (its row carries the question's id). */
    private static View answer(View screen, int surveyItemId) {
        // Each question's row uses the survey item id as its view id. The first child of its
        // text_options group is the answer widget: a RatingBar, an EditText, or a group of
        // choices.
        return ((ViewGroup) screen.findViewById(surveyItemId).findViewById(R.id.text_options)).getChildAt(0);
    }

    /** Taps the n-th choice of a choice question. */
    private static void tap(View screen, int surveyItemId, int n) {
        ((ViewGroup) answer(screen, surveyItemId)).getChildAt(n).performClick();
    }

    /** The page the paged survey shows now. */
    private static View page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.feedback_pager);
        // Asks the adapter for the item at the current position and returns its Fragment's view.
        // The cast requires the adapter's items to be support Fragments.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** Taps Next (or Submit) on the page shown and returns the page shown then. */
    private static View next(Activity screen) {
        // After the click the looper is idled so a page change or a toast has happened. The page
        // is then read again, and callers compare its identity with the previous page to see that
        // a move was refused.
        page(screen).findViewById(R.id.feedback_button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page(screen);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads the local result rows for one question; used to show that a draft outlives the
     * destroyed screen.
     */
    private static List<SurveyResult> stored(int surveyItemId) {
        return DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder()
                .where(CDSurveyResultDao.Properties.surveyItemId.eq(surveyItemId)).list();
    }

    /** The answers the server holds for the user and question, as "type:choice:answer". */
    private static String onServer(EventServer server, int userId, int surveyItemId) {
        StringBuilder found = new StringBuilder();
        // All of the server's rows for the question are scanned, and those of other users are
        // skipped.
        for (JSONObject row : server.data.findAll("surveyresults", "surveyitemid", surveyItemId)) {
            if (row.optInt("userid") == userId) {
                // choice2 is added after "/" only when the row has it, e.g. "grid:1072/1073:".
                // Several rows are comma-joined, e.g. "grid:1081:,grid:1083:".
                found.append(found.length() > 0 ? "," : "").append(row.optString("type")).append(":")
                        .append(row.optInt("choice")).append(row.has("choice2") ? "/" + row.optInt("choice2") : "")
                        .append(":").append(row.optString("answer"));
            }
        }
        return found.toString();
    }

    @Test
    public void theMenuListsTheEventsSurveysAndARowOpensItsSurvey() throws Exception {
        TestSupport.server();
        Intent start = nextStarted(TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Northern Tech Days", "English"));
        ActivityController<TabFragmentActivity> controller = Robolectric.buildActivity(TabFragmentActivity.class, start).setup();
        TabFragmentActivity main = controller.get();
        ListView more = main.findViewById(R.id.list_module_menu);
        // Menu position 1 opens the survey list, as the asserted rows show.
        shadowOf(more).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Day one feedback,Quick check", rows(main));
        ViewGroup rows = main.findViewById(R.id.layout_Feedback);
        // The second row is survey 2, "Quick check"; its intent carries the same extras that
        // open() builds.
        rows.getChildAt(1).performClick();
        Intent survey = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackQuestionActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(2, survey.getIntExtra("surveyid", 0));
        assertEquals("Quick check", survey.getStringExtra("surveyname"));
        assertEquals(0, survey.getIntExtra("completed", -1));

        // Answered and submitted, the survey shows as completed when the list is back.
        controller.pause().stop();
        FeedbackQuestionActivity quick = Robolectric.buildActivity(FeedbackQuestionActivity.class, survey).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = quick.findViewById(R.id.layout_questions);
        ((RatingBar) answer(screen, 201)).setRating(4);
        tap(screen, 203, 0);
        quick.findViewById(R.id.btnSubmit).performClick();
        await(() -> quick.findViewById(R.id.thankyou_screen).getVisibility() == View.VISIBLE);
        // Only the restart and resume update the list. The row shows as completed without opening
        // the menu again.
        quick.finish();
        controller.restart().resume();
        assertEquals("Day one feedback,Quick check (Completed)", rows(main));
        ((ViewGroup) main.findViewById(R.id.layout_Feedback)).getChildAt(1).performClick();
        // Once submitted, the row starts the survey with completed set to 1.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("completed", 0));
    }

    @Test
    public void asATabTheSurveyListOpensTheSurveyFromTheMainScreen() throws Exception {
        EventServer server = TestSupport.server();
        // Display order 0 puts the survey module on the main screen itself, so the rows are there
        // without a menu click.
        server.data.find("modules", "settingname", "ipad_module_survey").put("displayorder", 0);
        TabFragmentActivity main = mainScreen();
        assertEquals("Day one feedback,Quick check", rows(main));
        ((ViewGroup) main.findViewById(R.id.layout_Feedback)).getChildAt(0).performClick();
        Intent survey = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackQuestionActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(1, survey.getIntExtra("surveyid", 0));
    }

    @Test
    public void aPagedSurveyGoesPageByPageChecksRequiredAnswersSubmitsAndCanBeEdited() throws Exception {
        EventServer server = TestSupport.server();
        TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Northern Tech Days", "English");
        // Survey 1 is the paged survey; the first page is a section header.
        FeedbackQuestionActivity survey = open(1, "Day one feedback", false).get();

        View page = page(survey);
        assertEquals("About you", text(page, R.id.text_section_title));
        assertEquals("A few words first", text(page, R.id.text_section_subtitle));
        // The first page has no Previous button.
        assertEquals(View.GONE, page.findViewById(R.id.feedback_button_prev).getVisibility());
        page = next(survey);
        assertEquals("Welcome to the survey", text(page, R.id.text_question));
        page = next(survey);
        assertEquals("Your job title*", text(page, R.id.text_question));
        assertEquals("e.g. Engineer", ((EditText) answer(page, 102)).getHint().toString());
        // The same page comes back because the starred question 102 is empty; the toast asks for
        // an answer.
        assertTrue(page == next(survey));
        assertEquals("Please answer this question.", ShadowToast.getTextOfLatestToast());
        ((EditText) answer(page, 102)).setText("Engineer");
        page = next(survey);
        assertEquals("Any reason counts", text(page, R.id.text_description));
        ((EditText) answer(page, 103)).setText("The robots");
        page = next(survey);
        ViewGroup talks = (ViewGroup) answer(page, 104);
        assertEquals("First", text(talks.getChildAt(0), R.id.feedback_multipletext_title));
        ((EditText) talks.getChildAt(1).findViewById(R.id.feedback_multipletext_answer)).setText("Tidal power");
        page = next(survey);
        assertEquals("The sessions", text(page, R.id.text_section_title));
        page = next(survey);
        assertEquals("The day", text(page, R.id.text_question));
        page = next(survey);
        // Next is refused until the rating for question 106 is set.
        assertTrue(page == next(survey));
        ((RatingBar) answer(page, 106)).setRating(4);
        page = next(survey);
        ViewGroup grid = (ViewGroup) ((ViewGroup) answer(page, 107)).getChildAt(0);
        // Choices in the grid are found by their option id as the view id.
        grid.findViewById(1072).performClick();
        page = next(survey);
        tap(page, 108, 0);
        // With only the first choice of 108 tapped the page does not advance; after the third is
        // tapped it does. The server then gets one row per chosen option.
        assertTrue(page == next(survey));
        tap(page, 108, 2);
        page = next(survey);
        tap(page, 109, 0);
        // Choosing the first option of 109 shows a comment field titled "Why?", whose text is sent
        // as a separate "comment" row.
        assertEquals("Why?", text(page, R.id.text_comment_title));
        ((EditText) page.findViewById(R.id.edittext_comment)).setText("Great talks");
        page = next(survey);
        tap(page, 110, 1);
        page = next(survey);
        // On the last page, the Next button reads "Submit".
        assertEquals("Submit", text(page, R.id.feedback_button_next));
        tap(page, 111, 1);
        tap(page, 111, 0);
        // Ranking follows tap order. Option 1 is tapped first and gets rank 1, option 0 gets 2,
        // option 2 gets 3, so the server holds ranking:0:2, ranking:1:1, ranking:2:3.
        tap(page, 111, 2);
        page.findViewById(R.id.feedback_button_next).performClick();

        // Submission is not synchronous, so the thank-you screen is awaited before the server rows
        // are read.
        await(() -> survey.findViewById(R.id.thankyou_screen).getVisibility() == View.VISIBLE);
        assertEquals("Thanks for helping us improve!", text(survey.findViewById(R.id.thankyou_screen), R.id.text_thankyou));
        assertEquals("shortanswer:0:Engineer", onServer(server, 2, 102));
        assertEquals("openended:0:The robots", onServer(server, 2, 103));
        assertEquals("multipletext:1042:Tidal power", onServer(server, 2, 104));
        assertEquals("rating:4:", onServer(server, 2, 106));
        assertEquals("grid:1072/1073:", onServer(server, 2, 107));
        assertEquals("grid:1081:,grid:1083:", onServer(server, 2, 108));
        assertEquals("grid:1091:,comment:0:Great talks", onServer(server, 2, 109));
        assertEquals("grid:1102:", onServer(server, 2, 110));
        assertEquals("ranking:0:2,ranking:1:1,ranking:2:3", onServer(server, 2, 111));
        // A successful submit sets the local survey's extra to 1; after a refused submit the last
        // test finds 0.
        assertEquals(1, (int) DaoHolder.daoSession.getCDSurveyDao().load(1L).getExtra());

        // Opened again it thanks at once; Edit goes back through the kept answers.
        FeedbackQuestionActivity again = open(1, "Day one feedback", false).get();
        // A completed survey opens straight on the thank-you screen.
        assertEquals(View.VISIBLE, again.findViewById(R.id.thankyou_screen).getVisibility());
        again.findViewById(R.id.button_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Edit restarts at the section page, so two Nexts reach the job-title page with its kept
        // answer.
        next(again);
        page = next(again);
        assertEquals("Engineer", ((EditText) answer(page, 102)).getText().toString());
        ((EditText) answer(page, 102)).setText("Chief engineer");
        // Ten more Nexts walk past the unchanged answers to the last page, where the button
        // submits.
        for (int i = 0; i < 10; i++) {
            page = next(again);
        }
        page.findViewById(R.id.feedback_button_next).performClick();
        // The second submit is the second call to the submit endpoint.
        await(() -> server.callsTo("/api/survey/submit").size() == 2);
        await(() -> again.findViewById(R.id.thankyou_screen).getVisibility() == View.VISIBLE);
        // The edited answer replaces the earlier one, and the untouched grid answer is still held
        // once, not twice.
        assertEquals("shortanswer:0:Chief engineer", onServer(server, 2, 102));
        assertEquals("grid:1072/1073:", onServer(server, 2, 107));
    }

    @Test
    public void aOnePageSurveyAsksForMissingAnswersAndKeepsADraftWhenLeft() throws Exception {
        EventServer server = TestSupport.server();
        TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Northern Tech Days", "English");
        ActivityController<FeedbackQuestionActivity> first = open(2, "Quick check", false);
        View screen = first.get().findViewById(R.id.layout_questions);
        assertEquals("How useful was today?*", text(screen.findViewById(201), R.id.text_question));
        // Submitting with starred questions blank opens a dialog and sends nothing.
        first.get().findViewById(R.id.btnSubmit).performClick();
        assertEquals("Some questions are not answered yet.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_thankyou)).getText().toString());
        assertTrue(server.callsTo("/api/survey/submit").isEmpty());

        ((RatingBar) answer(screen, 201)).setRating(5);
        ((EditText) answer(screen, 204)).setText("More coffee");
        // Destroying the screen without submitting leaves the answers given so far in the local
        // DAO.
        first.pause().stop().destroy();
        assertEquals(5, (int) stored(201).get(0).getChoice());
        assertEquals("More coffee", stored(204).get(0).getAnswer());

        FeedbackQuestionActivity second = open(2, "Quick check", false).get();
        View again = second.findViewById(R.id.layout_questions);
        // Reopening the survey fills the widgets from that draft.
        assertEquals(5, (int) ((RatingBar) answer(again, 201)).getRating());
        assertEquals("More coffee", ((EditText) answer(again, 204)).getText().toString());
        tap(again, 203, 1);
        second.findViewById(R.id.btnSubmit).performClick();
        await(() -> second.findViewById(R.id.thankyou_screen).getVisibility() == View.VISIBLE);
        // The thank-you text belongs to the survey; survey 1 shows a different one.
        assertEquals("Noted, thank you.", text(second.findViewById(R.id.thankyou_screen), R.id.text_thankyou));
        assertEquals("rating:5:", onServer(server, 2, 201));
        assertEquals("grid:2032:", onServer(server, 2, 203));
        assertEquals("openended:0:More coffee", onServer(server, 2, 204));
    }

    @Test
    public void aCommentOnAnOptionalQuestionLeftBlankIsStillSent() throws Exception {
        EventServer server = TestSupport.server();
        // The comment field is switched on in the server data before entering, so the app loads
        // the question with it.
        server.data.find("surveyitems", "surveyitemid", 204).put("hasCommentField", 1);
        TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Northern Tech Days", "English");
        FeedbackQuestionActivity survey = open(2, "Quick check", false).get();
        View screen = survey.findViewById(R.id.layout_questions);
        ((RatingBar) answer(screen, 201)).setRating(4);
        tap(screen, 203, 0);
        ((EditText) screen.findViewById(204).findViewById(R.id.edittext_comment)).setText("Quieter rooms");
        survey.findViewById(R.id.btnSubmit).performClick();
        await(() -> survey.findViewById(R.id.thankyou_screen).getVisibility() == View.VISIBLE);
        // Only a comment row is held for 204; the blank main answer adds no openended row.
        assertEquals("comment:0:Quieter rooms", onServer(server, 2, 204));
    }

    @Test
    public void aForcedSurveyCannotBeLeftWithBackUntilSubmitted() throws Exception {
        TestSupport.server();
        TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Northern Tech Days", "English");
        FeedbackQuestionActivity survey = open(2, null, true).get();
        // While the survey is forced, the action bar's imageSlider is hidden.
        assertEquals(View.GONE, survey.getSupportActionBar().getCustomView().findViewById(R.id.imageSlider).getVisibility());
        // Back is refused with a toast, and the screen does not start finishing.
        survey.onBackPressed();
        assertFalse(survey.isFinishing());
        assertEquals("Please answer all questions.", ShadowToast.getTextOfLatestToast());

        View screen = survey.findViewById(R.id.layout_questions);
        ((RatingBar) answer(screen, 201)).setRating(3);
        tap(screen, 203, 0);
        survey.findViewById(R.id.btnSubmit).performClick();
        await(() -> survey.findViewById(R.id.thankyou_screen).getVisibility() == View.VISIBLE);
        // After the forced survey is submitted, the imageSlider is shown and Back closes the
        // screen.
        assertEquals(View.VISIBLE, survey.getSupportActionBar().getCustomView().findViewById(R.id.imageSlider).getVisibility());
        survey.onBackPressed();
        assertTrue(survey.isFinishing());
    }

    @Test
    public void aForcedSurveyStillCannotBeLeftWithBackAfterTheScreenTurns() throws Exception {
        TestSupport.server();
        TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Northern Tech Days", "English");
        // recreate() rebuilds the activity as a configuration change does; forced mode is still in
        // effect afterwards.
        FeedbackQuestionActivity survey = open(2, null, true).recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        survey.onBackPressed();
        assertFalse(survey.isFinishing());
        assertEquals("Please answer all questions.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubmitTheServerRefusesKeepsTheQuestionsAndTheSurveyOpen() throws Exception {
        EventServer server = TestSupport.server();
        TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"), "Northern Tech Days", "English");
        // Survey 2 is removed from the server after entering, so the app still has it but the
        // submit is refused.
        server.data.table("surveys").remove(server.data.find("surveys", "surveyid", 2));
        FeedbackQuestionActivity survey = open(2, "Quick check", true).get();
        View screen = survey.findViewById(R.id.layout_questions);
        ((RatingBar) answer(screen, 201)).setRating(2);
        tap(screen, 203, 0);
        survey.findViewById(R.id.btnSubmit).performClick();

        // The refusal is awaited through a log entry under the tag "fail message".
        await(() -> !ShadowLog.getLogsForTag("fail message").isEmpty());
        // The questions stay visible, no thank-you is shown, the local extra stays 0 and no
        // results are stored. Back is still blocked because the survey is forced.
        assertEquals(View.VISIBLE, survey.findViewById(R.id.layout_personnel2).getVisibility());
        assertEquals(View.GONE, survey.findViewById(R.id.thankyou_screen).getVisibility());
        assertEquals(0, (int) DaoHolder.daoSession.getCDSurveyDao().load(2L).getExtra());
        assertTrue(server.data.table("surveyresults").isEmpty());
        survey.onBackPressed();
        assertFalse(survey.isFinishing());
    }
}
