/*
 * Hosts AgendaFragment in the activity_main_new container. On first creation it adds a new
 * AgendaFragment with an empty Bundle. After recreation the fragment manager restores the existing
 * fragment, so only level is read back from the saved state.
 */
package com.wellatia.main.view.briefcase;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class BriefcaseFragmentActivity extends BaseActivity {
    /**
     * Saved and restored under the key "level".
     */
    private int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            AgendaFragment agendaFragment = AgendaFragment.newInstance(bundle);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.layout_main_new, agendaFragment)
                    .commit();
        } else {
            this.level = savedInstanceState.getInt("level");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }
}
