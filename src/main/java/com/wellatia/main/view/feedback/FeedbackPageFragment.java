/*
 * Shows one survey question per page, builds the answer widget for its type, and writes the user's
 * answers to the local survey result table. onCreateView loads the SurveyItem named by the
 * "surveyitemid" argument, builds the page with createQuestionView and createAnswerView, and wires
 * Previous and Next to the parent FeedbackFragment when there is one. collectResults reads the
 * answer widget back from the first child of the options container. It replaces or updates the
 * stored SurveyResult rows keyed by instance, AppState.userId and survey item, and returns the
 * answers as JSON. goNext validates through collectResults(true) before asking the parent to save
 * and advance, while goPrevious and onPause call collectResults(false).
 */
package com.wellatia.main.view.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wellatia.main.CDSurveyItemDao;
import com.wellatia.main.CDSurveyResultDao;
import com.wellatia.main.SurveyItem;
import com.wellatia.main.SurveyResult;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.view.CEditText;
import com.wellatia.main.shared.view.CRatingBar;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.MultipleText;
import com.wellatia.main.shared.view.RankingButton;
import com.wellatia.main.shared.view.SurveyGrid;
import com.wellatia.main.shared.view.VoteButtonNew;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment which holds one page of feedback (one question at a time).
 */
public class FeedbackPageFragment extends Fragment {

    /**
     * Root of the inflated page. collectResults finds the answer widget, the question title and
     * the comment box through it, so onCreateView must have set it first.
     */
    private View rootView;
    private Context context;
    /**
     * The question shown, loaded in onCreateView. It is null when no row has the given id, and
     * then no question view is built.
     */
    private SurveyItem item;
    /**
     * Parent pager that receives navigation calls. It stays null when the parent fragment is not a
     * FeedbackFragment, and then goPrevious only saves.
     */
    private FeedbackFragment listener;

