/*
 * Lists the visible surveys of the current instance and rebuilds the rows each time the fragment
 * resumes. loadSurveys either jumps straight into the only survey or inflates one row per survey,
 * wiring clicks on surveys that have items. A click goes to the activity's
 * OnSurveySelectedListener when a detail container exists, and otherwise starts
 * FeedbackQuestionActivity. onAttach captures the listener and activity, and onCreateView sets
 * rootView, which loadSurveys needs.
 */
package com.wellatia.main.view.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.CDSurveyItemDao;
import com.wellatia.main.Module;
import com.wellatia.main.Survey;
import com.wellatia.main.SurveyItem;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

public class FeedbackTwoPanelListFragment extends TitledFragment {

    /**
     * Set in onAttach only when the activity implements the interface; otherwise it stays null.
     */
    private OnSurveySelectedListener listener;
    /**
     * Saved in onCreateView and passed to getLayoutInflater when the rows are built.
     */
    private Bundle savedState;
    private View rootView;
    int level;
    private Activity activity;

    public FeedbackTwoPanelListFragment() {
    }

    public static FeedbackTwoPanelListFragment newInstance(int level) {
        FeedbackTwoPanelListFragment fragment = new FeedbackTwoPanelListFragment();
        Bundle args = new Bundle();
        args.putInt("num", level);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The instance key is linkedInstanceId, or eventId when that is 0. Only rows with Hidden equal
     * to 0 are taken, ordered by Day ascending. Any exception is caught and dropped, so a failure
     * partway leaves only the rows added before it.
     */
    public void loadSurveys(){
        try {

            // query surveys
            final ArrayList<Survey> arrList = (ArrayList<Survey>) DaoHolder.daoSession.getCDSurveyDao().queryBuilder()
                    .where(CDSurveyDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId), CDSurveyDao.Properties.Hidden.eq(0))
                    .orderAsc(CDSurveyDao.Properties.Day).list();

            // remove old data
            final LinearLayout LinParent = (LinearLayout) rootView.findViewById(R.id.layout_Feedback);
            // Clearing first means each resume replaces the rows instead of appending a second
            // copy.
            LinParent.removeAllViews();
            if (arrList.size() > 0) {

                // The direct jump happens only with exactly one survey, the option enabled and tab
                // bar mode off; two or more surveys always get the list.
                if (arrList.size() == 1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect") && !CommonUtils.usesTabBarMode()) {

                    final Survey survey = arrList.get(0);

                    // navigate directly into the only survey
                    Intent intent = new Intent(this.getActivity(), FeedbackQuestionActivity.class);
                    // These extras match the keys FeedbackQuestionActivity reads: the survey's
                    // extra value as completion, its row id as survey id, and its name.
                    intent.putExtra("completed", survey.getExtra());
                    intent.putExtra("surveyid", survey.getId().intValue());
                    intent.putExtra("surveyname", survey.getName());

                    this.startActivity(intent);
                    // Finishing the hosting activity removes the list from the back stack, so
                    // leaving the survey does not return here.
                    this.activity.finish();

                } else {
                    // fill views with data
                    final LinearLayout layList = (LinearLayout) rootView.findViewById(R.id.layout_Feedback);
                    final LayoutInflater inflater = this.getLayoutInflater(this.savedState);

                    for (final Survey survey : arrList) {

                        // Each row is inflated without attaching; the view found by the
                        // segment_feedback id is what gets added to the parent below.
                        final View view = inflater.inflate(R.layout.segment_feedback, layList,false);

                        final LinearLayout LinContents = (LinearLayout) view.findViewById(R.id.segment_feedback);
                        final TextView SurveyTitle = (TextView) view.findViewById(R.id.surveyName);
                        SurveyTitle.setText(survey.getName());
                        final TextView SurveyDescription = (TextView) view.findViewById(R.id.surveyDescription);
                        SurveyDescription.setText(survey.getDescription());
                        // An empty description hides the text view, while a null description does
                        // not match and leaves it visible.
                        if ("".equals(survey.getDescription())) {
                            SurveyDescription.setVisibility(View.GONE);
                        }
                        // query survey-items
                        final ArrayList<SurveyItem> arrListSurveyitems = (ArrayList<SurveyItem>) DaoHolder.daoSession.getCDSurveyItemDao().queryBuilder().where(CDSurveyItemDao.Properties.ParentSurveyId.eq(survey.getSurveyId())).list();
                        // Items are matched on the survey's surveyId, while the row and the
                        // intents use getId. A survey with no items gets no click handler, and its
                        // info icon is hidden.
                        final ImageView ImgOpen = (ImageView) view.findViewById(R.id.imgInfo);
                        final TextView sComplete = (TextView) view.findViewById(R.id.surveyCompletion);
                        if (survey.getExtra() == 1) {

                            // show completion label
                            sComplete.setVisibility(View.VISIBLE);
                            // An extra value of 1 marks the survey completed and shows the label
                            // in brand color 3.
                            sComplete.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor3")));
                        }
                        if (!arrListSurveyitems.isEmpty()) {
                            // The completion value and row id are stored on the view itself, and
                            // the click handler reads them back from the clicked view. For
                            // example, a survey with id 12 and extra 1 sends id 12 and completion
                            // 1.
                            LinContents.setTag(survey.getExtra());
                            LinContents.setId(survey.getId().intValue());




                            LinContents.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    final int complete = (Integer) view.getTag();

                                    // The activity's detail container id decides the path: if it
                                    // is found, the listener is notified; if not, a new question
                                    // activity opens.
                                    if (getActivity().findViewById(R.id.feedbacktwopanel_detail_container) != null) {

                                        listener.onSurveySelected(view.getId(), complete);
                                    } else {

                                        Intent intent = new Intent(getActivity(), FeedbackQuestionActivity.class);
                                        intent.putExtra("completed", complete);
                                        intent.putExtra("surveyid", view.getId());
                                        intent.putExtra("surveyname",survey.getName());

                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            ImgOpen.setVisibility(View.GONE);
                        }
                        LinParent.addView(LinContents);
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
            /*does the parent activity implement the callback interface*/
        try {
            if (activity instanceof OnSurveySelectedListener) {
                listener = (OnSurveySelectedListener) activity;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the fragment was created without arguments.
        this.level = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

        // Sets the activity title directly, apart from the value that setTitle returns.
        getActivity().setTitle("FeedBack");

        this.savedState = savedInstanceState;

        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Re-queries and rebuilds the list on every resume, so completion labels follow data
        // changed while another screen was shown.
        loadSurveys();
    }

    @Override
    protected String setTitle() {

        // Uses the same instance key as loadSurveys and takes the first module row for the survey
        // setting; when no row exists, the title is empty.
        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId),
                        CDModuleDao.Properties.SettingName.eq("ipad_module_survey"))
                .limit(1).unique();

        if(module == null) {

            return "";
        }
        else {

            return module.getModuleName();
        }
    }

    /**
     * A callback interface that a containing activity may implement
     * to be notified of survey selections.
     */
    public interface OnSurveySelectedListener {
        /**
         * Callback for when a survey has been selected.
         */
        public void onSurveySelected(int id, int completed);
    }
}
