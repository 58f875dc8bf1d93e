/*
 * Lists the current event's floorplans in display order, or jumps straight to the only floorplan
 * when there is exactly one and the app settings allow it. The screen title comes from the
 * floorplan module's configured name.
 */
package com.wellatia.main.view.floorplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellatia.main.CDFloorplanDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Floorplan;
import com.wellatia.main.Module;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

public class FloorplanListFragment extends TitledFragment
{
    public static FloorplanListFragment newInstance()
    {
        return new FloorplanListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.activity_discussion_room, null);

        ArrayList<Floorplan> floorplans = (ArrayList<Floorplan>) DaoHolder.daoSession.getCDFloorplanDao().queryBuilder()
                .where(CDFloorplanDao.Properties.InstanceId.eq(AppState.eventId))
                .orderAsc(CDFloorplanDao.Properties.DisplayOrder)
                .list();

        // The direct jump needs all three conditions: exactly one floorplan, tab bar mode off and
        // the tabbardirect option on; zero or several floorplans always show the list.
        if (floorplans.size() == 1 && !CommonUtils.usesTabBarMode() && CommonUtils.isOptionEnabled("option_iphone_tabbardirect")) {
            Floorplan floorplan = floorplans.get(0);

            Intent intent = new Intent(getActivity(), FloorplanViewActivity.class);
            intent.putExtra("id", floorplan.getFloorplanId());
            intent.putExtra("name", floorplan.getName());
            getActivity().startActivity(intent);
            // Finishing the host activity replaces the list screen with the floorplan viewer; the
            // inflated view is still returned, but its list is never filled.
            getActivity().finish();
        } else {
            ListView listView = (ListView) rootView.findViewById(R.id.discussion_room_list);

            // The adapter handles row clicks itself, so no item listener is set on the list view.
            FloorplanGridAdapter gridAdapter = new FloorplanGridAdapter(getActivity(), floorplans);

            listView.setAdapter(gridAdapter);
        }

        return rootView;
    }

    @Override
    protected String setTitle()
    {
        // Looks up this event's module row for the floorplan setting; with no such row the title
        // is empty.
        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(
                        CDModuleDao.Properties.InstanceId.eq(AppState.eventId),
                        CDModuleDao.Properties.SettingName.eq("ipad_module_floorplan")
                )
                .limit(1)
                .unique();

        return module == null ? "" : module.getModuleName();
    }
}