    /**
     * Android recreates fragments through this constructor, so all page state must come from the
     * arguments bundle.
     */
    public FeedbackPageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of FeedbackPageFragment.
     * @param surveyItemId id of the survey item to show
     * @return A new instance of fragment FeedbackPageFragment.
     */
    public static FeedbackPageFragment newInstance(int surveyItemId) {
        // Only the item id is passed, so isFirst and isLast read as false in onCreateView.
        Bundle args = new Bundle();
        args.putInt("surveyitemid", surveyItemId);

        FeedbackPageFragment fragment = new FeedbackPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but it also sets isLast so the Next button reads as Submit.
     */
    public static FeedbackPageFragment newLastInstance(int surveyItemId) {
        Bundle args = new Bundle();
        args.putInt("surveyitemid", surveyItemId);
        args.putBoolean("isLast", true);

        FeedbackPageFragment fragment = new FeedbackPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_feedback_perpage_details, null);
        // determine question to display
        Bundle args = getArguments();
        // Defaults to 0 when the argument is missing.
        int itemId = args.getInt("surveyitemid", 0);
        // Neither factory sets isFirst, so the Previous button stays visible unless a caller's
        // bundle adds the flag.
        boolean isFirst = args.getBoolean("isFirst", false);
        boolean isLast = args.getBoolean("isLast", false);
        // The item is looked up by its row id (getId). collectResults and createQuestionView use
        // getSurveyItemId to key stored rows and the view id.
        item = DaoHolder.daoSession.getCDSurveyItemDao().queryBuilder().where(CDSurveyItemDao.Properties.Id.eq(itemId)).limit(1).unique();
        context = getActivity();
        // Only a FeedbackFragment parent can move between pages. Under any other parent, listener
        // stays null.
        if (getParentFragment() instanceof FeedbackFragment)
            listener = (FeedbackFragment) getParentFragment();
        // hide "Previous" button for the first question
        TextView button = (TextView) rootView.findViewById(R.id.feedback_button_prev);
        if (isFirst)
            button.setVisibility(View.GONE);
        else
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPrevious();
                }
            });

        // display "Submit" instead of "Next" for the last question
        button = (TextView) rootView.findViewById(R.id.feedback_button_next);
        // On the last page only the label changes; the click still goes through goNext.
        if (isLast)
            button.setText(getString(R.string.feedback_submit));
        // Next is wired on every page, the first and last included.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        // create question view
        if (item != null)
            createQuestionView(inflater, item).requestLayout();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the answers whenever the page pauses, so leaving the page keeps them even without
        // a button press. verbose is false, so no title is turned red.
        CommonUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                collectResults(false);
            }
        });
    }

    private void goPrevious() {
        // Saves without validating, so a required question left empty does not block going back.
        collectResults(false);

        if (listener != null) {
            listener.goToPreviousPage();
        }
    }

    private void goNext() {
        // Verbose mode turns the question title red for any failed check before the result is
        // judged here.
        List<JSONObject> results = collectResults(true);
        // Headers carry no answer, so they advance with null results and skip the required check.
        if (!(item.getType().equals("h1")) && !(item.getType().equals("h2"))) {
            // A required item whose collectResults returned null or an empty list keeps the user
            // on the page with a toast. An optional item still advances, even with null results.
            // For example, an optional rating left at 0 stars returns null and is passed on as
            // null.
            if (item.getRequired() == 1 && (results == null || results.isEmpty())) {
                CommonUtils.showShortToast(getString(R.string.feedback_please_complete_question));
            } else {
                if (listener != null) {
                    listener.saveAnswersAndAdvance(results);
                }
            }
        } else {
            listener.saveAnswersAndAdvance(null);
        }
    }

    /**
     * Writes the current answers to the result table and returns them as JSON objects, with the
     * comment appended when its box is visible. Rows are keyed by instance id, AppState.userId
     * as user id, and item id. Returns null for h1, h2 and divider, when a check fails, or when a
     * rating or text item is empty.
     */
    private List<JSONObject> collectResults(boolean verbose) {
        // Cleared by any failed check. A false value turns the whole return into null, although
        // rows have already been written by then.
        Boolean isOK = true;
        String type = item.getType();
        List<JSONObject> answers = null;
        // results is what gets returned; answers holds what the option widgets report.
        List<JSONObject> results = new ArrayList<JSONObject>();
        // In the default branch, an empty answer with choice 0 means no response. Rating items
        // fill choice and text items fill answer.
        String answer = "";
        int choice = 0;

        // getSurveyItemId keys the stored rows and the JSON, unlike the row id used to load the
        // item.
        int itemId = item.getSurveyItemId();
        int itemRequired = item.getRequired();

        // Headers and dividers store nothing and return null before any view lookup.
        if (type.equals("h1") || type.equals("h2") || type.equals("divider")) {
            return null;
        } else {
            switch (type) {
                case "mcq":
                case "multiple":
                case "likert": {
                    // The answer widget is always the first child of text_options, because
                    // createQuestionView clears that container before adding it. Both "multiple"
                    // and mcq/likert are built as VoteButtonNew, so one cast serves all three.
                    VoteButtonNew voteButton = (VoteButtonNew) ((ViewGroup) rootView.findViewById(R.id.text_options)).getChildAt(0);
                    answers = voteButton.getResults();
                    // Stored rows are replaced only when something is selected. With no selection,
                    // rows saved earlier stay as they are.
                    if (answers.size() > 0) {
                        //remove all saved entries for this questions
                        ArrayList<SurveyResult> savedResults2 = (ArrayList<SurveyResult>) DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(CDSurveyResultDao.Properties.instanceId.eq(item.getInstanceId()), CDSurveyResultDao.Properties.userId.eq(AppState.userId), CDSurveyResultDao.Properties.surveyItemId.eq(itemId)).list();
                        // Deleting first makes the inserts below a full replacement. For example,
                        // two options stored earlier and one selected now leave only the row for
                        // the new selection.
                        DaoHolder.daoSession.getCDSurveyResultDao().deleteInTx(savedResults2);
                        for (int i = 0; i < answers.size(); i++) {
                            JSONObject jsonAnswer = answers.get(i);
                            SurveyResult result = new SurveyResult();
                            result.setInstanceId(item.getInstanceId());
                            result.setUserId(AppState.userId);
                            result.setSurveyItemId(itemId);
                            // Missing JSON keys fall back to an empty answer and choice 0.
                            result.setAnswer(jsonAnswer.optString("answer", ""));
                            result.setChoice(jsonAnswer.optInt("choice", 0));
                            result.setType(type);

                            DaoHolder.daoSession.getCDSurveyResultDao().insertInTx(result);
                            results.add(jsonAnswer);
                        }
                        // The rows stay saved even when the minimum selection is not met; only the
                        // return value becomes null.
                        if (!voteButton.isMinimum()) {
                            isOK = false;
                            //highlight the question title if it exists
                            if (rootView.findViewById(R.id.text_question) != null && verbose)
                                ((CTextView) rootView.findViewById(R.id.text_question)).setTextColor(Color.RED);
                        }
                    } else if (itemRequired == 1) {
                        isOK = false;
                        //highlight the question title if it exists
                        if (rootView.findViewById(R.id.text_question) != null && verbose)
                            ((CTextView) rootView.findViewById(R.id.text_question)).setTextColor(Color.RED);
                    }
                    break;
                }
                case "multipletext": {
                    // Same replace-on-save flow as the vote types, but with no minimum-count
                    // check.
                    MultipleText multipleText = (MultipleText) ((ViewGroup) rootView.findViewById(R.id.text_options)).getChildAt(0);
                    answers = multipleText.getResults();
                    if (answers.size() > 0) {
                        //remove all saved entries for this questions
                        ArrayList<SurveyResult> savedResults2 = (ArrayList<SurveyResult>) DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(CDSurveyResultDao.Properties.instanceId.eq(item.getInstanceId()), CDSurveyResultDao.Properties.userId.eq(AppState.userId), CDSurveyResultDao.Properties.surveyItemId.eq(itemId)).list();
                        DaoHolder.daoSession.getCDSurveyResultDao().deleteInTx(savedResults2);
                        for (int i = 0; i < answers.size(); i++) {
                            JSONObject jsonAnswer = answers.get(i);
                            SurveyResult result = new SurveyResult();
                            result.setInstanceId(item.getInstanceId());
                            result.setUserId(AppState.userId);
                            result.setSurveyItemId(itemId);
                            result.setAnswer(jsonAnswer.optString("answer", ""));
                            result.setChoice(jsonAnswer.optInt("choice", 0));
                            result.setType(type);

                            DaoHolder.daoSession.getCDSurveyResultDao().insertInTx(result);
                            results.add(jsonAnswer);
                        }
                    } else if (itemRequired == 1) {
                        isOK = false;
                        //highlight the question title if it exists
                        if (rootView.findViewById(R.id.text_question) != null && verbose)
                            ((CTextView) rootView.findViewById(R.id.text_question)).setTextColor(Color.RED);
                    }
                    break;
                }
                case "grid": {
                    SurveyGrid surveyGrid = (SurveyGrid) ((ViewGroup) rootView.findViewById(R.id.text_options)).getChildAt(0);
                    answers = surveyGrid.getResults();

                    if (answers.size() > 0) {
                        //remove all saved entries for this questions
                        ArrayList<SurveyResult> savedResults2 = (ArrayList<SurveyResult>) DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(CDSurveyResultDao.Properties.instanceId.eq(item.getInstanceId()), CDSurveyResultDao.Properties.userId.eq(AppState.userId), CDSurveyResultDao.Properties.surveyItemId.eq(itemId)).list();
                        DaoHolder.daoSession.getCDSurveyResultDao().deleteInTx(savedResults2);
                        for (int i = 0; i < answers.size(); i++) {
                            JSONObject jsonAnswer = answers.get(i);
                            SurveyResult result = new SurveyResult();
                            result.setInstanceId(item.getInstanceId());
                            result.setUserId(AppState.userId);
                            result.setSurveyItemId(itemId);
                            result.setAnswer(jsonAnswer.optString("answer", ""));
                            result.setChoice(jsonAnswer.optInt("choice", 0));
                            // Grid rows also keep choice2 from the widget's JSON, defaulting to 0
                            // when the key is missing.
                            result.setChoice2(jsonAnswer.optInt("choice2", 0));
                            result.setType(type);

                            DaoHolder.daoSession.getCDSurveyResultDao().insertInTx(result);
                            results.add(jsonAnswer);
                        }
                    } else if (itemRequired == 1) {
                        isOK = false;
                        //highlight the question title if it exists
                        if (rootView.findViewById(R.id.text_question) != null && verbose)
                            ((CTextView) rootView.findViewById(R.id.text_question)).setTextColor(Color.RED);
                    }
                    break;
                }
                case "ranking": {
                    // Ranking is the only widget here that receives the verbose flag, through
                    // getAnswers.
                    RankingButton rankingGrid = (RankingButton) ((ViewGroup) rootView.findViewById(R.id.text_options)).getChildAt(0);
                    // One entry per option: index i becomes the stored choice and the value its
                    // answer. Values above 0 are stored and 0 is skipped.
                    List<Integer> rankings = rankingGrid.getAnswers(verbose);

                    //check if minimum selection has been fulfilled
                    if (itemRequired == 1 && rankings.contains(0)) {
                        isOK = false;
                        //highlight the question title if it exists
                        if (rootView.findViewById(R.id.text_question) != null && verbose)
                            ((CTextView) rootView.findViewById(R.id.text_question)).setTextColor(Color.RED);
                    }

                    //check if 2 items are selected
                    if (rankings.contains(0) && rankings.contains(1) && verbose) {
                        isOK = false;
                        //highlight the question title if it exists
                        if (rootView.findViewById(R.id.text_question) != null)
                            ((CTextView) rootView.findViewById(R.id.text_question)).setTextColor(Color.RED);
                    }

                    //remove all saved entries for this questions
                    List<SurveyResult> savedResults22 = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(CDSurveyResultDao.Properties.instanceId.eq(item.getInstanceId()), CDSurveyResultDao.Properties.userId.eq(AppState.userId), CDSurveyResultDao.Properties.surveyItemId.eq(itemId)).list();
                    // Ranking rows are cleared on every call, even when nothing is ranked, so an
                    // all-zero list leaves no stored rows.
                    for (SurveyResult surveyResult : savedResults22) {
                        DaoHolder.daoSession.getCDSurveyResultDao().delete(surveyResult);
                    }

                    //insert result into db
                    for (int i = 0; i < rankings.size(); i++) {
                        if (rankings.get(i) > 0) {
                            SurveyResult result = new SurveyResult();
                            result.setInstanceId(item.getInstanceId());
                            result.setUserId(AppState.userId);
                            result.setSurveyItemId(itemId);
                            result.setAnswer(rankings.get(i).toString());
                            result.setChoice(i);
                            result.setType(type);

                            DaoHolder.daoSession.getCDSurveyResultDao().insert(result);

                            JSONObject jsonAnswer = new JSONObject();
                            try {
                                // JSON values are sent as strings, except surveyid, which keeps
                                // the type returned by getParentSurveyId.
                                jsonAnswer.put("surveyid", item.getParentSurveyId());
                                jsonAnswer.put("surveyitemid", String.valueOf(itemId));
                                jsonAnswer.put("answer", rankings.get(i).toString());
                                jsonAnswer.put("choice", String.valueOf(i));
                                jsonAnswer.put("type", type);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            results.add(jsonAnswer);
                        }
                    }

                    break;
                }
                default: {
                    switch (type) {
                        case "rating":
                            // Math.round turns the float rating into a whole choice. With step
                            // size 1, a rating of 4.0 gives choice 4.
                            choice = Math.round(((RatingBar) ((ViewGroup) rootView.findViewById(R.id.text_options)).getChildAt(0)).getRating());
                            break;
                        case "shortanswer":
                        case "openended":
                            // The raw text is kept without trimming, so spaces alone count as an
                            // answer.
                            answer = ((EditText) ((ViewGroup) rootView.findViewById(R.id.text_options)).getChildAt(0)).getText().toString();
                            break;
                        // Any other type leaves choice 0 and an empty answer, which reads as no
                        // response.
                        default:
                            break;
                    }

                    // A response counts when the rating is above 0 or the text is not empty.
                    if (itemRequired == 1 && choice == 0 && "".equals(answer)) {
                        isOK = false;
                        //highlight the question title if it exists
                        if (rootView.findViewById(R.id.text_question) != null && verbose)
                            ((CTextView) rootView.findViewById(R.id.text_question)).setTextColor(Color.RED);
                    }

                    // These types keep one row per instance, user and item. The row is updated in
                    // place rather than deleted and reinserted.
                    SurveyResult savedResult = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(CDSurveyResultDao.Properties.instanceId.eq(item.getInstanceId()), CDSurveyResultDao.Properties.userId.eq(AppState.userId), CDSurveyResultDao.Properties.surveyItemId.eq(itemId)).unique();
                    if (savedResult == null) {

                        SurveyResult result = new SurveyResult();
                        result.setInstanceId(item.getInstanceId());
                        result.setUserId(AppState.userId);
                        result.setSurveyItemId(itemId);
                        result.setAnswer(answer);
                        result.setChoice(choice);
                        result.setType(type);
                        DaoHolder.daoSession.getCDSurveyResultDao().insert(result);

                    } else {
                        // Only answer and choice change; the stored type and keys stay as first
                        // inserted.
                        savedResult.setAnswer(answer);
                        savedResult.setChoice(choice);
                        DaoHolder.daoSession.getCDSurveyResultDao().update(savedResult);
                    }

                    // An empty response is still written above, but it returns null here. This
                    // also skips the comment below and the isOK check, and a required item reaches
                    // goNext's toast this way.
                    if (choice == 0 && answer.equals("")) return null;
                    else {
                        JSONObject jsonAnswer = new JSONObject();
                        try {
                            jsonAnswer.put("surveyid", item.getParentSurveyId());
                            jsonAnswer.put("surveyitemid", String.valueOf(itemId));
                            jsonAnswer.put("answer", answer);
                            jsonAnswer.put("choice", String.valueOf(choice));
                            jsonAnswer.put("type", type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        results.add(jsonAnswer);
                    }
                    break;
                }
            }

            // createQuestionView shows the comment box only when the item has a comment field. Its
            // visibility therefore decides whether a comment entry is added, even an empty one.
            if (rootView.findViewById(R.id.edittext_comment).getVisibility() == View.VISIBLE) {
                String comment = ((CEditText) rootView.findViewById(R.id.edittext_comment)).getText().toString();

                JSONObject jsonAnswer = new JSONObject();
                try {
                    jsonAnswer.put("surveyid", item.getParentSurveyId());
                    jsonAnswer.put("surveyitemid", String.valueOf(itemId));
                    jsonAnswer.put("answer", comment);
                    // Comment entries carry an empty choice and the type "comment", and they are
                    // never stored in the result table here.
                    jsonAnswer.put("choice", "");
                    jsonAnswer.put("type", "comment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                results.add(jsonAnswer);
            }
        }

        // Any failed check returns null, even though rows were already saved and answers
        // collected.
        if (isOK) return results;
        else return null;
    }

    /**
     * Passing the wrapper as root attaches the inflated layout, and inflate then returns the
     * wrapper itself. The lookups below therefore search the whole wrapper, and the id and tags
     * set at the end land on the wrapper.
     */
    private View createQuestionView(LayoutInflater inflater, SurveyItem item) {
        //inflate question segment
        View segment = inflater.inflate(R.layout.segment_question, (ViewGroup) rootView.findViewById(R.id.feedback_layout_wrapper));

        //find elements
        CTextView questionNo = (CTextView) segment.findViewById(R.id.text_questionNo);
        CTextView question = (CTextView) segment.findViewById(R.id.text_question);
        CTextView description = (CTextView) segment.findViewById(R.id.text_description);
        ImageView image = (ImageView) segment.findViewById(R.id.image_question);
        LinearLayout container = (LinearLayout) segment.findViewById(R.id.text_options);

        // Stays null when the options string is not valid JSON; only the custom comment title
        // depends on it.
        JSONObject jsonConfig = null;
        try {
            jsonConfig = new JSONObject(item.getOptions());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String type = item.getType();
        int id = item.getSurveyItemId();

        //set fields
        question.setText(item.getQuestion() + ((item.getRequired() == 1) ? "*" : ""));
        // A required item's title gets a trailing asterisk above, so "Rate us" becomes "Rate us*".
        // The description shows only when enabled and not empty.
        if (item.getShowDescription() == 1 && !"".equals(item.getDescription())) {
            description.setVisibility(View.VISIBLE);
            description.setText(item.getDescription());
        } else
            description.setVisibility(View.GONE);
        //check if image is to display
        if (!"".equals(item.getImage())) {
            // ImageUtil loads the banner into the view; an empty image string hides the view
            // instead.
            image.setVisibility(View.VISIBLE);
            ImageUtil.displayBannerImage(item.getImage(), image);
        } else
            image.setVisibility(View.GONE);

        //check if there is a text box
        if (item.getHasCommentField() == 1) {
            //show edit text
            segment.findViewById(R.id.edittext_comment).setVisibility(View.VISIBLE);
            //check if custom title for text box
            if (jsonConfig != null && !"".equals(jsonConfig.optString("commenttitle", ""))) {
                //show custom title
                segment.findViewById(R.id.text_comment_title).setVisibility(View.VISIBLE);
                ((CTextView) segment.findViewById(R.id.text_comment_title)).setText(jsonConfig.optString("commenttitle"));
            }
        }

        //apply styling for headers
        if ("h1".equals(type)) {
            // h1 titles are 17sp bold and h2 titles 15sp bold. Both take the ipad_brandcolor3
            // setting when getUseBrandColor() returns 0, and Color.parseColor throws
            // IllegalArgumentException if that setting is not a parsable color.
            question.setTextSize(17);
            question.setFontFamily("regularbold");
            if (item.getUseBrandColor() == 0)
                question.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor3")));
        }
        if ("h2".equals(type)) {
            question.setTextSize(15);
            question.setFontFamily("regularbold");
            if (item.getUseBrandColor() == 0)
                question.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor3")));
        }
        //display divider
        if ("divider".equals(type)) {
            // A divider shows only the separator line, hides the number and the title, and gets
            // 10dp of bottom padding.
            segment.findViewById(R.id.separator).setVisibility(View.VISIBLE);
            questionNo.setVisibility(View.GONE);
            question.setVisibility(View.GONE);

            segment.setPadding(0, 0, 0, CommonUtils.dpToPx(10));
        }

        //clear container
        container.removeAllViews();

        //create answer view and add to container
        View answer = createAnswerView(item, type);
        // Headers, dividers and unknown types get no widget, so text_options stays empty;
        // collectResults never reads it for headers and dividers.
        if (answer != null)
            container.addView(answer);

        // The survey item id becomes the view id, and the type and required flag are stored as
        // tags on the same view.
        segment.setId(id);
        segment.setTag(R.id.FEEDBACK_QUESTION_TYPE, type);
        segment.setTag(R.id.FEEDBACK_QUESTION_REQUIRED, item.getRequired());

        return segment;
    }

    /**
     * Maps the item type to its answer widget. collectResults casts the first container child back
     * to the matching class for each type, so the two switches must stay in step.
     */
    private View createAnswerView(SurveyItem item, String type) {
        View elem;
        switch (type) {
            case "shortanswer":
                elem = createEditTextView(item, true);
                break;
            case "openended":
                elem = createEditTextView(item, false);
                break;
            case "rating":
                elem = createRatingBar(item);
                break;
            case "multipletext":
                elem = new MultipleText(context, item);
                break;
            case "grid":
                elem = new SurveyGrid(context, item);
                break;
            case "multiple":
                elem = new VoteButtonNew(context, item);
                break;
            case "mcq":
            case "likert":
                elem = createVoteView(item);
                break;
            case "ranking":
                elem = createRankingView(item);
                break;
            default:
                elem = null;
        }

        return elem;
    }

    private View createVoteView(SurveyItem item) {
        VoteButtonNew vbn = new VoteButtonNew(context, item);
        vbn.setRedirectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);

            }
        });
        return vbn;
    }

    @SuppressLint("ResourceAsColor")
    private EditText createEditTextView(SurveyItem item, boolean singleLine) {
        EditText editText;

        // Prefills from saved results that match AppState.eventId, AppState.userId and the item's
        // row id; the first match supplies the text.
        List<SurveyResult> savedResults = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(CDSurveyResultDao.Properties.instanceId.eq(AppState.eventId), CDSurveyResultDao.Properties.userId.eq(AppState.userId), CDSurveyResultDao.Properties.surveyItemId.eq(item.getId())).list();

        editText = new CEditText(context);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        editText.setGravity((Gravity.START | Gravity.TOP));
        editText.setVerticalScrollBarEnabled(true);
        editText.setBackgroundResource(R.drawable.edit_text_style);
        editText.setHint("Type Here");
        editText.setTextColor(context.getResources().getColor(R.color.black));
        // Short answers are a single line; open-ended answers show 4 lines and grow to 8.
        editText.setMinLines((singleLine) ? 1 : 4);
        editText.setLines((singleLine) ? 1 : 4);
        editText.setMaxLines((singleLine) ? 1 : 8);
        editText.setTextSize(14);

        try {
            // A non-empty placeholdertext option replaces the default hint. Invalid JSON keeps
            // "Type Here".
            JSONObject jsonConfig = new JSONObject(item.getOptions());
            String placeholder = jsonConfig.optString("placeholdertext", "");
            if (!"".equals(placeholder)) {
                editText.setHint(placeholder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!savedResults.isEmpty()) {
            editText.setText(savedResults.get(0).getAnswer());
        }

        // Asks for the soft keyboard with SHOW_IMPLICIT as the field is created.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        return editText;
    }

    private RatingBar createRatingBar(SurveyItem item) {
        // Without options, the bar shows 3 of 5 stars.
        int defaultRating = 3;
        int maxRating = 5;

        // limit(1) keeps unique() to at most one row.
        SurveyResult savedResults = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder().where(CDSurveyResultDao.Properties.instanceId.eq(AppState.eventId), CDSurveyResultDao.Properties.userId.eq(AppState.userId), CDSurveyResultDao.Properties.surveyItemId.eq(item.getId())).limit(1).unique();

        if (item.getOptions() != null && !item.getOptions().isEmpty()) {
            try {
                JSONObject jsonConfig = new JSONObject(item.getOptions());
                // When options are present, maxRating falls back to 5 but defaultRating falls back
                // to 0. So options of {} give 0 of 5 stars rather than 3.
                maxRating = jsonConfig.optInt("maxRating", 5);
                defaultRating = jsonConfig.optInt("defaultRating", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A saved choice above 0 wins over both defaults. For example, a saved 4 with maxRating 10
        // shows 4 of 10 stars.
        if (savedResults != null && savedResults.getChoice() > 0)
            defaultRating = savedResults.getChoice();

        RatingBar ratingBar = new CRatingBar(context);
        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ratingBar.setNumStars(maxRating);
        ratingBar.setRating(defaultRating);
        // Whole-star steps keep the rating integral before collectResults rounds it.
        ratingBar.setStepSize(1);
        ratingBar.setMinimumHeight(CommonUtils.dpToPx(25));
        ratingBar.setMinimumWidth(CommonUtils.dpToPx(25));
        ((LayerDrawable)ratingBar.getProgressDrawable()).getDrawable(2).setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), PorterDuff.Mode.SRC_ATOP);

        return ratingBar;
    }

    private LinearLayout createRankingView(SurveyItem item) {
        // Returned as a LinearLayout; collectResults casts it back to RankingButton to call
        // getAnswers.
        RankingButton rankingView = new RankingButton(context, item);
        return rankingView;
    }
}
