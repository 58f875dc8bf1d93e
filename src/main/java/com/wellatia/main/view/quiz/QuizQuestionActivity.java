/*
 * Runs a timed quiz. init loads the quiz and its questions, in question-number order, from the DAO
 * session. It builds one QuizQuestionFragment per question plus a final SubmitAndCheckFragment
 * page, and ties a ViewPager to a row of footer tabs that uses the same indices. A start time
 * stored in shared preferences under "startTime" plus the quiz id drives a countdown; when the
 * countdown ends, submitAnswers posts the answers and endQuiz locks the pages. A quiz that is
 * already completed, or whose time has run out, opens in the ended state.
 */
package com.wellatia.main.view.quiz;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.main.CDQuizDao;
import com.wellatia.main.CDQuizQuestionDao;
import com.wellatia.main.Quiz;
import com.wellatia.main.QuizQuestion;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Shows questions and handles their submission
 *
 */
public class QuizQuestionActivity extends BaseActivity {

    /**
     * Comes from the "parentid" intent extra and is 0 when that extra is missing.
     */
    private int quizId;
    private int quizStatusId;
    /**
     * Holds the question pages in order, followed by exactly one submit page, so every loop that
     * casts to QuizQuestionFragment stops one entry short of the end.
     */
    public ArrayList<Fragment> pageFragments = new ArrayList<>();
    private ArrayList<QuizQuestion> questions;
    private ViewPager pager;
    private LinearLayout footerContainer;
    /**
     * answersShown and quizFinished become true only in endQuiz; instantFeedback follows the
     * quiz's show-answer setting.
     */
    public boolean answersShown = false;
    public boolean quizFinished = false;
    public boolean instantFeedback = true;

    private TextView timeText;
    /**
     * Stays null unless init started a countdown, which is why endQuiz checks it before
     * cancelling.
     */
    protected CountDownTimer countDownTimer;
    /**
     * Epoch milliseconds read from preferences; 0 means no start was recorded. It is sent to the
     * server divided by 1000, as seconds.
     */
    private long startTime;
    private HorizontalScrollView tabScroll;


    /**
     * Select a tab and scrolls to it if there are enough tabs
     */
    private void selectTab(int position) {
        // Every tab, the submit tab included, is first reset to the unselected look, so only the
        // chosen tab shows as selected afterwards.
        for(int i = 0; i < pageFragments.size(); i++) {
            footerContainer.getChildAt(i).setBackgroundColor(Color.parseColor("#6f6f6f"));
            ((TextView) footerContainer.getChildAt(i).findViewById(R.id.question_number)).setTextColor(Color.parseColor("#929292"));
        }

        // position indexes footer children, which match pageFragments one to one because
        // rebuildFooter adds a tab per question plus one submit tab.
        ColorHelper.applyBrandColors(footerContainer.getChildAt(position));
        ((TextView) footerContainer.getChildAt(position).findViewById(R.id.question_number)).setTextColor(Color.parseColor("#ffffff"));
        //Scroll the Q items
        if(pageFragments.size() > 1) {
            // The horizontal offset is the view width divided by the question count, times
            // position; for example, width 600 with 3 questions and position 2 scrolls to 400.
            tabScroll.scrollTo((tabScroll.getWidth() / questions.size()) * position, (tabScroll.getWidth() / questions.size()) * (position + 1));
        }
    }

