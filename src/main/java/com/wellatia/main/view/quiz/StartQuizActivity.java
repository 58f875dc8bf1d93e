/*
 * Shows a quiz's title, message and time limit, and gates entry behind an optional password. On
 * entry it records the start time in preferences under "startTime" plus the quiz id, only if none
 * is stored yet, and then launches QuizQuestionActivity. For secured quizzes it first downloads
 * and stores the questions.
 */
package com.wellatia.main.view.quiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.main.CDQuizDao;
import com.wellatia.main.Quiz;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.sync.QuizQuestionSync;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;

/**
 * Starts a quiz, which can be protected by a password.
 *
 */
public class StartQuizActivity extends BaseActivity {

    private Quiz quiz;

    /**
     * Splits seconds into minutes and remainder as MM:SS; 125 gives "02:05". Minutes are not
     * capped, so 3600 gives "60:00".
     */
    private String formatTime(int seconds) {
        int hours = seconds % 60;
        return String.format("%02d:%02d", seconds / 60, hours);
    }

    private void downloadQuestions(final Quiz quiz, final Intent intent) {
        final ProgressDialog dialog = new ProgressDialog(AppState.appContext);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Downloading Questions...");
        dialog.setCancelable(false);
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.QUIZ_QUESTIONS_URL)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("quizid", quiz.getQuizId())
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(final Object response) {
                            // Parsing runs off the main thread; onPostExecute returns to the main
                            // thread to write preferences and start the activity.
                            new AsyncTask<Void,Void,Void>() {

                                @Override
                                protected void onPreExecute() {

                                }

                                protected Void doInBackground(Void... params) {
                                    // Stores the "questions" array from the response through
                                    // QuizQuestionSync.
                                    new QuizQuestionSync().parseArray(((JSONObject) response).optJSONArray("questions"));
                                    return null;
                                }

                                protected void onPostExecute(Void arg) {
                                    SharedPreferences prefs = CommonUtils.getPrefs();
                                    SharedPreferences.Editor editor = prefs.edit();
                                    //Put in the start time for the quiz questions if the time started is 0
                                    if (prefs.getLong("startTime" + quiz.getQuizId(), 0) == 0) {
                                        editor.putLong("startTime" + quiz.getQuizId(), System.currentTimeMillis());
                                    }
                                    editor.apply();
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    startActivity(intent);
                                }
                            }.execute();

                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String response) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // On a failed download the question screen is never opened.
                            CommonUtils.showShortToast("There is an error with the connection");
                            error.printStackTrace();
                        }
                    })
                    .send();
        }
        catch (Exception e) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Set content view
        setContentView(R.layout.activity_start_quiz);

        // Find arguments
        int quizId = getIntent().getIntExtra("id", 0);

        // Find the quiz with this quizId
        quiz = DaoHolder.daoSession.getCDQuizDao().queryBuilder().where(CDQuizDao.Properties.QuizId.eq(quizId)).unique();

        // Ensure that the quiz is found
        if (quiz == null) {
            CommonUtils.showShortToast("This quiz is not yet available.");
            finish();
        } else {
            if(quiz.getTimeAllowed() == 0) {
                findViewById(R.id.quiz_time).setVisibility(View.GONE);
            }
            else {
                ColorHelper.applyBrandColors(findViewById(R.id.quiz_time));
                ((TextView) findViewById(R.id.time_allowed)).setText(formatTime(quiz.getTimeAllowed()));
            }
            ((TextView) findViewById(R.id.quiz_name)).setText(quiz.getTitle());

            if (quiz.getMessage() != null && !quiz.getMessage().isEmpty()) {
                ((TextView) findViewById(R.id.quiz_description)).setText(quiz.getMessage());
            }
            final EditText passwordField = (EditText) findViewById(R.id.quiz_password);

            ColorHelper.applyUserButton(findViewById(R.id.start_quiz_button), R.drawable.custom_button_rounded_green);
            findViewById(R.id.start_quiz_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejection needs all three: a non-empty password, typed text that differs
                    // from it, and a saved unlock that also differs. A saved matching unlock lets
                    // the user in without typing.
                    if (!quiz.getPassword().equals("") && !passwordField.getText().toString().equals(quiz.getPassword()) && !quiz.getUserUnlocked().equals(quiz.getPassword())) {
                        CommonUtils.showShortToast("Wrong password");
                        // The saved unlock is cleared on a failed attempt.
                        quiz.setUserUnlocked("");
                        DaoHolder.daoSession.update(quiz);
                        DaoHolder.daoSession.clearCache();
                        if(!quiz.getPassword().isEmpty()) {
                            // The password row appears only for quizzes that have a password.
                            findViewById(R.id.password_ll).setVisibility(View.VISIBLE);
                        }
                    } else {

                        Intent intent = new Intent(getApplicationContext(), QuizQuestionActivity.class);
                        intent.putExtra("parentid", quiz.getQuizId());
                        intent.putExtra("name", quiz.getTitle());
                        // The typed text is saved only when the stored unlock does not already
                        // match.
                        if (!quiz.getUserUnlocked().equals(quiz.getPassword())) {
                            quiz.setUserUnlocked(passwordField.getText().toString());
                            DaoHolder.daoSession.update(quiz);
                            DaoHolder.daoSession.clearCache();
                        }

                        //Download questions here
                        if(quiz.getSecured().equalsIgnoreCase("yes")) {
                            downloadQuestions(quiz, intent);
                        }
                        else {
                            // Non-secured quizzes open using questions already in the local store.
                            SharedPreferences prefs = CommonUtils.getPrefs();
                            SharedPreferences.Editor editor = prefs.edit();
                            //Put in the start time for the quiz questions if the time started is 0
                            if (prefs.getLong("startTime" + quiz.getQuizId(), 0) == 0) {
                                editor.putLong("startTime" + quiz.getQuizId(), System.currentTimeMillis());
                            }
                            editor.apply();
                            startActivity(intent);
                        }
                    }
                }
            });
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The password row is hidden when there is no password or any unlock value is saved.
        if(quiz.getPassword().isEmpty() ||  !quiz.getUserUnlocked().isEmpty()) {
            findViewById(R.id.password_ll).setVisibility(View.GONE);
        }
    }
}
