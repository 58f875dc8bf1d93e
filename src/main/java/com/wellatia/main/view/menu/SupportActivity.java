/*
 * Sets the main layout and attaches a new SupportFragment to the layout_main_new container.
 */
package com.wellatia.main.view.menu;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * SupportActivity.
 * Description: Hosts the support fragment.
 */
public class SupportActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_main_new);

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would duplicate it.
        if (savedInstanceState == null)
        {
            SupportFragment supportFragment = SupportFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_main_new, supportFragment).commit();
        }
    }
}
