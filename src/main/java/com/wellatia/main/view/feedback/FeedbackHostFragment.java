package com.wellatia.main.view.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.Module;
import com.wellatia.main.Survey;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.v5.iwf2017.R;

/**
 * Hosts either FeedbackFragment or SurveyFeedbackFragment, depending on how the survey is displayed.
 */
public class FeedbackHostFragment extends FeedbackFragmentBase {

    private Survey survey;
    private boolean forced = false;

    public FeedbackHostFragment() {
    }

    @Override
    public boolean canNavigateNext() {
        // Back is refused while the host was opened with "forced" set to true and the survey is
        // not completed yet (the contained fragment marks it so on the same session entity).
        return forced && survey != null && survey.getExtra() != 1;
    }

    public static FeedbackHostFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackHostFragment fragment = new FeedbackHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_main_new, null);
        view.findViewById(R.id.pageTitleLL).setVisibility(View.GONE);

        int surveyId = getArguments().getInt("id");
        survey = DaoHolder.daoSession.getCDSurveyDao().queryBuilder().where(CDSurveyDao.Properties.Id.eq(surveyId)).unique();
        android.support.v4.app.Fragment containedFragment;

        // Surveys flagged 1 show every question on one page. All other surveys go through the
        // per-question pager.
        if (survey == null || survey.getDisplayInOnePage() == 1)
            containedFragment = SurveyFeedbackFragment.newInstance();
        else
            containedFragment = FeedbackFragment.newInstance();
        forced = getArguments().getBoolean("forced", false);
        // The child receives this fragment's arguments unchanged, including "id" and "forced".
        containedFragment.setArguments(getArguments());

        // The child is added once through getChildFragmentManager(), so its getParentFragment()
        // is this host.
        if (getChildFragmentManager().findFragmentById(R.id.layout_main_new) == null)
            getChildFragmentManager().beginTransaction().add(R.id.layout_main_new,
                    containedFragment).commit();

        return view;
    }

    @Override
    protected String setTitle() {
        String toolbarTitle = "";
        if (survey == null) {
            // When no survey is loaded, the title comes from the survey module. The event id is
            // AppState.eventId when linkedInstanceId is 0 and linkedInstanceId otherwise.
            Module surveyModule = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(
                    CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : Integer.valueOf(AppState.linkedInstanceId)),
                    CDModuleDao.Properties.SettingName.eq("ipad_module_survey")
            ).limit(1).unique();
            // No survey module gives an empty title.
            if (surveyModule == null) return "";
            toolbarTitle = surveyModule.getModuleName().trim();
        } else
            toolbarTitle = survey.getName().trim();
        return toolbarTitle;
    }
}
