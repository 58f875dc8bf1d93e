/*
 * Shows a quiz's title, description, time limit and password box, and starts QuizQuestionActivity
 * when the start button is pressed. A start first checks the password, then posts to the quiz
 * status endpoint, and the returned quizstatusid, or 0 on any failure, is put on the intent.
 * Quizzes whose secured flag is "yes" then download their questions, which QuizQuestionSync parses
 * off the main thread before the activity starts; other quizzes start at once. Both paths record
 * the first start time in shared preferences under "startTime" plus the quiz id, and the progress
 * dialog field is shared across these steps and dropped in onPause.
 */
package com.wellatia.main.view.quiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.main.CDQuizDao;
import com.wellatia.main.Quiz;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.sync.QuizQuestionSync;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartQuizFragment extends TitledFragment {
    private Quiz quiz;
    private ProgressDialog progressDialog;

    public static StartQuizFragment newInstance(int id) {
        StartQuizFragment fragment = new StartQuizFragment();
        return fragment;
    }

    /**
     * Any earlier dialog is dismissed and replaced by one the user cannot cancel; the status
     * request has a 5000 ms timeout.
     */
    private void fetchQuizStatus(final Quiz quiz, final Intent intent) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Starting Quiz...");

        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.QUIZ_STATUS_URL)
                    .asObject()
                    .setTimeout(5000)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("quizid", quiz.getQuizId())
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object result) {
                            // A response without "quizstatusid" yields 0, the same value used when
                            // the request fails, so the launch goes ahead either way.
                            int quizStatusId = ((JSONObject) result).optInt("quizstatusid", 0);
                            launchQuiz(quiz, intent, quizStatusId);
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String message) {
                            launchQuiz(quiz, intent, 0);
                        }
                    }).send();
        } catch (JSONException e) {
            e.printStackTrace();
            // Building the request can throw JSONException; the quiz is then launched with status
            // 0.
            launchQuiz(quiz, intent, 0);
        }

    }

    /**
     * The status id is attached first so both the secured and the plain path carry it.
     */
    private void launchQuiz(Quiz quiz, Intent intent, int quizStatusId) {
        intent.putExtra("quizstatusid", quizStatusId);

        if(quiz.getSecured().equalsIgnoreCase("yes")) {
            downloadQuestions(quiz, intent);
        } else {
            // Remember when the quiz was first started
            SharedPreferences prefs = CommonUtils.getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            // A stored 0 means the quiz has never been started, so only the first start records a
            // time and later restarts keep it.
            if (prefs.getLong("startTime" + quiz.getQuizId(), 0) == 0) {
                editor.putLong("startTime" + quiz.getQuizId(), System.currentTimeMillis());

            }
            editor.apply();
            startActivity(intent);
        }
    }

    /**
     * Converts seconds to mm:ss, e.g. 125 gives "02:05"; minutes are not capped at 59, so 3700
     * gives "61:40".
     */
    private String formatTime(int originalSecond) {
        int minutes = originalSecond / 60;
        int seconds = originalSecond % 60;

        return (String.format("%02d:%02d", minutes, seconds));
    }

    private void downloadQuestions(final Quiz quiz, final Intent intent) {
        // The dialog from fetchQuizStatus is reused when still set; otherwise a new one is built
        // on the application context.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(AppState.appContext);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        progressDialog.setMessage("Downloading Questions...");

        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.QUIZ_QUESTIONS_URL)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("quizid", quiz.getQuizId())
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(final Object result) {
                            // Parsing runs in doInBackground, while the preference write and the
                            // activity start run in onPostExecute on the main thread.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected void onPreExecute() {
                                }

                                @Override
                                protected Void doInBackground(Void... arguments) {
                                    QuizQuestionSync questionSync = new QuizQuestionSync();
                                    // optJSONArray gives null when "questions" is absent, and that
                                    // value is passed to parseArray as is.
                                    JSONArray questionArr = ((JSONObject) result).optJSONArray("questions");
                                    questionSync.parseArray(questionArr);

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void arguments) {
                                    SharedPreferences prefs = CommonUtils.getPrefs();
                                    SharedPreferences.Editor editor = prefs.edit();
                                    if (prefs.getLong("startTime" + quiz.getQuizId(), 0) == 0) {
                                        editor.putLong("startTime" + quiz.getQuizId(), System.currentTimeMillis());
                                    }
                                    editor.apply();

                                    // The start time is recorded only after the questions are
                                    // parsed, using the same first-start rule as the unsecured
                                    // path.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    startActivity(intent);
                                }
                            }.execute();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String message) {
                            // On a failed download the quiz is not started; the dialog is
                            // dismissed and a toast is shown.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            CommonUtils.showShortToast("There is an error with the connection");
                            error.printStackTrace();
                        }
                    }).send();
        } catch (Exception e) {
            // Errors thrown while building or sending the request only dismiss the dialog; nothing
            // is launched.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_start_quiz, null);


        // The quiz row is looked up by the "id" argument; unique() gives at most one result.
        int quizId = getArguments().getInt("id", 0);
        this.quiz = DaoHolder.daoSession.getCDQuizDao().queryBuilder().where(CDQuizDao.Properties.QuizId.eq(quizId)).unique();

        // Without a stored quiz, the host activity is closed after a toast and the bare layout is
        // returned.
        if (this.quiz == null) {
            CommonUtils.showShortToast("This quiz is not yet available.");
            getActivity().finish();
            return rootView;
        }


        // A time allowed of 0 hides the time row; any other value, in seconds, is shown as mm:ss.
        if (quiz.getTimeAllowed() == 0) {
            rootView.findViewById(R.id.quiz_time).setVisibility(View.GONE);
        }
        else {
            ColorHelper.applyBrandColors(rootView.findViewById(R.id.quiz_time));
            ((TextView) rootView.findViewById(R.id.time_allowed)).setText(formatTime(quiz.getTimeAllowed()));
        }

        ((TextView) rootView.findViewById(R.id.quiz_name)).setText(quiz.getTitle());
        ((TextView) rootView.findViewById(R.id.quiz_description)).setText(quiz.getDescription());

        final EditText passwordBox = (EditText) rootView.findViewById(R.id.quiz_password);

        ColorHelper.applyUserButton(rootView.findViewById(R.id.start_quiz_button), R.drawable.custom_button_rounded_green);
        rootView.findViewById(R.id.start_quiz_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A start is refused only when the quiz has a password, the typed text does not
                // match it and the stored unlocked value does not match it either, so once a
                // correct password is stored later starts need no typing. On refusal the unlocked
                // value is reset to "", saved, the session cache is cleared and the password row
                // is shown.
                if(!quiz.getPassword().equals("") && !passwordBox.getText().toString().equals(quiz.getPassword()) && !quiz.getUserUnlocked().equals(quiz.getPassword())) {
                    CommonUtils.showShortToast("Wrong password");
                    quiz.setUserUnlocked("");
                    DaoHolder.daoSession.update(quiz);
                    DaoHolder.daoSession.clearCache();
                    if(!quiz.getPassword().isEmpty()) {
                        rootView.findViewById(R.id.password_ll).setVisibility(View.VISIBLE);
                    }
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), QuizQuestionActivity.class);
                    intent.putExtra("parentid", quiz.getQuizId());
                    intent.putExtra("name", quiz.getTitle());

                    // The typed text is saved as the unlocked value only when the stored value
                    // does not already equal the password.
                    if (!quiz.getUserUnlocked().equals(quiz.getPassword())) {
                        quiz.setUserUnlocked(passwordBox.getText().toString());
                        DaoHolder.daoSession.update(quiz);
                        DaoHolder.daoSession.clearCache();
                    }

                    fetchQuizStatus(quiz, intent);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing and dropping the dialog here stops callbacks from showing a stale dialog
        // after the fragment is paused.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The password row is hidden when the quiz has no password or a non-empty unlocked value
        // is stored; the lookup goes through the host activity's views.
        if(quiz != null && ((quiz.getPassword().isEmpty())||(!quiz.getUserUnlocked().isEmpty()))) {
            getActivity().findViewById(R.id.password_ll).setVisibility(View.GONE);
        }
    }

    @Override
    protected String setTitle() {
        // An empty title is used while no quiz is loaded.
        return (quiz != null) ? quiz.getTitle() : "";
    }
}
