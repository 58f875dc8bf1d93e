/*
 * Places AgendaFragment in the main layout and swaps the base action bar for the agenda bar.
 * setupActionBar inflates that bar and clears the toolbar's padding and insets. It wires the back
 * image to onBackPressed, then the My Agenda button, which opens BriefcaseFragmentActivity when
 * the bookmarks option is on. The level field is only carried across recreation through the saved
 * state.
 */
package com.wellatia.main.view.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.main.view.briefcase.BriefcaseFragmentActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * Hosts the day agenda; the action bar's My Agenda button opens the bookmarked sessions.
 * Uses the agenda action bar layout in place of the base one.
 */
public class AgendaActivity extends BaseActivity {
    /**
     * Starts at 0 on first creation and is saved and restored under the key "level".
     */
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

    /**
     * Protected, so a subclass can override where My Agenda leads.
     */
    protected void onAgendaClicked() {
        startActivity(new Intent(this, BriefcaseFragmentActivity.class));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }

    @Override
    protected void setupActionBar() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent and then attached by setCustomView, so getParent below is the
        // view that hosts it.
        View l = inflater.inflate(R.layout.action_bar_agenda, null);
        getSupportActionBar().setCustomView(l);

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setElevation(0);
        // If the host is not a Toolbar, the cast throws and is caught, leaving the default padding
        // and insets, and the rest of the setup still runs.
        try {
            Toolbar parent = (Toolbar) l.getParent();
            // Padding and content insets are zeroed so the custom bar can span the full width.
            parent.setPadding(0, 0, 0, 0);
            parent.setContentInsetsAbsolute(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The imageSlider image acts as Back.
        getSupportActionBar().getCustomView().findViewById(R.id.imageSlider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Buttons are wired before the logo, both on the agenda layout set above.
        setupAgendaButtons();
        setupLogo();
    }

    private void setupAgendaButtons() {
        // Without the bookmarks option the whole My Agenda container is hidden, not just the icon.
        if (CommonUtils.isOptionEnabled("option_ipad_bookmarks")) {
            getSupportActionBar().getCustomView().findViewById(R.id.imageMyAgenda).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAgendaClicked();
                }
            });
            // The icon is loaded from the asset named Button_MyAgenda.
            CommonUtils.setAssetDrawable((ImageView) getSupportActionBar().getCustomView().findViewById(R.id.ivImageMyAgenda), "Button_MyAgenda");
        } else {
            getSupportActionBar().getCustomView().findViewById(R.id.rlImageMyAgenda).setVisibility(View.GONE);
        }
    }
}
