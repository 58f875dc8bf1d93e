/*
 * Hosts the exhibitor detail screen. On first creation it copies the "id" intent extra, or 0 when
 * absent, into a new detail fragment's arguments and places the fragment in the main container. On
 * recreation the fragment manager brings the fragment back, so only "level" is read from saved
 * state.
 */
package com.wellatia.main.view.exhibitor;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class ExhibitorDetailActivity extends BaseActivity {

    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        // The transaction runs only without saved state, so a restored fragment is not stacked
        // under a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("id", getIntent().getIntExtra("id", 0));
            ExhibitorDetailFragment f = ExhibitorDetailFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_main_new, f).commit();
        } else {
            level = savedInstanceState.getInt("level");
        }
    }


    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }



}
