/*
 * Hosts a DelegateFragment in the activity_main_new container and carries an int level through the
 * saved-state bundle under the key "level".
 */
package com.wellatia.main.view.delegate;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class DelegateActivity extends BaseActivity {
    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);
        // The fragment is placed only on first creation; after recreation the fragment manager
        // restores the existing one, and replacing it again would build a second instance.
        if (savedInstanceState == null) {
            DelegateFragment fragment = DelegateFragment.newInstance();
            FragmentTransaction trans = getSupportFragmentManager()
                    .beginTransaction();
            trans.replace(R.id.layout_main_new, fragment)
                    .commit();
        }else{
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }
}
