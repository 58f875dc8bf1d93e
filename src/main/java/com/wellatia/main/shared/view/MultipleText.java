/*
 * Survey question view that shows one text answer field per choice of a survey item. The
 * two-argument constructor loads that item's choices for the current event in display order and
 * adds one inflated row per choice, in the same order. It then refills the rows from any stored
 * results. The i-th child view belongs to the i-th choice in mOptions, and getResults and
 * setResults both depend on that order, so no other children may be added. The one-argument
 * constructor leaves mOptions and mSurveyItem null, so only the other constructor gives a view
 * whose results can be read or set.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.main.CDSurveyChoiceDao;
import com.wellatia.main.CDSurveyResultDao;
import com.wellatia.main.SurveyChoice;
import com.wellatia.main.SurveyItem;
import com.wellatia.main.SurveyResult;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipleText extends LinearLayout {

    /**
     * Choices in display order, parallel to the child rows.
     */
    private List<SurveyChoice> mOptions;
    private SurveyItem mSurveyItem;

    public MultipleText(Context context) {
        super(context);
    }

    public MultipleText(Context context, SurveyItem surveyItem) {
        super(context);

        this.mSurveyItem = surveyItem;
        // Filters by the item's getId(), while the JSON in getResults uses getSurveyItemId().
        mOptions = DaoHolder.daoSession.getCDSurveyChoiceDao().queryBuilder()
                .where(
                        CDSurveyChoiceDao.Properties.InstanceId.eq(AppState.eventId),
                        CDSurveyChoiceDao.Properties.SurveyItemId.eq(surveyItem.getId())
                )
                .orderAsc(CDSurveyChoiceDao.Properties.DisplayOrder)
                .list();

        init(mOptions);
    }

    private View createMultipleText(SurveyChoice option) {
        // Inflate layout
        LayoutInflater mInflater = LayoutInflater.from(AppState.appContext);
        // Each row holds the choice title and the answer EditText that getResults and setResults
        // read and write.
        View multipletextLayout = mInflater.inflate(R.layout.segment_feedback_multipletext, null);

        TextView questionText = (TextView) multipletextLayout.findViewById(R.id.feedback_multipletext_title);
        questionText.setText(option.getTitle());

        return multipletextLayout;
    }

    private void init(List<SurveyChoice> options) {

        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);

        for (SurveyChoice option : options) {
            this.addView(createMultipleText(option));
        }

        // Previously saved answers for the same event and item.
        List<SurveyResult> surveyResults = DaoHolder.daoSession.getCDSurveyResultDao().queryBuilder()
                .where(
                        CDSurveyResultDao.Properties.instanceId.eq(AppState.eventId),
                        CDSurveyResultDao.Properties.surveyItemId.eq(mSurveyItem.getId())
                )
                .list();

        // Restoring is skipped when nothing is stored.
        if(surveyResults.size() > 0) {
            setResults(surveyResults);
        }
    }

    public List<JSONObject> getResults() {
        List<JSONObject> results = new ArrayList<JSONObject>();

        for(int i = 0; i < mOptions.size(); i++) {
            SurveyChoice option = mOptions.get(i);
            JSONObject result = null;

            String answer = "";

            // A missing row leaves the answer empty, so that choice is skipped.
            if (this.getChildAt(i) != null) {
                // Retrieve answer (value of EditText)
                answer = ((EditText) this.getChildAt(i).findViewById(R.id.feedback_multipletext_answer)).getText().toString();
            }

            // Only non-empty answers are returned. Whitespace is not trimmed, so " " still counts.
            // With three choices answered "a", "" and "b", two objects are returned, for the first
            // and third choices.
            if(!"".equals(answer)) {
                // Only save results with an answer
                try {
                    result = new JSONObject();

                    result.put("surveyid", mSurveyItem.getParentSurveyId());
                    result.put("surveyitemid", mSurveyItem.getSurveyItemId());
                    result.put("choice", option.getChoiceId());
                    result.put("answer", answer);
                    result.put("type", "multipletext");

                    results.add(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return results;
    }

    /**
     * Each stored result fills the row of the first choice with the same choice id, then stops
     * searching. Results that match no choice are ignored, and a later result for the same choice
     * overwrites an earlier one.
     */
    public void setResults(List<SurveyResult> surveyResults) {
        for(SurveyResult surveyResult : surveyResults) {
            for (int i = 0; i < mOptions.size(); i++) {
                if(mOptions.get(i).getChoiceId().equals(surveyResult.getChoice())) {
                    if (this.getChildAt(i) != null) {
                        // Restore answer (value of EditText)
                        ((EditText) this.getChildAt(i).findViewById(R.id.feedback_multipletext_answer)).setText(surveyResult.getAnswer());
                    }
                    break;
                }
            }
        }
    }
}
