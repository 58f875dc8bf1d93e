/*
 * Shows CanvasRoomFragment.newInstance(0) in the shared main layout. It is added only when there
 * is no saved state, so a recreated activity keeps its restored fragment and any room pages
 * stacked on it. The level field is written to the saved bundle under "level" and read back on
 * recreation.
 */
package com.wellatia.main.view.canvas;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * Hosts the canvas room list; a picked room's canvas list is put on this activity's back stack.
 */
public class CanvasRoomListActivity extends BaseActivity {
    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        // The fragment is added only on first creation; on recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_main_new, CanvasRoomFragment.newInstance(0))
                    .commit();
        } else {
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }
}
