/*
 * Hosts the room-list form of DiscussionRoomListFragment and, when a result with code 31631
 * arrives, replaces it with a DiscussionFragment for the chosen room. The room is looked up in the
 * local room table by the "id" int extra and its id passed on. The int level travels through the
 * saved-state bundle under "level".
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

public class RoomListActivity extends BaseActivity {

    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);
        // The list fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            DiscussionRoomListFragment fragment = DiscussionRoomListFragment.newRoomListInstance();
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
        // Branches on resultCode, not requestCode; any other code is ignored.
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
                // The replace goes on the back stack, so Back returns to the room list.
                trans.addToBackStack(null);
                trans.replace(R.id.layout_main_new, discussionFragment)
                        .commit();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level",  level);
    }
}
