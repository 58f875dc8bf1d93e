/*
 * Hosts the word-cloud form of DiscussionRoomListFragment and, when a result with code 31631
 * arrives, replaces it with a DiscussionFragment for the chosen room, found in the local room
 * table by the "id" int extra. The int level is kept in and restored from the saved-state bundle
 * under "level".
 */
package com.wellatia.main.view.discussion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.wellatia.main.CDRoomDao;
import com.wellatia.main.Room;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class WordcloudListActivity extends BaseActivity {
    int level;
    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);
        // Added only on first creation, since after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {

            DiscussionRoomListFragment fragment = DiscussionRoomListFragment.newWordCloudInstance();
            FragmentTransaction trans = getSupportFragmentManager()
                    .beginTransaction();
            trans.add(R.id.layout_main_new, fragment)
                    .commit();
        }else{
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode rather than requestCode; other codes leave the screen unchanged.
        switch (resultCode) {
            // open the discussion of the chosen room
            case 31631:
                DiscussionFragment discussionFragment = DiscussionFragment.newInstance(
                        (DaoHolder.daoSession.getCDRoomDao()
                                .queryBuilder()
                                .where(CDRoomDao.Properties.Id.eq(data.getIntExtra("id", -1)))
                                .unique()
                        ).getId()
                );

                FragmentManager sub = getSupportFragmentManager();
                FragmentTransaction trans = sub.beginTransaction();
                // Putting the replace on the back stack lets Back return to the word-cloud list.
                trans.addToBackStack(null);
                trans.replace(R.id.layout_main_new, discussionFragment)
                        .commit();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }
}
