/*
 * Hosts the exhibitor pager screen. On first creation it places a new pager fragment in the main
 * container; on recreation the fragment manager restores that fragment, and only "level" is read
 * from saved state.
 */
package com.wellatia.main.view.exhibitor;

import android.os.Bundle;
import android.view.WindowManager;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class ExhibitorFragmentActivity extends BaseActivity {
    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        if (savedInstanceState == null) {
            ExhibitorPagerFragment f = ExhibitorPagerFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_main_new, f).commit();
        } else {
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, not only at creation, so returning to this screen also starts
        // with the soft keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }




}
