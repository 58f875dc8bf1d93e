/*
 * Lists the canvas rooms of the current event and, in one case, jumps straight into a single room.
 * onCreateView queries non-hidden rooms of type "2" for AppState.eventId, ordered by DisplayOrder,
 * and sets a DiscussionRoomAdapter built with type 2 on the list. When there is exactly one room,
 * the tab-bar-direct option is on and tab bar mode is off, it replaces the main layout with a
 * CanvasListFragment. That fragment receives the room's roomid and name, the two arguments
 * CanvasListFragment reads.
 */
package com.wellatia.main.view.canvas;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.Module;
import com.wellatia.main.Room;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.view.discussion.DiscussionRoomAdapter;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

public class CanvasRoomFragment extends TitledFragment {
    Activity activity;

    public static CanvasRoomFragment newInstance (int roomId){
        CanvasRoomFragment el = new CanvasRoomFragment();
        return el;
    }
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_discussion_room, null);

        // The queried rooms only decide whether to jump directly; the adapter receives just the
        // activity and the type.
        ArrayList<Room> rooms = (ArrayList<Room>)DaoHolder.daoSession.getCDRoomDao().queryBuilder()
                .where(CDRoomDao.Properties.Type.eq("2"), new WhereCondition[]{CDRoomDao.Properties.InstanceId.eq(AppState.eventId), CDRoomDao.Properties.Hidden.eq(0)})
                .orderAsc(CDRoomDao.Properties.DisplayOrder)
                .list();

        DiscussionRoomAdapter adapter = new DiscussionRoomAdapter(getActivity(),2);
        ((ListView) v.findViewById(R.id.discussion_room_list)).setAdapter(adapter);

        if(rooms.size() == 1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect") && !CommonUtils.usesTabBarMode()) {
            Room room = rooms.get(0);
            Fragment listFragment = CanvasListFragment.newInstance();
            Bundle b = new Bundle();
            b.putInt("roomid", room.getId().intValue());
            b.putString("name", room.getRoomName());
            listFragment.setArguments(b);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_main_new, listFragment)
                    .commit();
        }

        return v;
    }

    @Override
    protected String setTitle(){
        // The title comes from this event's module whose setting name is ipad_module_canvas; when
        // no such module exists, the title is empty.
        Module canvasModule = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId), new WhereCondition[]{CDModuleDao.Properties.SettingName.eq("ipad_module_canvas")})
                .limit(1)
                .unique();
        return (canvasModule != null)
                ? canvasModule.getModuleName()
                : "";
    }
}
