/*
 * Action bar variant for PDF screens, built on BaseActivity. It installs its own bar with back,
 * annotation and grid buttons. It routes the annotation and grid buttons to the subclass's
 * addPdfAnnotation and openGridview. The annotation button is hidden unless the
 * "option_ipad_notetaking" option is on. Back presses go to the parent activity when this screen
 * is embedded in one of two named containers.
 */
package com.wellatia.main.ui;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.v5.iwf2017.R;

public abstract class PdfActivity extends BaseActivity {

    protected Activity self = this;

    protected abstract void openGridview();

    /**
     * This replaces the base setup entirely, so setupLogo is never called for PDF screens.
     */
    @Override
    protected void setupActionBar() {
        LayoutInflater inflater = getLayoutInflater();
        View l = inflater.inflate(R.layout.action_bar_pdf, null);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setCustomView(l);


            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setElevation(0);

            // The custom view is stretched to fill the action bar in both directions.
            ViewGroup.LayoutParams layoutParams = l.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            l.setLayoutParams(layoutParams);

            try {
                Toolbar parent = (Toolbar) l.getParent();
                parent.setPadding(0, 0, 0, 0);
                parent.setContentInsetsAbsolute(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        getSupportActionBar().getCustomView().findViewById(R.id.imageSlider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The option is read once, at setup, so changing it later has no effect until the bar is
        // rebuilt.
        if (CommonUtils.isOptionEnabled("option_ipad_notetaking")) {
            getSupportActionBar().getCustomView().findViewById(R.id.imageAnnotation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPdfAnnotation();
                }
            });
        } else {
            getSupportActionBar().getCustomView().findViewById(R.id.imageAnnotation).setVisibility(View.GONE);
        }


        getSupportActionBar().getCustomView().findViewById(R.id.imageGridview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGridview();
            }
        });
    }


    protected abstract void addPdfAnnotation();

    @Override
    public void onBackPressed() {
        // Parent containers are matched by simple class name, ignoring case, so renaming those
        // classes silently routes back presses to the default path.
        if (getParent() != null && (getParent().getClass().getSimpleName().equalsIgnoreCase("SessionActivityFragment") || getParent().getClass().getSimpleName().equalsIgnoreCase("TabFragmentActivity"))) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
