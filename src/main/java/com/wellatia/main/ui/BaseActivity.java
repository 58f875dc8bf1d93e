/*
 * Base screen for the app's activities. On create it installs a custom action bar, runs the
 * subclass's init, then sets the page title from the intent's extras. Each resume hands the
 * activity to GcmIntentService.launchPendingIntent. It hides the keyboard on taps outside the
 * focused field. Back presses pop the fragment back stack before falling back to the default
 * behaviour.
 */
package com.wellatia.main.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellatia.main.gcm.GcmIntentService;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.v5.iwf2017.R;

import java.util.Locale;

public abstract class BaseActivity extends PermissionActivity {

    protected Activity self = this;


    @Override
    protected void onResume() {
        super.onResume();

        GcmIntentService.launchPendingIntent(this);
    }

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();
        // init runs after the action bar exists so subclasses can adjust it. setTitle("") runs
        // last so its pageTitle lookup searches whatever content init installed. The empty string
        // makes setTitle fall back to the intent extras.
        init(savedInstanceState);
        setTitle("");
    }

    protected void setupActionBar() {
        // getSupportActionBar() returns null when the theme has no action bar; the resulting
        // NullPointerException is caught, and the whole bar setup, including the logo, is skipped.
        try {
            final LayoutInflater inflater = getLayoutInflater();
            View l = inflater.inflate(R.layout.action_bar, null);
            getSupportActionBar().setCustomView(l);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setElevation(0);

            // Remove the toolbar's default padding and content insets
            try {
                // In AppCompat the custom view sits inside a Toolbar. The cast and the inset reset
                // are guarded separately, so a failure here still lets the back button and logo be
                // wired.
                Toolbar parent = (Toolbar) l.getParent();
                parent.setPadding(0, 0, 0, 0);
                parent.setContentInsetsAbsolute(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            getSupportActionBar().getCustomView().findViewById(R.id.imageSlider).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            setupLogo();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    protected void setupLogo() {
        // A non-empty brand logo setting wins. Otherwise the bitmap "Logo_ForNavigationBar" is
        // tried, then "Logo". If neither loads, the image view keeps its layout default.
        String user_logo = CommonUtils.getBrandSetting("user_logo");
        if (user_logo != null && !user_logo.isEmpty()) {
            ImageUtil.displayPlainImage(user_logo, (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.imageLogo));
        } else {
            Bitmap logo = CommonUtils.loadBitmap("Logo_ForNavigationBar");
            if (logo == null) {
                logo = CommonUtils.loadBitmap("Logo");
            }
            if (logo != null) {
                ((ImageView) getSupportActionBar().getCustomView().findViewById(R.id.imageLogo)).setImageBitmap(logo);
            }
        }
    }

    /**
     * Hides the page title bar.
     */
    public void hideTitle() {
        if (findViewById(R.id.pageTitleLL) != null) {
            findViewById(R.id.pageTitleLL).setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of hideTitle(): shows the page title bar again.
     */
    public void showTitle() {
        if (findViewById(R.id.pageTitleLL) != null) {
            findViewById(R.id.pageTitleLL).setVisibility(View.VISIBLE);
        }
    }

    /***
     * Hides or shows the back button of the custom action bar
     */

    public void hideBackButton(Boolean hideSlide) {
        // This does nothing if there is no custom view or the view has no imageSlider, so it is
        // harmless on bars without a back button.
        if (getSupportActionBar().getCustomView() != null) {
            View htmlback = getSupportActionBar().getCustomView().findViewById(R.id.imageSlider);
            if (htmlback != null) {
                if (hideSlide) {
                    htmlback.setVisibility(View.GONE);
                } else {
                    htmlback.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void replaceFragment(int layoutId, Fragment newFragment) {
        // The replace is not added to the back stack, so onBackPressed counts no entry for it and
        // will finish the activity instead of undoing it.
        getSupportFragmentManager().beginTransaction().replace(layoutId, newFragment).commit();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        try {
            // Only an empty title triggers the fallback. "name" is checked after "title", so it
            // wins: with title="Agenda" and name="Keynote" the bar shows "KEYNOTE". Any failure,
            // such as a missing pageTitle view, is printed and ignored after super.setTitle has
            // already run.
            if ("".equals(title)) {
                if (getIntent().hasExtra("title"))
                    title = getIntent().getStringExtra("title");
                if (getIntent().hasExtra("name")) {
                    title = getIntent().getStringExtra("name");
                }
            }
            ((CTextView) findViewById(R.id.pageTitle)).setText(title.toString().toUpperCase(Locale.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击空白区域隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Raw screen coordinates are compared with the field's global
        // visible rectangle. The event is always passed on to super, so the tap still reaches its
        // target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // When fragments are stacked, the title bar is shown again before the top entry is popped
        // synchronously. This undoes a hideTitle done by the popped screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showTitle();
            getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
