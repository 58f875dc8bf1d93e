/*
 * Screen that hosts the regular poll list. On first creation it adds a PollFragment built with
 * level. After recreation it only restores level, since the fragment manager brings the fragment
 * back itself. onSaveInstanceState stores level for that restore.
 */
package com.wellatia.main.view.poll;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class PollQuestionListActivity extends BaseActivity {

    private static String TAG = "PollQuestionListActivity";
    int level = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            // During initial setup, plug in the details fragment.
            PollFragment pollFragment = PollFragment.newInstance(level, getCacheDir());
            getSupportFragmentManager().beginTransaction().add(R.id.layout_main, pollFragment).commit();
        } else {
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("level", level);
    }
}
