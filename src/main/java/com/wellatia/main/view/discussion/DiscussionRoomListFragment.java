/*
 * Lists the open rooms of one type for the current event in display order and keeps an empty-list
 * placeholder in step with ROOM_UPDATE broadcasts. The two factories choose type 1 or type 3, and
 * onCreateView queries the rooms, attaches an adapter built from the type, and registers the
 * receiver that onDestroyView removes. When exactly one room exists, the direct option is on and
 * tab-bar mode is off, the fragment replaces itself with that room's DiscussionFragment. setTitle
 * uses the queried rooms or the matching module's name.
 */
package com.wellatia.main.view.discussion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class DiscussionRoomListFragment extends TitledFragment
{
    /**
     * Queried once in onCreateView and not refreshed by the receiver; it drives only the
     * single-room redirect, the first placeholder state and the title.
     */
    private ArrayList<Room> rooms;
    private int roomType;

    public static DiscussionRoomListFragment newRoomListInstance()
    {
        DiscussionRoomListFragment fragment = new DiscussionRoomListFragment();

        Bundle args = new Bundle();
        args.putInt("type", 1);
        fragment.setArguments(args);
        return fragment;
    }

    public static DiscussionRoomListFragment newWordCloudInstance()
    {
        DiscussionRoomListFragment fragment = new DiscussionRoomListFragment();

        Bundle args = new Bundle();
        args.putInt("type", 3);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View root = inflater.inflate(R.layout.activity_discussion_room, null);

        // Defaults to 1 if the argument is missing.
        roomType = getArguments().getInt("type", 1);

        // Open rooms only (Closed 0) of this type in the current event, ascending by DisplayOrder.
        rooms = (ArrayList<Room>) DaoHolder.daoSession.getCDRoomDao().queryBuilder()
                .where(CDRoomDao.Properties.Type.eq(roomType),
                        new WhereCondition[]{CDRoomDao.Properties.Closed.eq(0), CDRoomDao.Properties.InstanceId.eq(AppState.eventId)})
                .orderAsc(new Property[]{CDRoomDao.Properties.DisplayOrder}).list();

        ListView roomList = (ListView) root.findViewById(R.id.discussion_room_list);

        // The adapter receives only the type, while rooms stays a separate list.
        final DiscussionRoomAdapter adapter = new DiscussionRoomAdapter(getActivity(), roomType);
        roomList.setAdapter(adapter);

        //update rooms when there is room update signal
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.ROOM_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.refresh();
                if (adapter.getCount() == 0)
                {
                    root.findViewById(R.id.discussion_nopost).setVisibility(View.VISIBLE);
                } else
                    root.findViewById(R.id.discussion_nopost).setVisibility(View.GONE);

            }
        });

        // Example: one open room, option_iphone_tabbardirect enabled and no tab-bar mode, so
        // layout_main_new is replaced by that room's DiscussionFragment.
        if (rooms.size() == 1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect") && !CommonUtils.usesTabBarMode())
        {
            DiscussionFragment fragment = DiscussionFragment.newInstance(rooms.get(0).getId());
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_main_new,fragment).commit();
        }

        if (rooms.size() == 0)
            root.findViewById(R.id.discussion_nopost).setVisibility(View.VISIBLE);

        return root;
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        BroadcastHelper.unregisterReceiver(this);
        super.onDestroyView();
    }

    @Override
    protected String setTitle()
    {
        // A single room supplies the title. Otherwise type 3 uses the word cloud module's name and
        // any other type the discussion module's name, or an empty string if no module matches the
        // event.
        if (rooms != null && rooms.size() == 1)
            return rooms.get(0).getRoomName();
        else
        {
            if (roomType == 3)
            {
                Module m = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                        .where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId),
                                new WhereCondition[]{CDModuleDao.Properties.SettingName.eq("ipad_module_wordcloud")}).limit(1).unique();
                return m != null ? m.getModuleName() : "";
            }
            else
            {
                Module m = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                        .where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId),
                                new WhereCondition[]{CDModuleDao.Properties.SettingName.eq("ipad_module_discussion")}).limit(1).unique();
                return m != null ? m.getModuleName() : "";
            }
        }
    }
}
