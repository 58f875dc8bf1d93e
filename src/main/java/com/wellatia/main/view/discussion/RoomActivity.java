/*
 * Hosts a DiscussionFragment for the room id in the "roomid" int extra, 0 when absent, adding it
 * only on first creation so a recreated activity keeps the fragment the manager restored.
 */
package com.wellatia.main.view.discussion;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class RoomActivity extends BaseActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);
        if (savedInstanceState == null) {
            DiscussionFragment fragment = DiscussionFragment.newInstance(getIntent().getIntExtra("roomid", 0));

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.layout_main_new, fragment).commit();
        }
    }
}
