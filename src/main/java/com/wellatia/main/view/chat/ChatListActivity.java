/*
 * Hosts the chat tabs fragment in the shared main layout and keeps an int level across recreation
 * under the key "level".
 */
package com.wellatia.main.view.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class ChatListActivity extends BaseActivity {
    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);
        // Only the first creation adds the fragment, because after recreation the fragment manager
        // restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // first run, add the fragment
            Fragment fragment = ChatTabsFragment.newInstance(level);
            // The intent extras become the fragment's arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.layout_main_new, fragment).commit();
        } else {
            // restore the saved level
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }
}
