package com.wellatia.main.view.agenda;

import android.content.Intent;
import android.os.Bundle;

import com.wellatia.main.ui.AgendaActivity2;
import com.wellatia.main.view.briefcase.BriefcaseFragmentActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * Hosts the day agenda; the action bar's My Agenda button opens the bookmarked sessions.
 */
public class AgendaActivity extends AgendaActivity2 {
    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        // The fragment is added only on first creation; on recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_main_new, AgendaFragment.newInstance())
                    .commit();
        } else {
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    protected void onAgendaClicked() {
        startActivity(new Intent(this, BriefcaseFragmentActivity.class));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }
}
