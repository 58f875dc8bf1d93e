/*
 * Tests quizzes opened from the list and from a link, then answered, submitted, timed out and
 * reopened. Each test starts the server and enters the event, so the quizzes are stored locally.
 * takeQuiz opens a quiz's start screen by type and id, then builds the question screen from the
 * intent its Start button launched. The question screen holds one fragment per page in
 * pageFragments, and the last page is for submitting; tapping a tab in question_container switches
 * pages. Checks read the views, the local DAO rows, and the server's stored rows and call log.
 */
package com.wellatia.main.view.quiz;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** Ada enters Harbour Health Forum (its download carries the quizzes); returns the main screen's intent. */
    private static Intent enterEvent() {
        // Besides returning the main screen's intent, the call enters the event, which is the only
        // effect some callers need.
        return TestSupport.mainScreen("Harbour Health Forum", "ENTER");
    }

    /** Ada enters the event and opens Quiz from the sliding menu. */
    private static QuizFragmentActivity quizModule() {
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class, enterEvent()).setup().get();
        // The main screen is built only to produce the menu intent for the Quiz module.
        return Robolectric.buildActivity(QuizFragmentActivity.class, TestSupport.openModule(main, "Quiz")).setup().get();
    }

    /** Ada, in Harbour Health Forum, follows a link to the quiz and taps Start (the quiz asks no password). */
    private static QuizQuestionActivity takeQuiz(int quizId) {
        // Enters the event for its data; the returned intent is not used.
        enterEvent();
        StartQuizActivity start = Robolectric.buildActivity(StartQuizActivity.class,
                IntentRouter.intentForType("quiz", quizId, "")).setup().get();
        start.findViewById(R.id.start_quiz_button).performClick();
        return Robolectric.buildActivity(QuizQuestionActivity.class, nextStarted(start)).setup().get();
    }

    private static View page(QuizQuestionActivity quiz, int index) {
        // getView is null until a page's fragment has created its view. Index 0 is the first
        // question, and the last index is the submit page.
        return quiz.pageFragments.get(index).getView();
    }

    /** Taps the page's footer tab (the last one is the submit page). */
    private static void goTo(QuizQuestionActivity quiz, int index) {
        ((ViewGroup) quiz.findViewById(R.id.question_container)).getChildAt(index).performClick();
        // Idling lets the page switch finish before the page's views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The option buttons of a multiple-choice page (A, B, C...). */
    private static ViewGroup options(QuizQuestionActivity quiz, int index) {
        // The option buttons are held in the first child of text_options.
        return (ViewGroup) ((ViewGroup) page(quiz, index).findViewById(R.id.text_options)).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aSecuredQuizFromTheListAsksItsPasswordThenFetchesItsQuestions() throws Exception {
        EventServer server = TestSupport.server();
        QuizFragmentActivity module = quizModule();
        ListView list = module.findViewById(R.id.discussion_room_list);
        shadowOf(Looper.getMainLooper()).idle();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps the last row whose name matches. If none matches, row stays null and the next
            // line throws.
            row = "Ergonomics challenge".equals(text(list.getChildAt(i), R.id.roomName)) ? list.getChildAt(i) : row;
        }
        assertEquals("For the workshop group: ask the host for the password", text(row, R.id.roomDescription));

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row shows the start page in this activity's container rather than launching a
        // new screen.
        View start = module.findViewById(R.id.layout_main_new);
        assertEquals("Ergonomics challenge", text(start, R.id.quiz_name));
        assertEquals(View.VISIBLE, start.findViewById(R.id.password_ll).getVisibility());
        ((EditText) start.findViewById(R.id.quiz_password)).setText("postur");
        start.findViewById(R.id.start_quiz_button).performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A near-miss password is refused with a toast, and no status call reaches the server.
        assertTrue(server.callsTo("/api/quiz/status").isEmpty());

        ((EditText) start.findViewById(R.id.quiz_password)).setText("posture");
        start.findViewById(R.id.start_quiz_button).performClick();
        // The correct password launches the questions with the quiz id as parentid and the
        // quizstatusid of the server's status row for that quiz.
        Intent questions = nextStarted(module);
        assertEquals(QuizQuestionActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals(2, questions.getIntExtra("parentid", 0));
        assertEquals(server.data.find("quizstatus", "quizid", 2).getInt("quizstatusid"), questions.getIntExtra("quizstatusid", 0));
        // Exactly one questions call is made, and its questions are stored locally, for example
        // question 21.
        assertEquals(1, server.callsTo("/api/quiz/questions").size());
        assertEquals("Where should the top of the screen be?", DaoHolder.daoSession.getCDQuizQuestionDao().load(21L).getQuestionText());
        // The accepted password is stored on the local quiz.
        assertEquals("posture", DaoHolder.daoSession.getCDQuizDao().load(2L).getUserUnlocked());
    }

    @Test
    public void inTabBarModeAQuizOfTheListOpensInItsTab() throws Exception {
        EventServer server = TestSupport.server();
        // The tab-bar option is turned on in the server's settings before entering, so the
        // download brings it and the main screen uses tabs.
        server.data.find("settings", "variable", "option_iphone_tabbarmode").put("value", "1");
        TabFragmentActivity main = Robolectric.buildActivity(TabFragmentActivity.class, enterEvent()).setup().get();
        TestSupport.openModule(main, "Quiz");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = main.findViewById(R.id.discussion_room_list);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The quiz start page opens inside the main screen's pager rather than in a new activity.
        assertEquals("Healthy workplace quiz", text(main.findViewById(R.id.pager), R.id.quiz_name));
    }

    @Test
    public void aQuizIsAnsweredSubmittedWhenCompleteAndScored() throws Exception {
        EventServer server = TestSupport.server();
        QuizQuestionActivity quiz = takeQuiz(1);
        // The timer starts just under five minutes, so only the "04:5" prefix is checked; the
        // exact seconds depend on elapsed time.
        assertTrue(((TextView) quiz.findViewById(R.id.time_allowed)).getText().toString().startsWith("04:5"));
        assertEquals("Q1 (10 Point)", text(page(quiz, 0), R.id.text_questionno));

        options(quiz, 0).getChildAt(1).performClick();
        // Tapping the second option stores choice 1 locally at once, so the local choices are
        // 0-based.
        assertEquals(1, (int) DaoHolder.daoSession.getCDQuizQuestionDao().load(11L).getUserChoice());
        goTo(quiz, 2);
        ViewGroup notDone = page(quiz, 2).findViewById(R.id.not_answer);
        // Submitting with question 2 still empty lists it as not done, and no submit call is made.
        assertEquals("Question 2 is not done", ((TextView) notDone.getChildAt(0)).getText().toString());
        page(quiz, 2).findViewById(R.id.submit_button).performClick();
        assertTrue(server.callsTo("/api/quiz/submit").isEmpty());

        goTo(quiz, 1);
        ((EditText) page(quiz, 1).findViewById(R.id.answer_box)).setText(" Stretching ");
        goTo(quiz, 2);
        // The text answer was typed with surrounding spaces; it is submitted trimmed.
        page(quiz, 2).findViewById(R.id.submit_button).performClick();
        // The score view appears only after the submit completes, so the test waits for it.
        await(() -> page(quiz, 2).findViewById(R.id.quiz_score).getVisibility() == View.VISIBLE);

        // The score of 15 is 10 for question 1 plus 5 for the text answer; the timed-out test gets
        // 10 from question 1 alone.
        assertEquals("15", text(page(quiz, 2), R.id.quiz_score_tv));
        assertFalse(page(quiz, 1).findViewById(R.id.answer_box).isEnabled());
        options(quiz, 0).getChildAt(0).performClick();
        // After submitting, the answers are locked: the text box is disabled, and tapping another
        // option leaves the stored choice at 1.
        assertEquals(1, (int) DaoHolder.daoSession.getCDQuizQuestionDao().load(11L).getUserChoice());
        assertEquals(1, (int) DaoHolder.daoSession.getCDQuizDao().load(1L).getUserCompleted());
        JSONObject submitted = server.data.find("quizsubmissions", "quizid", 1);
        assertEquals(15, submitted.getInt("score"));
        // Answers map question ids to strings: the local choice 1 is sent as "2", which is
        // 1-based, and the text answer is sent trimmed.
        assertEquals("{\"11\":\"2\",\"12\":\"Stretching\"}", submitted.getJSONObject("answers").toString());
    }

    @Test
    public void whenTheTimeRunsOutTheAnswersGivenAreSubmitted() throws Exception {
        EventServer server = TestSupport.server();
        QuizQuestionActivity quiz = takeQuiz(1);
        options(quiz, 0).getChildAt(1).performClick();

        // Idling for 300 seconds runs the timer down to zero, which submits whatever has been
        // answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        await(() -> DaoHolder.daoSession.getCDQuizDao().load(1L).getUserCompleted() != null);
        assertEquals("00:00", ((TextView) quiz.findViewById(R.id.time_allowed)).getText().toString());
        goTo(quiz, 2);
        assertEquals("10", text(page(quiz, 2), R.id.quiz_score_tv));
        JSONObject submitted = server.data.find("quizsubmissions", "quizid", 1);
        assertEquals(10, submitted.getInt("score"));
        // The unanswered text question is sent as an empty string, so only question 1's 10 points
        // count.
        assertEquals("", submitted.getJSONObject("answers").getString("12"));
    }

    @Test
    public void aQuizWithoutQuestionsIsAbandoned() throws Exception {
        EventServer server = TestSupport.server();
        QuizQuestionActivity quiz = takeQuiz(3);
        assertEquals("There is no question in this quiz", ShadowToast.getTextOfLatestToast());
        // Quiz 3 has no questions, so the question screen shows a toast and finishes itself.
        assertTrue(quiz.isFinishing());
        await(() -> server.data.find("quizsubmissions", "quizid", 3) != null);
        // The server records that quiz's submission with the status "abandoned".
        assertEquals("abandoned", server.data.find("quizsubmissions", "quizid", 3).getString("status"));
    }

    @Test
    public void aCompletedSecuredQuizReopensWithItsLockedAnswersAndScore() throws Exception {
        EventServer server = TestSupport.server();
        enterEvent();
        StartQuizActivity start = Robolectric.buildActivity(StartQuizActivity.class,
                IntentRouter.intentForType("quiz", 2, "")).setup().get();
        ((EditText) start.findViewById(R.id.quiz_password)).setText("posture");
        // Here the password is typed on the start screen opened by link.
        start.findViewById(R.id.start_quiz_button).performClick();
        QuizQuestionActivity quiz = Robolectric.buildActivity(QuizQuestionActivity.class, nextStarted(start)).setup().get();
        options(quiz, 0).getChildAt(1).performClick();
        ((EditText) page(quiz, 1).findViewById(R.id.answer_box)).setText("a box");
        goTo(quiz, 2);
        page(quiz, 2).findViewById(R.id.submit_button).performClick();
        await(() -> server.data.find("quizsubmissions", "quizid", 2) != null);
        // The text answer is wrong, so only question 1's 10 points count.
        assertEquals(10, server.data.find("quizsubmissions", "quizid", 2).getInt("score"));
        quiz.finish();

        StartQuizActivity again = Robolectric.buildActivity(StartQuizActivity.class,
                IntentRouter.intentForType("quiz", 2, "")).setup().get();
        // Once the quiz is completed, the start screen no longer shows the password row.
        assertEquals(View.GONE, again.findViewById(R.id.password_ll).getVisibility());
        again.findViewById(R.id.start_quiz_button).performClick();
        QuizQuestionActivity review = Robolectric.buildActivity(QuizQuestionActivity.class, nextStarted(again)).setup().get();
        // Reopening the quiz fetches its questions again, making the second call.
        assertEquals(2, server.callsTo("/api/quiz/questions").size());
        assertEquals("a box", ((EditText) page(review, 1).findViewById(R.id.answer_box)).getText().toString());
        assertFalse(page(review, 1).findViewById(R.id.answer_box).isEnabled());
        // The review keeps the given answer in a disabled box and shows the correct answer next to
        // it.
        assertEquals("Correct Answer: footrest", text(page(review, 1), R.id.correct_answer_text));
        goTo(review, 2);
        // The score shown is the one recorded at submit.
        assertEquals("10", text(page(review, 2), R.id.quiz_score_tv));
    }
}
