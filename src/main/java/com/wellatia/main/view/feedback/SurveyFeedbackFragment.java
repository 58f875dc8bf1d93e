/*
 * Shows one survey from the local greenDAO store as a scrollable form, saves the user's answers
 * there, and posts them to the survey endpoint. onCreate loads the survey named by the "id"
 * argument, and onCreateView then shows either the question list or the thank-you screen,
 * depending on the survey's extra flag. showQuestions builds one tagged view per section and item.
 * collectAnswers later walks those views by their id and tags, writes result rows and returns a
 * JSON array, which submitAnswers sends. A successful post runs showThankYou, which sets extra to
 * 1, so onPause stops the silent saves it makes while extra is still 0.
 */
package com.wellatia.main.view.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.CDSurveyItemDao;
import com.wellatia.main.CDSurveyResultDao;
import com.wellatia.main.CDSurveySectionDao;
import com.wellatia.main.Survey;
import com.wellatia.main.SurveyItem;
import com.wellatia.main.SurveyResult;
import com.wellatia.main.SurveySection;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CEditText;
import com.wellatia.main.shared.view.CRatingBar;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.MultipleText;
import com.wellatia.main.shared.view.RankingButton;
import com.wellatia.main.shared.view.SurveyGrid;
import com.wellatia.main.shared.view.VoteButtonNew;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.Property;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.greendao.query.WhereCondition;

@SuppressLint("ResourceAsColor")
public class SurveyFeedbackFragment extends Fragment {

    /**
     * Inflated in onCreateView; showQuestions, showThankYou, the submit handler and onPause all
     * find their child views through it, so none of them may run before onCreateView.
     */
    private View rootView;
    /**
     * Captured in onCreate and passed as the Context to every answer widget this fragment builds.
     */
    private Activity activity;
    /**
     * Loaded in onCreate by primary key. It is null when no row matches, and onCreateView then
     * leaves the screen instead of building questions.
     */
    private Survey survey;
    /**
     * Cleared at the start of each collectAnswers pass and assigned during it; the submit handler
     * scrolls by it after a failed validation.
     */
    private View firstInvalidView;

    /**
     * Read from the "forced" argument. While it is true, onResume asks a BaseActivity host to hide
     * its back button. showThankYou resets it to false and shows the button again.
     */
    private Boolean forced;

