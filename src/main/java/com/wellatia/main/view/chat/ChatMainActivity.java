/*
 * Hosts a ChatMainFragment for the channel named by the "channelId" intent extra (0 when absent)
 * in the shared main layout, and keeps an int level across recreation.
 */
package com.wellatia.main.view.chat;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class ChatMainActivity extends BaseActivity{
    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);
        // The fragment is added only on first creation. On recreation the fragment manager
        // restores it with its own state, and only level is read back here.
        if (savedInstanceState == null) {
            // first run, add the fragment
            ChatMainFragment frag = ChatMainFragment.newInstance(getIntent().getIntExtra("channelId", 0));
            getSupportFragmentManager().beginTransaction().add(R.id.layout_main_new, frag).commit();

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
