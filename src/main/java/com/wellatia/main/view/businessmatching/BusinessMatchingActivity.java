/*
 * Shows BusinessMatchingFragment in the shared main layout. init sets the content view first,
 * because the fragment is placed into R.id.layout_main_new, and it adds the fragment only when
 * there is no saved state. The level field is written to the saved bundle under "level" and is
 * read back from it on recreation.
 */
package com.wellatia.main.view.businessmatching;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * Hosts the business-matching tabs (profile, finding, meetings).
 */
public class BusinessMatchingActivity extends BaseActivity {
    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        // The fragment is added only on first creation; on recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_main_new, BusinessMatchingFragment.newInstance())
                    .commit();
        } else {
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }
}