	/**
	 * Inflates one segment_question row for a survey item. It fills in the question, description,
	 * banner image and optional comment field, restyles the heading and divider types, and puts
	 * the typed answer widget in text_options. The view id and the two tags set at the end are the
	 * only way collectAnswers learns the item id, type and required flag, so they must stay in
	 * step with what collectAnswers reads. Example: question "Rate us" with required 1 is shown as
	 * "Rate us*".
	 */
	private View createQuestionView(SurveyItem surveyItem) {
        LinearLayout segmentLayout = (LinearLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.segment_question, null);

        CTextView tvQuestionNo = (CTextView) segmentLayout
                .findViewById(R.id.text_questionNo);
        CTextView tvQuestion = (CTextView) segmentLayout
                .findViewById(R.id.text_question);
        CTextView tvDescription = (CTextView) segmentLayout
                .findViewById(R.id.text_description);
        ImageView imagBanner = (ImageView) segmentLayout
                .findViewById(R.id.image_question);
        LinearLayout layoutOptions = (LinearLayout) segmentLayout
                .findViewById(R.id.text_options);


        // If the options text is not valid JSON, optionsJson stays null and the comment title
        // below is skipped; the rest of the row still builds.
        JSONObject optionsJson = null;
        try {
            optionsJson = new JSONObject(surveyItem.getOptions());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String type = surveyItem.getType();
        final int surveyItemId = surveyItem.getSurveyItemId();

        tvQuestion.setText(surveyItem.getQuestion()
                + ((surveyItem.getRequired() == 1) ? "*" : ""));

        // The description is shown only when the item's flag is 1 and the text is not the empty
        // string; otherwise the view is removed from the layout with GONE.
        if ((surveyItem.getShowDescription() == 1) && !("").equals(surveyItem.getDescription())) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(surveyItem.getDescription());
        } else {
            tvDescription.setVisibility(View.GONE);
        }

        // An empty image string hides the banner; any other value is handed to ImageUtil to load.
        if (!(("").equals(surveyItem.getImage()))) {
            imagBanner.setVisibility(View.VISIBLE);
            ImageUtil.displayBannerImage(surveyItem.getImage(), imagBanner);
        } else {
            imagBanner.setVisibility(View.GONE);
        }

        // The comment field's visibility is also the signal collectAnswers uses to emit a
        // "comment" entry for this item, so this flag decides whether a comment is sent at all.
        if (surveyItem.getHasCommentField() == 1) {
            segmentLayout.findViewById(R.id.edittext_comment).setVisibility(
                    View.VISIBLE);
            if (optionsJson != null && !("").equals(optionsJson.optString("commenttitle", ""))) {
                segmentLayout.findViewById(R.id.text_comment_title)
                        .setVisibility(View.VISIBLE);
                ((CTextView) segmentLayout
                        .findViewById(R.id.text_comment_title))
                        .setText(optionsJson.optString("commenttitle"));
            }
        }

        // An h1 item becomes a 17sp bold heading, recoloured with brand colour 3 when
        // getUseBrandColor() is 0, and has no answer area.
        if ("h1".equals(type)) {
            tvQuestion.setTextSize(17);
            tvQuestion.setFontFamily("regularbold");

            if (surveyItem.getUseBrandColor() == 0) {
                tvQuestion.setTextColor(Color.parseColor(CommonUtils
                        .getBrandSetting("ipad_brandcolor3")));

            }
            layoutOptions.setVisibility(View.GONE);
        }
        // h2 gets the same treatment as h1 at 15sp.
        if ("h2".equals(type)) {
            tvQuestion.setTextSize(15);
            tvQuestion.setFontFamily("regularbold");
            if (surveyItem.getUseBrandColor() == 0) {
                tvQuestion.setTextColor(Color.parseColor(CommonUtils
                        .getBrandSetting("ipad_brandcolor3")));

            }
            layoutOptions.setVisibility(View.GONE);
        }

        // A divider shows only the separator line, with its number and question text hidden and
        // 10dp of bottom padding added.
        if ("divider".equals(type)) {
            segmentLayout.findViewById(R.id.separator).setVisibility(
                    View.VISIBLE);
            tvQuestionNo.setVisibility(View.GONE);
            tvQuestion.setVisibility(View.GONE);

            segmentLayout.setPadding(0, 0, 0, CommonUtils.dpToPx(10));

            layoutOptions.setVisibility(View.GONE);

        }

        // Clearing the container makes the answer widget its child 0, the index collectAnswers
        // casts back to the widget type. Heading and divider types get null here, so their hidden
        // container stays empty.
        layoutOptions.removeAllViews();
        View answerView = createAnswerView(surveyItem, type);
        if (answerView != null) {
            layoutOptions.addView(answerView);
        }
        // The item id becomes the view id, and collectAnswers uses it as surveyItemId for every
        // row and JSON entry it writes for this question.
        segmentLayout.setId(surveyItemId);
        segmentLayout.setTag(R.id.FEEDBACK_QUESTION_TYPE, type);
        segmentLayout.setTag(R.id.FEEDBACK_QUESTION_REQUIRED,
                surveyItem.getRequired());

        return segmentLayout;
    }

    /**
     * Maps a question type to its answer widget. Types not listed, including h1, h2 and divider,
     * return null. type must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private View createAnswerView(final SurveyItem surveyItem,
                                  final String type) {

        View answerView = null;

        switch (type) {
            case "rating":
                answerView = createRatingBar(surveyItem);
                break;
            case "openended":
                answerView = createTextInput(surveyItem, false);
                break;
            case "shortanswer":
                answerView = createTextInput(surveyItem, true);
                break;
            // All three choice types share VoteButtonNew, and collectAnswers reads each of them
            // through getResults and isMinimum.
            case "likert":
            case "mcq":
            case "multiple":
                answerView = new VoteButtonNew(activity, surveyItem);
                break;
            case "ranking":
                answerView = createRankingView(surveyItem);
                break;
            case "multipletext":
                answerView = new MultipleText(activity, surveyItem);
                break;
            case "grid":
                answerView = new SurveyGrid(activity, surveyItem);
                break;

        }
        return answerView;
    }

    /**
     * Builds a section header from the same segment_question layout, despite the parameter's name,
     * with the section title in brand colour 3 and the description shown only when non-empty.
     * Giving it id 0, type "h1" and required 0 makes collectAnswers skip it like any heading.
     */
    private View createSectionView(SurveySection survey) {
        LinearLayout segmentLayout = (LinearLayout) getActivity()
                .getLayoutInflater().inflate(R.layout.segment_question, null);

        CTextView tvQuestion = (CTextView) segmentLayout
                .findViewById(R.id.text_question);
        CTextView tvDescription = (CTextView) segmentLayout.findViewById(R.id.text_description);

        tvQuestion.setText(survey.getTitle());
        tvQuestion.setTextColor(Color.parseColor(CommonUtils
                .getBrandSetting("ipad_brandcolor3")));
        tvQuestion.setTextSize(17);
        tvQuestion.setFontFamily("regularbold");

        if (!"".equals(survey.getDescription())) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(survey.getDescription());
        } else {
            tvDescription.setVisibility(View.GONE);
        }

