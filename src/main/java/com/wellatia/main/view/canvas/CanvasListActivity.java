/*
 * Hosts the canvas list fragment, hands it the launching intent's extras as its arguments, and
 * keeps a level value across recreation through saved state.
 */
package com.wellatia.main.view.canvas;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * This activity is responsible for showing canvas list fragment.
 */

public class CanvasListActivity extends BaseActivity {
    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = CanvasListFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().
                    beginTransaction().
                    add(R.id.layout_main_new, fragment)
                    .commit();
        } else {
            // level is read back only on recreation; on first creation it keeps the int default of
            // 0.
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }

}
