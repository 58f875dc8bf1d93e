/*
 * Shows a single FloorplanFragment for the floorplan id passed in the id extra, falling back to 0.
 * The fragment is added only on first creation; on recreation the fragment manager restores it,
 * and level is carried across through onSaveInstanceState. onPause and onResume only call through
 * to the superclass.
 */
package com.wellatia.main.view.floorplan;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class FloorplanViewActivity extends BaseActivity
{
    int level;

    @Override
    protected void init(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_main_new);

        if (savedInstanceState == null) {
            FloorplanFragment fragment = FloorplanFragment.newInstance(getIntent().getIntExtra("id", 0));

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_main_new, fragment)
                    .commit();
        } else {
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putInt("level", level);
    }
}
