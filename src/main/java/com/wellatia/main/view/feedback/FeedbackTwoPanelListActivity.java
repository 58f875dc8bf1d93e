/*
 * Hosts a single FeedbackPanelFragment, added on first creation with the activity's level and
 * cache directory, and keeps level across recreation through the saved state. The nested fragment
 * only inflates the survey list layout and supplies a title from the survey module row.
 */
package com.wellatia.main.view.feedback;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Module;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.io.File;

/**
 * An activity hosting the survey list panel.
 */
public class FeedbackTwoPanelListActivity extends BaseActivity {


    /**
     * Starts at 1, is overwritten from the saved state after recreation, and is written back in
     * onSaveInstanceState.
     */
    int level = 1;

    /**
     * Declared static and public with an empty constructor, as the framework needs in order to
     * recreate it.
     */
    public static class FeedbackPanelFragment extends TitledFragment {

        private static String TAG = "FeedbacktwopanelFragment";
        File cacheDir;
        private Bundle savedState;
        private View rootView;
        public Context activity;

        public FeedbackPanelFragment() {
        }

        static FeedbackPanelFragment newInstance(int level, File filesDir) {

            FeedbackPanelFragment fragment = new FeedbackPanelFragment();
            Bundle args = new Bundle();
            args.putInt("num", level);
            fragment.setArguments(args);

            // Assigned directly rather than through the arguments, so a fragment the framework
            // recreates through the empty constructor has a null cacheDir.
            fragment.cacheDir = filesDir;

            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            activity = this.getActivity();
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


            try {

                // detach a previously created view from its parent before inflating a new one
                if(this.rootView != null) {

                    ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
                    if(parentViewGroup != null) {

                        parentViewGroup.removeView(this.rootView);
                    }
                }

                // If inflation throws, rootView keeps its earlier value, which is null on the
                // first call, and that value is returned.
                this.rootView = inflater.inflate(R.layout.activity_feedbacktwopanel_list, container, false);
            }
            catch (InflateException ex) {

                Log.d(TAG, "error inflating");
                Log.d(TAG, ex.toString());
            }

            this.savedState = savedInstanceState;

            return this.rootView;
        }

        @Override
        protected String setTitle() {

            // When linkedInstanceId is 0, eventId is used as the key.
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
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {

            // On recreation no new fragment is added; the one the framework restores stays in
            // R.id.layout_main.
            FeedbackTwoPanelListActivity.FeedbackPanelFragment fragment = FeedbackTwoPanelListActivity.FeedbackPanelFragment.newInstance(this.level, getCacheDir());

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_main, fragment)
                    .commit();
        }
        else {

            this.level = savedInstanceState.getInt("level");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "level" key that init reads back.
        outState.putInt("level", this.level);
    }
}