        // Sections have no answer area, so text_options is hidden and stays empty.
        segmentLayout.findViewById(R.id.text_options).setVisibility(View.GONE);

        // 20dp of padding on every side sets section headers apart from the question rows that
        // follow them.
        segmentLayout.findViewById(R.id.segment_questions).setPadding(
                CommonUtils.dpToPx(20), CommonUtils.dpToPx(20),
                CommonUtils.dpToPx(20), CommonUtils.dpToPx(20));

        segmentLayout.setId(0);
        segmentLayout.setTag(R.id.FEEDBACK_QUESTION_TYPE, "h1");
        segmentLayout.setTag(R.id.FEEDBACK_QUESTION_REQUIRED, 0);

        return segmentLayout;
    }

    /**
     * Builds the text box for "shortanswer" (single line) and "openended" (four lines, growing to
     * eight). It prefills the box with the first stored answer for this instance, user and
     * surveyItem.getId(), so text saved by an earlier onPause reappears when the form is rebuilt.
     */
    @SuppressLint("ResourceAsColor")
    private EditText createTextInput(SurveyItem surveyItem, boolean isSingleLine) {
        ArrayList<SurveyResult> results = 
        		(ArrayList<SurveyResult>) DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().
        		where(CDSurveyResultDao.Properties.instanceId.eq(survey.getInstanceId()),
        				new WhereCondition[]{CDSurveyResultDao.Properties.userId.eq(AppState.userId),
        				CDSurveyResultDao.Properties.surveyItemId.eq(surveyItem.getId())}).list();

        // The returned widget is an EditText, which collectAnswers reads back from child 0 of
        // text_options.
        CEditText editText = new CEditText(activity);
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setVerticalScrollBarEnabled(true);
        editText.setBackgroundResource(R.drawable.edit_text_style);
        editText.setHint("Type Here");
        editText.setTextColor(activity.getResources().getColor(R.color.black));
        editText.setMinLines(isSingleLine ? 1 : 4);
        editText.setLines(isSingleLine ? 1 : 4);
        editText.setMaxLines(isSingleLine ? 1 : 8);
        editText.setTextSize(14);

        /* get hint */
        try {
            // A non-empty "placeholdertext" option replaces the default "Type Here" hint; invalid
            // JSON keeps the default.
            JSONObject optionJson = new JSONObject(surveyItem.getOptions());
            String hintText = optionJson.optString("placeholdertext", "");
            if (!("").equals(hintText)) {
                editText.setHint(hintText);
            }

        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        /* if sent before, display sent text */
        if (!results.isEmpty()) {
            editText.setText(results.get(0).getAnswer());
        }
        
        // This only requests the keyboard implicitly; onCreate has already set the window's soft
        // input state to always hidden.
        InputMethodManager inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        return editText;
    }

    /**
     * The Bundle starts empty. onCreate reads "id" with getInt, so a caller must add the survey's
     * id before the fragment is created, or the lookup runs with 0. A missing "forced" reads as
     * false.
     */
    public static SurveyFeedbackFragment newInstance() {
        SurveyFeedbackFragment fragment = new SurveyFeedbackFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Walks every question row in layout and does three things in one pass: it reads each answer
     * from its widget, rewrites the stored result rows for this instance, user and item, and
     * builds the JSON entries to submit. Rows are written even when validation fails, which lets
     * onPause save partial work. showErrors turns invalid questions red, and it also turns on one
     * extra ranking check. Returns null if any question is invalid, otherwise the array (possibly
     * empty).
     */
    private JSONArray collectAnswers(ViewGroup layout, boolean showErrors) {

        boolean valid = true;
        JSONArray jsonArrayOutput = new JSONArray();

        //clear variables
        firstInvalidView = null;

        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child showQuestions adds is an inflated segment_question LinearLayout, which
            // makes this cast hold for forms built here.
            LinearLayout subLayout = (LinearLayout) layout.getChildAt(i);
            int surveyItemId = subLayout.getId();
            String type = (String) subLayout
                    .getTag(R.id.FEEDBACK_QUESTION_TYPE);
            // Both view builders set this tag to an int, so the unboxing cannot meet null for rows
            // they created.
            int required = (Integer) subLayout
                    .getTag(R.id.FEEDBACK_QUESTION_REQUIRED);

            // Defaults for the single-result path: an untouched question keeps choice 0 and an
            // empty answer, which counts as unanswered below.
            String answer = "";
            int choice = 0;
            JSONObject jsonObjectResult;
            /* rating, text and unknown types keep a single result row per question */
            boolean storesSingleResult = false;

            // Headings, dividers and section headers (tagged h1) are skipped before anything is
            // read, and this skips their comment check too.
            if (type.equals("h1") || type.equals("h2") || type.equals("divider")) {
                continue;
            }

            switch (type) {
                case "rating":
                    RatingBar ratingBar = (RatingBar) ((ViewGroup) subLayout
                            .findViewById(R.id.text_options)).getChildAt(0);

                    // The bar's step size is 1, so rounding only turns the float into an int; for
                    // example 4.0 stars gives choice 4.
                    choice = Math.round(ratingBar.getRating());
                    storesSingleResult = true;
                    break;

                case "shortanswer":
                case "openended":
                    EditText editText = (EditText) ((ViewGroup) subLayout
                            .findViewById(R.id.text_options)).getChildAt(0);
                    answer = editText.getText().toString();
                    storesSingleResult = true;
                    break;

                // Choice questions store one row per selected entry. Old rows are deleted and
                // replaced only when the widget reports at least one entry, so an empty selection
                // leaves earlier rows in place. The JSON objects from the widget go into the
                // output unchanged, apart from the timestamp added at the end.
                case "mcq":
                case "likert":
                case "multiple":
                    ViewGroup radioOptionLayout = (ViewGroup) subLayout
                            .findViewById(R.id.text_options);
                    VoteButtonNew voteButton = (VoteButtonNew) radioOptionLayout
                            .getChildAt(0);
                    List<JSONObject> list = voteButton.getResults();

                    if (list.size() > 0) {
                        List<SurveyResult> results = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(
                        		CDSurveyResultDao.Properties.instanceId.eq(survey.getInstanceId()),
                        		new WhereCondition[]{CDSurveyResultDao.Properties.userId.eq(AppState.userId),
                        		CDSurveyResultDao.Properties.surveyItemId.eq(surveyItemId)}).list();
                        /* delete previous records */
                        DaoHolder.daoSession.getCDSurveyResultDao().deleteInTx(results);

                        for (int j = 0; j < list.size(); j++) {
                            jsonObjectResult = list.get(j);
                            SurveyResult surveyResult = new SurveyResult();
                            surveyResult.setInstanceId(survey.getInstanceId());
                            surveyResult.setUserId(AppState.userId);
                            surveyResult.setSurveyItemId(surveyItemId);
                            surveyResult.setAnswer(jsonObjectResult.optString(
                                    "answer", ""));
                            surveyResult.setChoice(jsonObjectResult.optInt(
                                    "choice", 0));
                            surveyResult.setType(type);
                            // Each row is inserted in its own transaction.
                            DaoHolder.daoSession.getCDSurveyResultDao().insertInTx(new SurveyResult[]{surveyResult});

                            jsonArrayOutput.put(jsonObjectResult);
                        }

                        // A selection that fails isMinimum makes the form invalid whether or not
                        // the question is required.
                        if (!voteButton.isMinimum()) {
                            valid = false;
                            if (subLayout.findViewById(R.id.text_question) != null && showErrors) {
                                ((CTextView) subLayout
                                        .findViewById(R.id.text_question))
                                        .setTextColor(Color.RED);
                            }
                        }
                    } else if (required == 1) {
                        valid = false;
                        if (subLayout.findViewById(R.id.text_question) != null && showErrors) {
                            ((CTextView) subLayout
                                    .findViewById(R.id.text_question))
                                    .setTextColor(Color.RED);
                        }
                    }
                    break;

                // Grid answers follow the same delete-then-insert pattern as choice questions and
                // also store the second coordinate, choice2.
                case "grid":
                    ViewGroup optionLayout = (ViewGroup) subLayout
                            .findViewById(R.id.text_options);
                    SurveyGrid grid = (SurveyGrid) optionLayout.getChildAt(0);
                    List<JSONObject> jsonArray = grid.getResults();

                    if (jsonArray.size() > 0) {
                        List<SurveyResult> results = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(
                        		CDSurveyResultDao.Properties.instanceId.eq(survey.getInstanceId()),
                        		new WhereCondition[]{CDSurveyResultDao.Properties.userId.eq(AppState.userId),
                        		CDSurveyResultDao.Properties.surveyItemId.eq(surveyItemId)}).list();
                        /* delete previous records */
                        DaoHolder.daoSession.getCDSurveyResultDao().deleteInTx(results);

                        for (int j = 0; j < jsonArray.size(); j++) {
                            jsonObjectResult = jsonArray.get(j);
                            SurveyResult surveyResult = new SurveyResult();
                            surveyResult.setInstanceId(survey.getInstanceId());
                            surveyResult.setUserId(AppState.userId);
                            surveyResult.setSurveyItemId(surveyItemId);
                            surveyResult.setAnswer(jsonObjectResult.optString(
                                    "answer", ""));
                            surveyResult.setChoice(jsonObjectResult.optInt(
                                    "choice", 0));
                            surveyResult.setChoice2(jsonObjectResult.optInt(
                                    "choice2", 0));
                            surveyResult.setType(type);

                            DaoHolder.daoSession.getCDSurveyResultDao().insertInTx(new SurveyResult[]{surveyResult});
                            jsonArrayOutput.put(jsonObjectResult);
                        }

                    } else if (required == 1) {
                        valid = false;
                        if (subLayout.findViewById(R.id.text_question) != null && showErrors) {
                            ((CTextView) subLayout
                                    .findViewById(R.id.text_question))
                                    .setTextColor(Color.RED);
                        }
                    }
                    break;

                // Multiple-text answers store one row per entry returned by the widget, with the
                // same replace-only-when-non-empty rule.
                case "multipletext":
                    ViewGroup multipletextLayout = (ViewGroup) subLayout
                            .findViewById(R.id.text_options);
                    MultipleText multipletext = (MultipleText) multipletextLayout
                            .getChildAt(0);
                    List<JSONObject> multipletextArray = multipletext
                            .getResults();

                    if (multipletextArray.size() > 0) {

                    	List<SurveyResult> results = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(
                        		CDSurveyResultDao.Properties.instanceId.eq(survey.getInstanceId()),
                        		new WhereCondition[]{CDSurveyResultDao.Properties.userId.eq(AppState.userId),
                        		CDSurveyResultDao.Properties.surveyItemId.eq(surveyItemId)}).list();
                        /* delete previous records */
                    	DaoHolder.daoSession.getCDSurveyResultDao().deleteInTx(results);

                        for (int j = 0; j < multipletextArray.size(); j++) {

                            jsonObjectResult = multipletextArray.get(j);

                            SurveyResult surveyResult = new SurveyResult();
                            surveyResult.setInstanceId(survey.getInstanceId());
                            surveyResult.setUserId(AppState.userId);
                            surveyResult.setSurveyItemId(surveyItemId);
                            surveyResult.setAnswer(jsonObjectResult.optString(
                                    "answer", ""));
                            surveyResult.setChoice(jsonObjectResult.optInt(
                                    "choice", 0));
                            surveyResult.setType(type);

                            DaoHolder.daoSession.getCDSurveyResultDao().insertInTx(new SurveyResult[]{surveyResult});
                            jsonArrayOutput.put(jsonObjectResult);

                        }

                    } else if (required == 1) {
                        valid = false;
                        if (subLayout.findViewById(R.id.text_question) != null && showErrors) {
                            ((CTextView) subLayout
                                    .findViewById(R.id.text_question))
                                    .setTextColor(Color.RED);
                        }
                    }
                    break;
                // The ranking widget returns one integer per position. A value of 0 is never
                // stored, and a required question with any 0 is invalid. With showErrors on, a
                // list holding both 0 and 1 is invalid even when the question is optional.
                // Example: [2, 0, 1] stores (answer "2", choice 0) and (answer "1", choice 2).
                // Because it contains a 0, it fails validation when required, and it also fails
                // when showErrors is on.
                case "ranking":
                    ViewGroup rankingLayout = (ViewGroup) subLayout
                            .findViewById(R.id.text_options);

                    RankingButton rankingButton = (RankingButton) rankingLayout
                            .getChildAt(0);
                    List<Integer> resultsRank = rankingButton
                            .getAnswers(showErrors);

                    if (required == 1 && resultsRank.contains(0)) {
                        valid = false;
                        if (subLayout.findViewById(R.id.text_question) != null && showErrors) {
                            ((CTextView) subLayout
                                    .findViewById(R.id.text_question))
                                    .setTextColor(Color.RED);
                        }
                    }
                    if (resultsRank.contains(0) && resultsRank.contains(1)
                            && showErrors) {
                        valid = false;
                        if (subLayout.findViewById(R.id.text_question) != null) {
                            ((CTextView) subLayout
                                    .findViewById(R.id.text_question))
                                    .setTextColor(Color.RED);
                        }
                    }


                    // Unlike the other multi-row types, ranking rows are always deleted, even when
                    // every entry is 0, and each delete is a separate call.
                    List<SurveyResult> resultsRank2 = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder()
                    		.where(CDSurveyResultDao.Properties.instanceId.eq(survey.getInstanceId()),
                    				new WhereCondition[]{CDSurveyResultDao.Properties.userId.eq(AppState.userId),
                    				CDSurveyResultDao.Properties.surveyItemId.eq(surveyItemId)}).list();
    					for (SurveyResult singleResult : resultsRank2) {
    						DaoHolder.daoSession.getCDSurveyResultDao().delete(singleResult);
    					}

                    for (int j = 0; j < resultsRank.size(); j++) {
                        if (resultsRank.get(j) > 0) {
                            SurveyResult surveyResultRank = new SurveyResult();
                            surveyResultRank.setInstanceId(survey
                                    .getInstanceId());
                            surveyResultRank.setUserId(AppState.userId);
                            surveyResultRank.setSurveyItemId(surveyItemId);
                            surveyResultRank.setAnswer(resultsRank.get(j)
                                    .toString());
                            // The position index becomes the choice and the rank becomes the
                            // answer text, the reverse of how rating stores its number.
                            surveyResultRank.setChoice(j);
                            surveyResultRank.setType(type);

                            DaoHolder.daoSession.getCDSurveyResultDao().insert(surveyResultRank);

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("surveyid",
                                        survey.getSurveyId());
                                jsonObject.put("surveyitemid",
                                        String.valueOf(surveyItemId));
                                jsonObject.put("answer", resultsRank.get(j)
                                        .toString());
                                jsonObject.put("choice", String.valueOf(j));
                                jsonObject.put("type", type);

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                            jsonArrayOutput.put(jsonObject);

                        }
                    }

                    break;

                // Unknown types go through the single-result path with an empty answer and choice
                // 0, so a required one always fails validation.
                default:
                    storesSingleResult = true;
                    break;
            }

            // Rating and text answers keep one row per instance, user and item. unique() in
            // greenDAO throws if more than one row matches, so this path depends on that
            // single-row rule. An existing row is updated in place, keeping its stored type;
            // otherwise a new row is inserted. The row is written even when nothing was answered.
            if (storesSingleResult) {
                // A required rating of 0 stars or a required blank text box fails here, because it
                // still has choice 0 and an empty answer.
                if (required == 1 && choice == 0 && ("").equals(answer)) {
                    valid = false;
                    if (subLayout.findViewById(R.id.text_question) != null && showErrors) {
                        ((CTextView) subLayout
                                .findViewById(R.id.text_question))
                                .setTextColor(Color.RED);
                    }
                }

                /* save answer to database */
                SurveyResult result = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(
                		CDSurveyResultDao.Properties.instanceId.eq(survey.getInstanceId()),
                		new WhereCondition[]{CDSurveyResultDao.Properties.userId.eq(AppState.userId),
                		CDSurveyResultDao.Properties.surveyItemId.eq(surveyItemId)}).unique();

                if (result != null) {
                    result.setAnswer(answer);
                    result.setChoice(choice);

                    DaoHolder.daoSession.getCDSurveyResultDao().update(result);


                } else {
                    result = new SurveyResult();
                    result.setInstanceId(survey.getInstanceId());
                    result.setUserId(AppState.userId);
                    result.setSurveyItemId(surveyItemId);
                    result.setAnswer(answer);
                    result.setChoice(choice);
                    result.setType(type);

                    DaoHolder.daoSession.getCDSurveyResultDao().insert(result);
                }

                // The JSON entry is sent only for a non-zero choice or non-empty text, and choice
                // is sent as a string, e.g. "4".
                if (choice != 0 || !answer.equals("")) {
                    jsonObjectResult = new JSONObject();
                    try {
                        jsonObjectResult.put("surveyid", survey.getSurveyId());
                        jsonObjectResult
                                .put("surveyitemid", String.valueOf(surveyItemId));
                        jsonObjectResult.put("answer", answer);
                        jsonObjectResult.put("choice", String.valueOf(choice));
                        jsonObjectResult.put("type", type);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    jsonArrayOutput.put(jsonObjectResult);
                }
            }

            if (valid && firstInvalidView == null) {
                firstInvalidView = subLayout;
            }

            /* get comment */
            if (subLayout.findViewById(R.id.edittext_comment).getVisibility() == View.VISIBLE) {
                String commentAnswer = ((CEditText) subLayout
                        .findViewById(R.id.edittext_comment)).getText()
                        .toString();
                JSONObject jsonComment = new JSONObject();
                try {
                    jsonComment.put("surveyid", survey.getSurveyId());
                    jsonComment.put("surveyitemid",
                            String.valueOf(surveyItemId));
                    jsonComment.put("answer", commentAnswer);
                    jsonComment.put("choice", "");
                    jsonComment.put("type", "comment");

                } catch (JSONException e) {

                    e.printStackTrace();
                }

                jsonArrayOutput.put(jsonComment);
            }

        }

        // Each output object gets a creation time in whole seconds, including objects returned by
        // the widgets, and any existing "timestamp_created" key is overwritten.
        for (int i = 0; i < jsonArrayOutput.length(); i++) {
            JSONObject jsonAnswer = jsonArrayOutput.optJSONObject(i);
            if (jsonAnswer != null) {
                try {
                    jsonAnswer.put("timestamp_created",
                            System.currentTimeMillis() / 1000);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        }

        // Any single failure makes the whole result null, even though the rows written above
        // remain in the database.
        return valid ? jsonArrayOutput : null;

    }

    /**
     * Wraps the answers in a {"status": {...}} object with survey id, user id, event id, time in
     * seconds and a fresh random uuid for each call, then posts it form-encoded. Only a successful
     * response runs showThankYou. A failure is only logged, so the survey stays unfinished,
     * questions stay on screen and onPause keeps saving.
     */
    private void submitAnswers(final JSONArray answers) {

        try {
            JSONObject jsonStatus = new JSONObject();
            jsonStatus.put("surveyid", String.valueOf(survey.getSurveyId()));
            jsonStatus.put("adminid", AppState.userId);
            jsonStatus.put("instanceid", AppState.eventId);
            jsonStatus.put("timestamp_created", System.currentTimeMillis() / 1000);
            jsonStatus.put("uuid", UUID.randomUUID().toString());
            jsonStatus.put("surveyresults", answers);

            JSONObject jsonMain = new JSONObject();
            jsonMain.put("status", jsonStatus);

            // The request's instanceid parameter comes from the survey row, while the status
            // object's instanceid comes from AppState.eventId.
            RestCall
                    .post()
                    .setUrl(ApiEndpoints.submitSurvey)
                    .asString()
                    .addParam("instanceid", survey.getInstanceId())
                    .addParam("apikey", AppState.apiKey)
                    .addParam("jsonstring", jsonMain)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            Log.w("Survey Response", response.toString());

                            showThankYou();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception e, String failMessage) {
                            Log.w("fail message", failMessage);
                        }
                    })
                    .send();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned RankingButton becomes child 0 of text_options, where collectAnswers casts it
     * back to RankingButton.
     */
    private LinearLayout createRankingView(final SurveyItem surveyItem) {
        RankingButton rankingButton = new RankingButton(activity, surveyItem);

        return rankingButton;
    }

    /**
     * Builds a whole-star rating bar. It starts with 5 stars at 3, but any non-empty options
     * string resets the defaults to "maxRating" (else 5) and "defaultRating" (else 0). A stored
     * choice above 0 for this instance, user and surveyItem.getId() wins over both. Example:
     * options {"maxRating":10} and a stored choice of 7 give 10 stars at 7; the same options with
     * no stored row give 10 stars at 0.
     */
    private RatingBar createRatingBar(SurveyItem surveyItem) {
        int maxRatings = 5;
        int defaultRating = 3;

        // limit(1) makes unique() return the first match instead of throwing when several rows
        // exist.
        SurveyResult result = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(
        		CDSurveyResultDao.Properties.instanceId.eq(survey.getInstanceId()),
        		new WhereCondition[]{CDSurveyResultDao.Properties.userId.eq(AppState.userId),
        		CDSurveyResultDao.Properties.surveyItemId.eq(surveyItem.getId())}).limit(1).unique();

        if (surveyItem.getOptions() != null && !surveyItem.getOptions().isEmpty()) {
            try {
                JSONObject optionsJson = new JSONObject(surveyItem.getOptions());
                maxRatings = optionsJson.optInt("maxRating", 5);
                defaultRating = optionsJson.optInt("defaultRating", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (result != null && result.getChoice() > 0) {
            defaultRating = result.getChoice();
        }


        CRatingBar ratingBar = new CRatingBar(activity);
        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ratingBar.setNumStars(maxRatings);
        ratingBar.setRating(defaultRating);
        ratingBar.setStepSize(1);
        ratingBar.setMinimumHeight(CommonUtils.dpToPx(25));
        ratingBar.setMinimumWidth(CommonUtils.dpToPx(25));
        // Layer 2 of the RatingBar's layered progress drawable is tinted with brand colour 1; the
        // cast requires the drawable to be a LayerDrawable with at least three layers.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")),
                PorterDuff.Mode.SRC_ATOP);

        return ratingBar;
    }


    /**
     * Switches from the thank-you screen to the form and rebuilds it from the database. Each
     * section, ordered by displayOrder, is followed by its items in QuestionNum order, and that
     * child order is the order collectAnswers walks and submits in. The edit button on the
     * thank-you screen calls this again, so widgets must restore their state from stored results
     * rather than from earlier views.
     */
    @SuppressLint("NewApi")
	public void showQuestions() {
        rootView.findViewById(R.id.thankyou_screen).setVisibility(View.GONE);
        rootView.findViewById(R.id.layout_personnel2).setVisibility(View.VISIBLE);

        /* set up and insert question */
        final LinearLayout layoutQuestions = (LinearLayout) rootView.findViewById(R.id.layout_questions);
        // Old rows are removed first, so a second call does not duplicate questions.
        layoutQuestions.removeAllViews();


        List<SurveySection> sections = DaoHolder.daoSession.getCDSurveySectionDao().queryBuilder().
        		where(CDSurveySectionDao.Properties.surveyId.eq(survey.getSurveyId()), new WhereCondition[0])
        		.orderAsc(new Property[]{CDSurveySectionDao.Properties.displayOrder}).list();

        for (SurveySection section : sections) {
            layoutQuestions.addView(createSectionView(section));

            List<SurveyItem>surveyItems = DaoHolder.daoSession.getCDSurveyItemDao().queryBuilder()
            		.where(CDSurveyItemDao.Properties.SurveySectionId.eq(section.getSectionId()), new WhereCondition[0])
            		.orderAsc(new Property[]{CDSurveyItemDao.Properties.QuestionNum}).list();
            			
        for (SurveyItem surveyItem : surveyItems) {
            layoutQuestions.addView(createQuestionView(surveyItem));
        }
        }

        // setOnClickListener replaces any earlier listener, so calling showQuestions repeatedly
        // keeps one submit handler.
        try {
            //buttons
            Button submitBtn = (Button) rootView.findViewById(R.id.btnSubmit);
            ColorHelper.applyUserButton(submitBtn, R.drawable.custom_button_rounded_green);

            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Validation runs with showErrors on, so invalid questions turn red and the
                    // ranking widget receives true.
                    JSONArray answers = collectAnswers(
                              (LinearLayout) rootView
                                    .findViewById(R.id.layout_questions), true);

                    // A non-null array, even an empty one, is submitted; null means at least one
                    // question failed and the incomplete dialog is shown instead.
                    if (answers != null) {
                        submitAnswers(answers);
                    } else {

                        //scroll to complete questions with system dialog
                        CommonUtils.showDialog(
                                getActivity(),
                                getString(R.string.feedback_title).toUpperCase(),
                                getString(R.string.feedback_dialog_incomplete));
                        if (firstInvalidView != null) {
                            layoutQuestions.scrollTo(0, firstInvalidView.getScrollY());
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the completion screen and records completion by setting the survey's extra to 1 and
     * updating its row. This makes later onCreateView calls open here and stops onPause from
     * saving. The edit button stays only when the "option_ipad_surveyallowchangeanswers" option is
     * enabled, and it reopens the form.
     */
    @SuppressLint("NewApi")
	public void showThankYou() {
        rootView.findViewById(R.id.layout_personnel2).setVisibility(View.GONE);
        rootView.findViewById(R.id.thankyou_screen).setVisibility(View.VISIBLE);

        if (!CommonUtils.isOptionEnabled("option_ipad_surveyallowchangeanswers")) {
            rootView.findViewById(R.id.button_edit).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.button_edit).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showQuestions();

                    }
                });
        ColorHelper.applyUserButton(rootView.findViewById(R.id.button_edit), R.drawable.custom_button_rounded_green);

        // The thank-you text in the layout is kept unless the survey has a non-empty message.
        if (survey.getThankYouMessage() != null
                && !"".equals(survey.getThankYouMessage())) {
            ((TextView) rootView.findViewById(R.id.text_thankyou))
                    .setText(survey.getThankYouMessage());
        }


        if (survey != null) {
            survey.setExtra(1);
            DaoHolder.daoSession.update(survey);
            
        }

        // Finishing the survey clears the forced state and, for a BaseActivity host, shows the
        // back button again.
        forced = false;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideBackButton(false);
        }
    }

    /**
     * Loads the survey row by the "id" argument. unique() yields null when nothing matches, and
     * onCreateView handles that. The window is set to keep the soft keyboard hidden when the
     * screen opens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int id = getArguments().getInt("id");
        
        survey = DaoHolder.daoSession.getCDSurveyDao().queryBuilder().where(CDSurveyDao.Properties.Id.eq(id), new WhereCondition[0]).unique();
        forced = getArguments().getBoolean("forced", false);

        activity = getActivity();

        getActivity()
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment manager adds the returned view.
        rootView = inflater.inflate(R.layout.activity_feedback_question,
                container, false);

        /* insert questions if survey is valid */
        if (survey == null || survey.getHidden()==1) {
            CommonUtils.showShortToast("Survey is not found");
            getActivity().onBackPressed();
        } else {
            /* check whether user completed */
            if (survey.getExtra() == 0) {
                showQuestions();
            } else {
                showThankYou();
            }
        }

        return rootView;
    }

    /**
     * Saves whatever is on the form without highlighting errors and discards the returned array,
     * so leaving the screen keeps partial answers in the database. This happens only while the
     * survey is unfinished.
     */
    @Override
    public void onPause() {
        super.onPause();

        /* save answers */
        if (survey != null && survey.getExtra() == 0) {
            collectAnswers(
                    (LinearLayout) rootView.findViewById(R.id.layout_questions),
                    false);
        }
    }

    /**
     * Re-applies the hidden back button on each resume while the survey is forced and unfinished.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (forced && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideBackButton(true);
        }
    }


}
