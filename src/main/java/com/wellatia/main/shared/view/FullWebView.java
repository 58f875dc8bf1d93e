/*
 * Full-screen activity that shows one web page through a FullWebViewFragment built from the
 * intent's "url" and "title" extras. The back key steps back through the page history held by that
 * fragment's WebView before it leaves the screen. Each resume starts a TimeTracker for the
 * viewContent event and the next pause stops it, so each visible stretch is timed once.
 */
package com.wellatia.main.shared.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Window;

import com.wellatia.main.shared.util.TimeTracker;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class FullWebView extends BaseActivity {

    private Fragment newFragment;

    /** Tracks the viewContent event for this screen */
    private TimeTracker tracker;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        // sets the layout
        if (savedInstanceState == null) {
            newFragment = FullWebViewFragment.newInstance(url, title);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_main_new, newFragment)
                    .commit();
        } else {
            newFragment = getSupportFragmentManager().findFragmentById(R.id.layout_main_new);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Relies on newFragment being the FullWebViewFragment added in init, with its
                    // view already created. Returning true in both branches marks the key as
                    // handled.
                    if (((FullWebViewFragment) newFragment).webView.canGoBack()) {
                        ((FullWebViewFragment) newFragment).webView.goBack();
                    } else {
                        super.onKeyDown(keyCode, event);
                    }
                    return true;
            }
        }

        // Other keys and key-up events get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (tracker != null) {
            tracker.stop();
            // Dropped so that onResume makes a fresh tracker for the next visible stretch.
            tracker = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker = new TimeTracker(getClass().getSimpleName(), "viewContent", true);
        // The item id extra defaults to 0 when it is absent.
        tracker.setPosition(getIntent().getIntExtra("itemid", 0));
        tracker.putExtra("url", getIntent().getStringExtra("url"));
        tracker.putExtra("fullscreen", "1");
        tracker.start();
    }
}
