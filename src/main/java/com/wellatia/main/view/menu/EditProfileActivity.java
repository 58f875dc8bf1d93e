/*
 * Sets the shared main layout, then places a new EditProfileFragment into R.id.layout_main_new
 * only when there is no saved state; the activity keeps no state of its own.
 */
package com.wellatia.main.view.menu;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * Hosts the edit profile fragment in the shared main layout (the profile module's screen).
 */
public class EditProfileActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        // The fragment is created only on first launch. On recreation the restored one is kept.
        if (savedInstanceState == null) {
            EditProfileFragment f = EditProfileFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_main_new, f).commit();
        }
    }
}