    /**
     * Creates tab button. When a tab is clicked on, it jumps to the corresponding page
     */
    private View createFooterView(final int position) {
        final LinearLayout container;

        // Positions 0 to size-1 get a one-based "Q" label, so position 0 shows "Q1". Position
        // questions.size() is the submit tab and shows the submit image instead.
        if(position < questions.size()) {
            container = (LinearLayout) getLayoutInflater().inflate(R.layout.segment_quiz_question_footer, footerContainer, false);
            // Both branches set all three child views explicitly, so the layout's default
            // visibilities never leak through. right_answer starts hidden until onPageScrolled
            // reveals it.
            container.findViewById(R.id.question_number).setVisibility(View.VISIBLE);
            ((TextView) container.findViewById(R.id.question_number)).setText("Q" + (position + 1));
            container.findViewById(R.id.submit_and_check_image).setVisibility(View.GONE);
            container.findViewById(R.id.right_answer).setVisibility(View.GONE);
        }
        else {
            container = (LinearLayout) getLayoutInflater().inflate(R.layout.segment_quiz_question_footer, footerContainer, false);
            container.findViewById(R.id.question_number).setVisibility(View.GONE);
            container.findViewById(R.id.submit_and_check_image).setVisibility(View.VISIBLE);
            container.findViewById(R.id.right_answer).setVisibility(View.GONE);
        }
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is captured per tab, so each tab jumps to its own page, and the submit
                // tab jumps to the last page.
                pager.setCurrentItem(position);
            }
        });
        return container;
    }

    /**
     * Called when the quiz is finished
     */
    private void endQuiz() {
        //After the quiz is finished
        quizFinished = true;
        // answersShown gates the correct-answer marks that onPageScrolled draws on the tabs.
        answersShown = true;
        //Lock all the questions
        for(int i = 0; i < pageFragments.size(); i++) {
            // Only question pages are locked; the last entry is the submit page, which is not a
            // QuizQuestionFragment.
            if(i < pageFragments.size() - 1) {
                ((QuizQuestionFragment) pageFragments.get(i)).locked = true;
            }
            // Calling onResume directly makes each page redraw with the new locked and finished
            // state.
            pageFragments.get(i).onResume(); //repaint the page
        }
        // No countdown exists when the quiz was untimed, expired or already completed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Rebuilds the question button tabs
     */
    private void rebuildFooter() {
        // Clearing first means repeated calls never duplicate tabs.
        footerContainer.removeAllViews();
        //Add all the Q's
        for(int i = 0; i < questions.size(); i++) {
            footerContainer.addView(createFooterView(i));
        }
        // The extra tab at index questions.size() lines up with the submit page.
        footerContainer.addView(createFooterView(questions.size()));
    }

    /**
     * Posts to the submit endpoint with only the key, quiz id and start time, with no answers, and
     * then closes the screen. Both listeners ignore the outcome.
     */
    private void abandonQuiz() {
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.QUIZ_SUBMIT_URL)
                    .asString()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("quizid", quizId)
                    .addParam("timestart", Math.round(startTime / 1000L))
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {

                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String response) {

                        }
                    })
                    .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whether or not the request could be built, and without waiting for a response.
        finish();
    }

    /**
     * Collects one answer per question page, locks those pages, and posts the answers behind a
     * non-cancellable dialog. Only on success does it mark the quiz completed and end it.
     */
    protected void submitAnswers() {
        try {
            // Keys and values carry literal quotes so that HashMap.toString, with '=' turned into
            // ':', gives JSON-like text: {"12"="3"} becomes {"12":"3"}.
            HashMap<String,String> answers = new HashMap<String, String>();
            for(int i = 0; i < pageFragments.size() - 1; i++) {
                QuizQuestionFragment page = (QuizQuestionFragment) pageFragments.get(i);
                //For each question, compose the answer
                if(page.question.getType().equals("mcq")) {
                    // An unanswered question still sends an empty quoted value, so every question
                    // id appears in the payload.
                    if (page.question.getUserChoice() == null) {
                        answers.put("\"" + page.question.getId().toString() + "\"", "\"" + "" + "\"");
                    } else {
                        // The stored choice is zero-based and the server value is one-based:
                        // choice 0 is sent as "1".
                        answers.put("\"" + page.question.getId().toString() + "\"", "\"" + (page.question.getUserChoice() + 1) + "\"");
                    }
                }
                else {
                    if(page.question.getUserAnswer() == null) {
                        answers.put("\"" + page.question.getId().toString() + "\"", "\"" + "" + "\"");
                    } else {
                        answers.put("\"" + page.question.getId().toString() + "\"", "\"" + page.question.getUserAnswer() + "\"");
                    }
                }
                // Locking happens here, before any request, even when no request is sent
                // afterwards.
                page.locked = true;
            }

            //Find the quiz
            final Quiz quiz = DaoHolder.daoSession.getCDQuizDao().queryBuilder().where(CDQuizDao.Properties.QuizId.eq(quizId)).unique();

            // Nothing is sent when the submit page is the only page or the quiz row is missing.
            if (pageFragments.size() > 1 && quiz != null) {
                final ProgressDialog dialog = new ProgressDialog(this);
                // If the window cannot take a dialog, the exception is caught so the submission
                // still proceeds.
                try {
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage("Submitting...");
                    dialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
                //Perform API call
                RestCall.post()
                        .setUrl(ApiEndpoints.QUIZ_SUBMIT_URL)
                        .asString()
                        .addParam("apikey", AppState.apiKey)
                        .addParam("quizid", quiz.getQuizId())
                        .addParam("answers", "{\"answers\":" + answers.toString().replace("=", ":") + "}")
                        .addParam("timestart", Math.round(startTime / 1000L))
                        .setResponseListener(new RestCall.RestResponseListener() {


                            @Override
                            public void onResponse(Object response) {

                                try {
                                    // A completed flag makes later launches take the completed
                                    // branch in init, which ends the quiz at once.
                                    quiz.setUserCompleted(1);
                                    DaoHolder.daoSession.update(quiz);
                                    // The cache is cleared so later queries reread the updated row
                                    // instead of a cached entity.
                                    DaoHolder.daoSession.clearCache();
                                    endQuiz();
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }

                            }
                        })
                        .setErrorListener(new RestCall.RestErrorListener() {
                            @Override
                            public void onErrorResponse(Exception error, String response) {
                                error.printStackTrace();
                                // On failure the pages stay locked, but endQuiz is not called, so
                                // the quiz is not marked finished.
                                dialog.dismiss();
                            }
                        }).send();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the points of each correctly answered question, using the same correctness rules as the
     * tab marks in onPageScrolled.
     */
    protected int calculateScore() {
        int score = 0;
        for(int i = 0; i < pageFragments.size() - 1; i++) {
            if(i < pageFragments.size() - 1) {
                QuizQuestionFragment page = (QuizQuestionFragment) pageFragments.get(i);
                //For each question, add its points if answered correctly
                if (page.question.getType().equals("mcq")) {
                    // An mcq answer is correct when the zero-based choice equals the one-based
                    // answer minus one; for example, answer 3 matches choice 2.
                    if (page.question.getUserChoice() != null && page.question.getUserChoice() == (page.question.getAnswer() - 1)) {
                        score += page.question.getPoints();
                    }
                }

                else {
                    // Only "openended" questions can score outside mcq, compared ignoring case;
                    // any other type adds nothing.
                    if (page.question.getUserAnswer() != null && page.question.getType().equals("openended")) {
                        if(page.question.getUserAnswer().equalsIgnoreCase(page.question.getWordAnswer())) {
                            score += page.question.getPoints();
                        }
                    }
                }
            }

        }
        // Returns 0 when there are no question pages or nothing is correct.
        return score;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Find arguments
        quizId = getIntent().getIntExtra("parentid", 0);
        // quizStatusId defaults to 0 when the extra is absent.
        quizStatusId = getIntent().getIntExtra("quizstatusid", 0);
        //Find the quiz we are going to take
        final Quiz quiz = DaoHolder.daoSession.getCDQuizDao().queryBuilder().where(CDQuizDao.Properties.QuizId.eq(quizId)).unique();
        //Find all questions for the quiz
        questions = (ArrayList<QuizQuestion>) DaoHolder.daoSession.getCDQuizQuestionDao().queryBuilder().where(CDQuizQuestionDao.Properties.parentQuizIdColumn.eq(quizId)).orderAsc(CDQuizQuestionDao.Properties.questionNumberColumn).list();
        // With no questions, the method toasts, abandons and returns before any view or pager is
        // set up.
        if (questions.size() < 1) {
            //no questions in this quiz
            CommonUtils.showShortToast("There is no question in this quiz");
            abandonQuiz();
            return;
        }
        // Treated as seconds; the countdown multiplies it by 1000.
        final long timeAllowed = quiz.getTimeAllowed();

        //create the fragments needed for this activity
        pageFragments.clear();
        for(int i = 0; i < questions.size(); i++) {
            QuizQuestion questionSchema = questions.get(i);
            // Pages receive one-based numbers.
            QuizQuestionFragment qqf = QuizQuestionFragment.newInstance(questionSchema.getQuestionId(), i + 1);
            pageFragments.add(qqf);
        }

        //Add the submit page
        pageFragments.add(SubmitAndCheckFragment.newInstance());

        //Setup the views
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        quizFinished = false;
        answersShown = false;
        // Feedback is on only when the setting is exactly "Yes".
        instantFeedback = quiz.getShowAnswer().equals("Yes");
        setContentView(R.layout.activity_quiz_question);
        ColorHelper.applyBrandColors(findViewById(R.id.timer));

        timeText = (TextView) findViewById(R.id.time_allowed);

        //Set title
        setTitle(getIntent().getStringExtra("name"));

        //Inflate tab buttons
        tabScroll = (HorizontalScrollView) findViewById(R.id.hsv);
        QuizPagerAdapter adapter = new QuizPagerAdapter(getSupportFragmentManager(), pageFragments);
        pager = (ViewPager) findViewById(R.id.pager);
        // A limit of size-1 keeps every page alive, so endQuiz and submitAnswers can reach all
        // fragments and the state they hold.
        pager.setOffscreenPageLimit(pageFragments.size() - 1);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // As the user scrolls onto a locked question while answers are shown, a correct answer
            // replaces that tab's label with the right-answer mark.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Mark correctly answered questions in the tabs once the answers are shown
                if (quiz.getShowAnswer().equals("Yes") && position < pageFragments.size() - 1) {
                    QuizQuestionFragment page = (QuizQuestionFragment) pageFragments.get(position);
                    if (page.locked && answersShown) {
                        if (page.question.getType().equals("mcq")) {
                            if (page.question.getUserChoice() != null && page.question.getUserChoice() == (page.question.getAnswer() - 1)) {
                                footerContainer.getChildAt(position).findViewById(R.id.question_number).setVisibility(View.GONE);
                                footerContainer.getChildAt(position).findViewById(R.id.submit_and_check_image).setVisibility(View.GONE);
                                footerContainer.getChildAt(position).findViewById(R.id.right_answer).setVisibility(View.VISIBLE);
                            }
                        } else if (page.question.getUserAnswer() != null && page.question.getType().equals("openended")
                                && page.question.getUserAnswer().equalsIgnoreCase(page.question.getWordAnswer())) {
                            footerContainer.getChildAt(position).findViewById(R.id.question_number).setVisibility(View.GONE);
                            footerContainer.getChildAt(position).findViewById(R.id.submit_and_check_image).setVisibility(View.GONE);
                            footerContainer.getChildAt(position).findViewById(R.id.right_answer).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Refreshes the page that became current so it reflects the latest locked and
                // finished state.
                pageFragments.get(position).onResume();
            }
        });
        SharedPreferences prefs = CommonUtils.getPrefs();
        // A value of 0 means StartQuizActivity never recorded a start for this quiz.
        startTime = prefs.getLong("startTime" + quizId, 0);
        // For a quiz not yet completed, a countdown runs only when a start time exists; without
        // one, the timer area is left untouched.
        if (quiz.getUserCompleted() == null ) {
            if (startTime > 0) {
                long currentTime = System.currentTimeMillis();
                // Example: with 300 s allowed and a start 120000 ms ago, 120000 < 300000, so
                // timeLeft is 180000 and the timer starts at 03:00.
                if (currentTime - startTime < timeAllowed * 1000) {
                    long timeLeft = timeAllowed * 1000 - (currentTime - startTime);
                    countDownTimer = new CountDownTimer(timeLeft, 1000) {
                        @Override
                        public void onTick(long l) {
                            // Minutes and seconds are zero-padded; l = 65000 gives "01:05".
                            String minFormatted = (l / 1000 / 60 < 10) ? "0" + l / 1000 / 60 : "" + l / 1000 / 60;
                            String secFormatted = (l / 1000 % 60 < 10) ? "0" + l / 1000 % 60 : "" + l / 1000 % 60;
                            // Under six seconds left, with zero minutes, the text turns red.
                            if (l / 1000 / 60 == 0 && l / 1000 % 60 < 6) {
                                timeText.setText(minFormatted + ":" + secFormatted);
                                timeText.setTextColor(Color.parseColor("#ff0000"));
                            } else {
                                timeText.setText(minFormatted + ":" + secFormatted);
                            }
                        }

                        @Override
                        public void onFinish() {
                            timeText.setText("00:00");
                            timeText.setTextColor(Color.parseColor("#ffffff"));
                            // Submission comes first so the answers are read before endQuiz locks
                            // and redraws the pages.
                            submitAnswers();
                            endQuiz();

                        }
                    };
                    countDownTimer.start();

                } else {
                    // An untimed quiz always lands here because elapsed time is never below 0 ms,
                    // so the timer is hidden; a timed quiz here has expired and ends without
                    // submitting.
                    if (timeAllowed == 0) {
                        timeText.setText("- : -");
                        findViewById(R.id.timer).setVisibility(View.GONE);
                    } else {
                        timeText.setText("00:00");
                        endQuiz();
                    }
                }
            }
        } else {
            // A completed quiz always opens ended, whether or not it had a time limit.
            if (timeAllowed == 0) {
                timeText.setText("- : -");
                findViewById(R.id.timer).setVisibility(View.GONE);
            } else {
                timeText.setText("00:00");
            }
            endQuiz();
        }

        // footerContainer is assigned only here, after endQuiz may already have run, which is fine
        // because endQuiz never touches the footer.
        footerContainer = (LinearLayout) findViewById(R.id.question_container);
        rebuildFooter();
        pager.setCurrentItem(0);

        // Called explicitly because setCurrentItem on the page that is already current does not
        // fire onPageSelected.
        selectTab(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing on start and on stop makes the session reread quiz rows instead of serving
        // cached entities.
        DaoHolder.daoSession.clearCache();
    }

    @Override
    public void onStop() {
        super.onStop();
        DaoHolder.daoSession.clearCache();
    }

}
