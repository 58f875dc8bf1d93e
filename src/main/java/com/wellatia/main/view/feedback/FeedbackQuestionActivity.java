/*
 * Shows one survey by adding a FeedbackHostFragment built from the launching intent's survey id,
 * name, completion value and forced flag. A level value is saved and restored across recreation.
 * The back key is refused while the hosted fragment reports it can move on.
 */
package com.wellatia.main.view.feedback;

import android.content.Intent;
import android.os.Bundle;

import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class FeedbackQuestionActivity extends BaseActivity {

    private int level;

    /**
     * Refers either to the fragment created here or to the one the fragment manager restores;
     * onBackPressed reads it.
     */
    private FeedbackFragmentBase fragment;

    @Override
    protected void init(Bundle savedInstanceState) {

        setContentView(R.layout.activity_main_new);
        Intent intent = getIntent();

        // Absent extras fall back to 0, false, or null for the name.
        int surveyId = intent.getIntExtra("surveyid", 0);
        String surveyName = intent.getStringExtra("surveyname");
        int completed = intent.getIntExtra("completed", 0);
        boolean forced = intent.getBooleanExtra("forced", false);

        // The fragment is added only on first creation. After recreation, the framework restores
        // the existing fragment and the field is looked up from the fragment manager.
        if (savedInstanceState == null) {

            fragment = FeedbackHostFragment.newInstance();

            Bundle args = new Bundle();
            args.putInt("id", surveyId);
            args.putInt("comId", completed);
            args.putBoolean("forced", forced);
            // On first creation level still holds its default of 0, so "num" is 0 here.
            args.putInt("num", this.level);
            args.putString("name", surveyName);
            fragment.setArguments(args);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_main_new, fragment)
                    .commit();
        } else {

            level = savedInstanceState.getInt("level");
            fragment = (FeedbackFragmentBase) getSupportFragmentManager()
                    .findFragmentById(R.id.layout_main_new);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is refused with a toast while canNavigateNext() returns true.
        if(fragment != null && fragment.canNavigateNext()) {
            CommonUtils.showShortToast(getString(R.string.feedback_please_complete));
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }
}
