/*
 * Final pager page that lists unanswered questions and allows submission only when every question
 * page has an answer. It reads the host QuizQuestionActivity's pageFragments, treating all but the
 * last entry as QuizQuestionFragment pages, and checks "mcq" choices and "openended" text answers.
 * onStart binds the host activity before onResume uses it; once answersShown is set, the score
 * from calculateScore replaces the unanswered list. The submit button calls the activity's
 * submitAnswers.
 */
package com.wellatia.main.view.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.v5.iwf2017.R;

public class SubmitAndCheckFragment extends Fragment {

    private View rootView;
    private QuizQuestionActivity activity;

    private LinearLayout notAnswered;
    private LinearLayout scoreLayout;
    private LinearLayout notAnsweredContainer;

    public static SubmitAndCheckFragment newInstance() {
        SubmitAndCheckFragment fragment = new SubmitAndCheckFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.segment_quiz_submitandcheck, container, false);
        // These views are cached because hasUnanswered and onResume use them, so neither can run
        // before onCreateView.
        this.scoreLayout = (LinearLayout) view.findViewById(R.id.quiz_score);
        this.notAnswered = (LinearLayout) view.findViewById(R.id.not_answer);
        this.notAnsweredContainer = (LinearLayout) view.findViewById(R.id.not_answer_ll);
        rootView = view;
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        if(rootView != null) {
            Button submitButton = (Button) rootView.findViewById(R.id.submit_button);

            // After answers are shown, the score replaces the unanswered list.
            if (activity.answersShown) {
                int score = ((QuizQuestionActivity) getActivity()).calculateScore();
                ((TextView) scoreLayout.findViewById(R.id.quiz_score_tv)).setText(String.valueOf(score));
                this.scoreLayout.setVisibility(View.VISIBLE);
                this.notAnsweredContainer.setVisibility(View.GONE);
            }
            // hasUnanswered rebuilds the list each time; with any gaps the button is dimmed and
            // loses its click listener, otherwise it is styled green and submits.
            if (hasUnanswered()) {
                ColorHelper.applyTranslucentBrand(submitButton);
                submitButton.setOnClickListener(null);
            } else {
                ColorHelper.applyUserButton(submitButton, R.drawable.custom_button_rounded_green);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((QuizQuestionActivity) getActivity()).submitAnswers();
                    }
                });
            }
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // The page reads the activity's pageFragments and flags, so any other host is finished.
        if (getActivity() instanceof QuizQuestionActivity){
            activity = (QuizQuestionActivity) getActivity();
        } else {
            getActivity().finish();
        }

        // Filling the list here makes it visible before onResume updates the button.
        hasUnanswered();
    }

    @Override
    public View getView() {
        // The cached root is returned even when the fragment's own view is not set.
        return (rootView != null) ? rootView : super.getView();
    }

    /**
     * Clears the list and adds a "Question N is not done" label for each gap: an mcq choice that
     * is null or -1, or an openended answer that is null or empty. Other types and null entries
     * are never counted. With five pages, entries 0 to 3 are checked and labelled Question 1 to
     * Question 4. The result is true when any label was added.
     */
    public boolean hasUnanswered() {
        this.notAnswered.removeAllViews();

        // The last page is this summary page, so it is not checked
        for(int i = 0; i < this.activity.pageFragments.size()-1; i++){
            QuizQuestionFragment fragment = (QuizQuestionFragment)this.activity.pageFragments.get(i);
            if (fragment != null) {
                if(fragment.question.getType().equals("mcq")){
                    if(fragment.question.getUserChoice() == null || fragment.question.getUserChoice() == -1){
                        CTextView textView = new CTextView(getActivity());
                        textView.setText("Question " + (i+1) + " is not done");
                        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        textView.setTextColor(getResources().getColor(R.color.fontColor));
                        textView.setTextSize(14);
                        this.notAnswered.addView(textView);
                    }
                } else if(fragment.question.getType().equals("openended")){
                    if(fragment.question.getUserAnswer() == null || fragment.question.getUserAnswer().isEmpty()){
                        CTextView textView = new CTextView(getActivity());
                        textView.setText("Question " + (i+1) + " is not done");
                        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        textView.setTextColor(getResources().getColor(R.color.fontColor));
                        textView.setTextSize(14);
                        this.notAnswered.addView(textView);
                    }
                }
            }
        }


        return this.notAnswered.getChildCount() > 0;
    }
}
