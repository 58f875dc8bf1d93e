/*
 * Hosts a ProjectContentFragment in layout_main_new. On first creation it builds the fragment and
 * gives it the "projectid" intent extra as its "projectid" argument. On recreation it only
 * restores level from the saved state, and onSaveInstanceState stores level again.
 */
package com.wellatia.main.view.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * Activity hosting the project content page.
 */

public class ProjectContentActivity extends BaseActivity {

    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        // The fragment is built only on first creation, because after recreation the fragment
        // manager restores the fragment already attached, and adding a new one would put a second
        // copy in the same container.
        if (savedInstanceState == null) {

            Fragment fragment = ProjectContentFragment.create(level);
            Bundle bundle = new Bundle();
            // The extra defaults to 0 when the intent lacks it; the fragment reads this value back
            // from its arguments.
            bundle.putInt("projectid", getIntent().getIntExtra("projectid",0));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_main_new, fragment).commit();

        } else {
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // This key is the one init reads back when savedInstanceState is non-null.
        outState.putInt("level", level);
    }
}
