/*
 * Renders one quiz question as a pager page, loading it by id through the DAO session in onCreate
 * and writing each user answer straight back to it. onCreateView only picks a layout by question
 * type; onResume fills it, building a VoteButton option list for "mcq" questions or wiring the
 * answer box for any other type. The host QuizQuestionActivity's answersShown, instantFeedback and
 * quizFinished flags decide whether the page is read-only and whether the correct answer is
 * marked. The fragment has to be created through newInstance so the id and number arguments exist
 * before onCreate reads them.
 */
package com.wellatia.main.view.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellatia.main.CDQuizQuestionDao;
import com.wellatia.main.QuizQuestion;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.VoteButton;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

public class QuizQuestionFragment extends Fragment {
    private int questionNumber;
    private QuizQuestionActivity activity;
    public QuizQuestion question;
    private View rootView;

    public boolean locked;

    /**
     * Gathers the non-empty options from the six option slots in slot order; empty slots are
     * dropped, so slots "A", "", "C" give a two-entry list.
     */
    private View createMcqView() {
        ArrayList<String> answers = new ArrayList<>();

        for(int i = 0; i < 6; ++i) {
            String option = question.getOption(i);
            if (!(option.equals("")) && option.length() > 0) {
                answers.add(option);
            }
        }

        VoteButton voteButton;

        // With answers shown the options are read-only; with instant feedback the stored 1-based
        // answer becomes a 0-based index (answer 3 becomes 2), and the user's choice, or -1 when
        // there is none, is passed alongside it.
        if(activity.answersShown) {
            if (activity.instantFeedback) {
                if (question.getUserChoice() == null) {
                    voteButton = new VoteButton(getActivity(), 1, answers, new ArrayList<String>(), question.getAnswer() - 1, -1);
                } else {
                    voteButton = new VoteButton(getActivity(), 1, answers, new ArrayList<String>(), question.getAnswer() - 1, question.getUserChoice());
                }
            } else {
                voteButton = new VoteButton(getActivity(), 1, answers, new ArrayList<String>(), question.getUserChoice());
            }

            voteButton.setOnClickListener(null);
        } else {
            // While answering, any earlier choice is preselected and taps update the stored
            // choice.
            if (question.getUserChoice() == null) {
                voteButton = new VoteButton(getActivity(), 1, answers, new ArrayList<String>());
            } else {
                voteButton = new VoteButton(getActivity(), 1, answers, new ArrayList<String>(), question.getUserChoice());
            }

            final VoteButton clickedButton = voteButton;
            voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored once the quiz is finished; the tapped view's id is used as
                    // the choice, and each change is persisted at once through the DAO session.
                    if(!activity.quizFinished) {
                        clickedButton.onButtonClick(v);
                        Log.w("QuizQuestionFragment", String.valueOf(v.getId()));
                        // Tapping the already selected option clears the selection
                        if(question.getUserChoice() != null && question.getUserChoice() == v.getId()) {
                            question.setUserChoice((Integer) null);
                        } else {
                            question.setUserChoice(v.getId());
                        }

                        DaoHolder.daoSession.update(question);
                    }
                }
            });
        }

        return voteButton.getView();
    }

    /**
     * Builds a header such as "Q3 (2 Point)" for question number 3 worth 2 points, then binds the
     * answer box so every edit stores the trimmed text, or null when blank, and persists it.
     */
    private View setupTextQuestion(View rootView) {
        ((CTextView) rootView.findViewById(R.id.text_questionno)).setText("Q" + this.questionNumber + " (" + this.question.getPoints() + " Point)");
        ((CTextView) rootView.findViewById(R.id.text_question)).setText(this.question.getQuestionText());

        EditText answerText = (EditText) rootView.findViewById(R.id.answer_box);
        answerText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length() > 0) {
                    question.setUserAnswer(s.toString().trim());
                } else {
                    question.setUserAnswer((String) null);
                }

                DaoHolder.daoSession.update(question);
            }
        });
        // Setting the stored answer here also fires the watcher above, which stores and persists
        // the same trimmed value again.
        if (activity.answersShown || activity.quizFinished) {
            answerText.setText(question.getUserAnswer());
            // The comparison ignores case, so "paris" against "Paris" counts as correct and no
            // correct-answer line is shown.
            if (activity.instantFeedback && question.getUserAnswer() != null && !question.getUserAnswer().equalsIgnoreCase(question.getWordAnswer())) {
                ((CTextView) rootView.findViewById(R.id.correct_answer_text)).setText("Correct Answer: " + question.getWordAnswer());
            }
            // The box is disabled, made unfocusable and unclickable, and given no input type, so
            // it cannot be edited.
            answerText.setEnabled(false);
            answerText.setFocusable(false);
            answerText.setClickable(false);
            answerText.setInputType(InputType.TYPE_NULL);
        }

        return rootView;
    }

    /**
     * The id selects the question row; num is only the number shown in the header.
     */
    public static QuizQuestionFragment newInstance(int id, int num) {
        QuizQuestionFragment fragment = new QuizQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("num", num);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.questionNumber = getArguments().getInt("num", 0);
        int questionId = getArguments().getInt("id", 0);

        // unique() yields at most one row; when none matches, an empty QuizQuestion is used so
        // later code has an object to read.
        this.question = DaoHolder.daoSession.getCDQuizQuestionDao().queryBuilder().where(CDQuizQuestionDao.Properties.questionIdColumn.eq(questionId)).unique();
        if(question == null){
            question = new QuizQuestion();
        }
        // The page relies on QuizQuestionActivity's flags, so any other host is finished.
        if(getActivity() instanceof QuizQuestionActivity){
            activity = (QuizQuestionActivity) getActivity();
        } else {
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout is chosen here; its contents are filled in onResume.
        if(question!=null){
            if (this.question.getType().equals("mcq")) {
                rootView = inflater.inflate(R.layout.segment_quiz_question_multiple, container, false);

            } else {
                rootView = inflater.inflate(R.layout.segment_quiz_question_text, container, false);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selection is cleared on the in-memory question only. It is not passed to
        // DaoHolder.daoSession as the click handler does.
        question.setUserChoice((Integer) null);
    }

    @Override
    public void onResume() {
        // The page is rebuilt on each resume so the activity's current flags apply; removeAllViews
        // stops option lists from stacking up.
        super.onResume();
        if(question != null) {
            if (this.question.getType().equals("mcq")) {
                ((CTextView) this.rootView.findViewById(R.id.text_questionno)).setText("Q" + this.questionNumber + " (" + this.question.getPoints() + " Point)");
                ((CTextView) this.rootView.findViewById(R.id.text_question)).setText(this.question.getQuestionText());

                LinearLayout optionArea = (LinearLayout) this.rootView.findViewById(R.id.text_options);
                optionArea.removeAllViews();
                optionArea.addView(createMcqView());
            } else {
                setupTextQuestion(this.rootView);
            }
        }
    }
}
