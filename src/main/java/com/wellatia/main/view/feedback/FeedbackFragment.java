/*
 * Runs a one-question-per-page survey inside a pager and posts the collected answers to the
 * server. The survey row is loaded in onCreate, and the nested adapter then reads that row's
 * sections and items to build pages, so onCreate must run before onCreateView. Child pages call
 * saveAnswersAndAdvance and goToPreviousPage to move through the pager. Answers are stored by page
 * position in pendingAnswers and sent together once the last page is passed. A successful post
 * switches to a thank-you screen and marks the survey completed, so later views open straight on
 * that screen.
 */
package com.wellatia.main.view.feedback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.CDSurveyItemDao;
import com.wellatia.main.CDSurveySectionDao;
import com.wellatia.main.Survey;
import com.wellatia.main.SurveyItem;
import com.wellatia.main.SurveySection;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CustomViewPager;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment {

    /**
     * Loaded from the "id" argument; its extra value of 1 marks the survey as submitted, which
     * decides the screen shown on the next onCreateView.
     */
    private Survey survey;

    private CustomViewPager feedbackPager;
    /**
     * True while the survey must be finished before leaving; onResume hides the back button while
     * it is set, and showThankYou clears it.
     */
    private Boolean forced;
    private View rootView;

    /**
     * Answers keyed by pager position, so advancing from the same page again replaces that page's
     * entry rather than adding a second one.
     */
    private SparseArray<List<JSONObject>> pendingAnswers;

    protected class FeedbackPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * This initializer runs before the constructor body and reads the outer survey, so the
         * survey must already be loaded when the adapter is built.
         */
        List<SurveySection> sections = DaoHolder.daoSession.getCDSurveySectionDao().queryBuilder().where(CDSurveySectionDao.Properties.surveyId.eq(survey.getSurveyId()),
                new WhereCondition[]{CDSurveySectionDao.Properties.instanceId.eq(AppState.eventId)}).orderAsc(CDSurveySectionDao.Properties.displayOrder).list();
        List<List<SurveyItem>> itemsPerSection = new ArrayList<>();

        public FeedbackPagerAdapter(final FragmentManager fm) {
            super(fm);

            // itemsPerSection is filled in section order, so index i in both lists refers to the
            // same section.
            for (SurveySection section : sections) {
                itemsPerSection.add(DaoHolder.daoSession.getCDSurveyItemDao().queryBuilder().where(
                        CDSurveyItemDao.Properties.SurveySectionId.eq(section.getId()),
                        new WhereCondition[]{CDSurveyItemDao.Properties.InstanceId.eq(AppState.eventId)}
                ).orderAsc(CDSurveyItemDao.Properties.QuestionNum, CDSurveyItemDao.Properties.SubNum).list());
            }
        }

        // Each section occupies one header page followed by one page per item.
        @Override
        public Fragment getItem(int position) {

            // Whole sections are subtracted until the position falls inside one; e.g. sections
            // with 2 and 3 items give 7 pages, and position 4 goes 4 > 2 so offset becomes 1,
            // which is item 0 of the second section.
            int offset = position;
            for (int i = 0; i < sections.size(); i++) {
                if (offset > 0 + itemsPerSection.get(i).size()) {
                    offset -= 1 + itemsPerSection.get(i).size();
                } else if (offset == 0) {
                    // Only the first section's header uses newFirstInstance.
                    return i == 0 ? FeedbackSectionFragment.newFirstInstance(sections.get(i).getSectionId()) : FeedbackSectionFragment.newInstance(sections.get(i).getSectionId());
                } else if (offset <= itemsPerSection.get(i).size()) {
                    // The overall last position gets newLastInstance; if the final section has no
                    // items, the last position is a header and no page is created this way.
                    return position == getCount() - 1 ? FeedbackPageFragment.newLastInstance(itemsPerSection.get(i).get(offset - 1).getSurveyItemId()) : FeedbackPageFragment.newInstance(itemsPerSection.get(i).get(offset - 1).getSurveyItemId());
                } else {
                    return new Fragment();
                }

            }
            // Returned for positions past every section.
            return new Fragment();
        }

        @Override
        public int getCount() {
            int res = 0;
            for (int i = 0; i < sections.size(); i++) {
                res += itemsPerSection.get(i).size();
            }

            // One header page per section plus one page per item, matching the walk in getItem.
            return sections.size() + res;
        }

    }

    public static FeedbackFragment newInstance() {
        FeedbackFragment newFragment = new FeedbackFragment();
        Bundle args = new Bundle();
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * Every answer is stamped with the same seconds-since-epoch clock, then wrapped in a status
     * object with the survey, user, event and a fresh random uuid.
     */
    private void submitSurvey() {
        JSONArray surveyResults = new JSONArray();
        // SparseArray keeps keys in ascending order, so answers are sent in page order.
        for (int i = 0; i < pendingAnswers.size(); i++) {
            List<JSONObject> results = pendingAnswers.get(pendingAnswers.keyAt(i), null);
            if (results != null && results.size() > 0) {
                for (JSONObject answer : results) {

                    try {
                        answer.put("timestamp_created", System.currentTimeMillis() / 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    surveyResults.put(answer);
                }
            }
        }

        try {
            JSONObject status = new JSONObject();

            status.put("surveyid", String.valueOf(survey.getSurveyId()));
            status.put("adminid", AppState.userId);
            status.put("instanceid", AppState.eventId);
            status.put("timestamp_created", System.currentTimeMillis() / 1000);
            status.put("uuid", UUID.randomUUID().toString());
            status.put("surveyresults", surveyResults);

            JSONObject params = new JSONObject();
            params.put("status", status);

            // The status object is sent nested under "status" in the jsonstring parameter, with
            // the instance id and api key as separate parameters.
            RestCall.post().setUrl(ApiEndpoints.submitSurveyUrl)
                    .asString()
                    .addParam("instanceid", survey.getInstanceId())
                    .addParam("apikey", AppState.apiKey)
                    .addParam("jsonstring", params)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            // Only a successful response leads to the thank-you screen and to the
                            // survey being marked completed.
                            Log.w("Survey Response", response.toString());
                            showThankYou();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception e, String errorResponse) {
                            // On failure the user stays on the last page, and the stored answers
                            // remain so a later advance posts them again.
                            Log.w("fail message", errorResponse);
                        }
                    })
                    .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A null list still moves forward but records nothing for this page; on the last page it
     * starts the submit instead of moving.
     */
    protected void saveAnswersAndAdvance(List<JSONObject> answers) {
        if (answers != null) {
            pendingAnswers.put(feedbackPager.getCurrentItem(), answers);
        }

        if (feedbackPager != null) {
            if (feedbackPager.getCurrentItem() < feedbackPager.getAdapter().getCount() - 1) {
                feedbackPager.setCurrentItem(feedbackPager.getCurrentItem() + 1);
            } else if (feedbackPager.getCurrentItem() == feedbackPager.getAdapter().getCount() - 1) {
                submitSurvey();
            }
        }

    }

    protected void goToPreviousPage() {
        if (feedbackPager != null && feedbackPager.getCurrentItem() > 0) {
            // Drops any answers stored for the page being left, so a page visited again and then
            // left backwards sends nothing.
            pendingAnswers.remove(feedbackPager.getCurrentItem());
            feedbackPager.setCurrentItem(feedbackPager.getCurrentItem() - 1);
        }
    }

    @SuppressLint("NewApi")
    public void showFeedbackPager() {
        // The answers already stored stay in pendingAnswers, so when the pager is reopened to
        // edit, each page keeps its entry until it is advanced again.
        rootView.findViewById(R.id.thankyou_screen).setVisibility(View.GONE);
        rootView.findViewById(R.id.feedback_pager).setVisibility(View.VISIBLE);
        feedbackPager.setCurrentItem(0, true);
    }

    @SuppressLint("NewApi")
    public void showThankYou() {

        rootView.findViewById(R.id.feedback_pager).setVisibility(View.GONE);
        rootView.findViewById(R.id.thankyou_screen).setVisibility(View.VISIBLE);
        // The edit button stays visible only when the option allows changing answers, though its
        // listener is set either way.
        if (!CommonUtils.isOptionEnabled("option_ipad_surveyallowchangeanswers")) {
            rootView.findViewById(R.id.button_edit).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.button_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedbackPager();
            }
        });

        if (survey.getThankYouMessage() != null && !survey.getThankYouMessage().equals("")) {
            ((TextView) rootView.findViewById(R.id.text_thankyou)).setText(survey.getThankYouMessage());
        }

        // Mark the survey as completed and persist it.
        if (survey != null) {
            // Setting extra to 1 and updating the row is what makes onCreateView open this screen
            // next time.
            survey.setExtra(1);
            DaoHolder.daoSession.update(survey);
        }
        forced = false;

        // The back button is shown again because the survey no longer has to be completed.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideBackButton(false);
        }

        if (this.rootView.getLayoutParams() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            this.rootView.setLayoutParams(layoutParams);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // getInt returns 0 when "id" is absent; the value is matched against the row's Id, not its
        // surveyId.
        int survey_id = args.getInt("id");

        this.survey = DaoHolder.daoSession.getCDSurveyDao().queryBuilder().where(CDSurveyDao.Properties.Id.eq(survey_id), new WhereCondition[0]).unique();

        this.forced = getArguments().getBoolean("forced", false);

        // Keeps the soft keyboard hidden when the survey opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.fragment_feedback_perpage, null);

        FeedbackPagerAdapter testPagerAdapter = new FeedbackPagerAdapter(getChildFragmentManager());
        feedbackPager = (CustomViewPager) rootView.findViewById(R.id.feedback_pager);
        feedbackPager.setAdapter(testPagerAdapter);
        feedbackPager.setCurrentItem(0);
        // Swiping is turned off, so pages change only through saveAnswersAndAdvance,
        // goToPreviousPage and showFeedbackPager.
        feedbackPager.setPagingEnabled(false);
        // Keeps up to five pages on each side of the current one alive.
        feedbackPager.setOffscreenPageLimit(5);

        // Created again with each view, so answers collected before the view is rebuilt are not
        // kept.
        pendingAnswers = new SparseArray<List<JSONObject>>();

        if (this.rootView.getLayoutParams() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            this.rootView.setLayoutParams(layoutParams);
        }

        // Any extra value other than 1 counts as not yet submitted.
        if (this.survey.getExtra() != 1) {
            showFeedbackPager();
        } else {
            showThankYou();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume so a forced survey keeps the back button hidden after returning
        // from another screen.
        if (this.forced && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideBackButton(true);
        }
    }

}
