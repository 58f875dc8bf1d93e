/*
 * Shows the personnel list. init sets the shared main layout and, on a first start only, puts a
 * PersonnelFragment into its container. level is written to the saved state and read back from it
 * under the key "level".
 */
package com.wellatia.main.view.people;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * Hosts the personnel list fragment in the shared main layout.
 */
public class PersonnelFragmentActivity extends BaseActivity {
    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        // After recreation the fragment manager restores the fragment itself, so adding one again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            PersonnelFragment f = PersonnelFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_main_new, f).commit();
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
