/*
 * Hosts the exhibitor screen: onCreateView inflates the layout, clears the content container and
 * places an ExhibitorSearchFragment in it. While the fragment is resumed, it listens for the
 * BM_SWITCH_TAB broadcast and hands each intent to handleTabSwitch. That method picks a page of
 * the layout's CustomViewPager from the intent's "type" extra. The title comes from the exhibitor
 * module row of the current event.
 */
package com.wellatia.main.view.exhibitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Module;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.view.CustomViewPager;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.view.businessmatching.MeetingsFragment;
import com.wellatia.v5.iwf2017.R;

public class ExhibitorPagerFragment extends TitledFragment {

    /**
     * Set in onCreateView and read by handleTabSwitch to find the pager, so tab switches depend on
     * the view having been created.
     */
    private View rootView;

    public ExhibitorPagerFragment() {

    }

    public static ExhibitorPagerFragment newInstance() {
        Bundle args = new Bundle();

        ExhibitorPagerFragment frag = new ExhibitorPagerFragment();
        frag.setArguments(args);
        return frag;
    }

    private void handleTabSwitch(Intent intent) {

        // get views
        CustomViewPager pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        // The pager's adapter is cast to TabPagerAdapter so that getItem can be read from it in
        // the meetings case.
        TabPagerAdapter pagerAdapter = (TabPagerAdapter) pager.getAdapter();

        try {

            if(intent.hasExtra("type")) {

                String type = intent.getStringExtra("type");
                // The "type" values map as finding to 0, exhibitor to 1 and meetings to 2. Any
                // other value leaves -1, which matches no case below and changes nothing.
                int selectIndex = -1;
                switch(type) {
                    case "finding":
                        selectIndex = 0;
                        break;
                    case "exhibitor":
                        selectIndex = 1;
                        break;
                    case "meetings":
                        selectIndex = 2;
                        break;
                }

                switch(selectIndex) {

                    // The meetings case shows pager page 1. If that page's fragment is a
                    // MeetingsFragment, it opens the meeting for the "userid" extra when present
                    // (0 if no int is stored there) or else switches it to its list state.
                    case 2:
                        // set tab
                        pager.setCurrentItem(1);

                        // load specific meeting or go to meetings list
                        Fragment mFragment = pagerAdapter.getItem(1);

                        if(mFragment instanceof MeetingsFragment) {
                            MeetingsFragment mtFragment = (MeetingsFragment) mFragment;
                            if (intent.hasExtra("userid")) {

                                mtFragment.openMeeting(intent.getIntExtra("userid", 0));
                            } else {

                                mtFragment.statusStyleOf(MeetingsFragment.ViewState.LIST);
                            }
                        }

                        break;
                    // Both finding and exhibitor show pager page 0.
                    case 0:
                    case 1:
                        // set tab
                        pager.setCurrentItem(0);
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {

            // A missing view, adapter or page, or an out-of-range index, is printed and swallowed,
            // so the switch stops at the step that failed.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exhibitor_list, container, false);

        final ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.activity_agendacontent);

        // Removes any children already in the container before the search fragment is placed
        // there.
        viewGroup.removeAllViews();

        ExhibitorSearchFragment fragment = ExhibitorSearchFragment.newInstance();

        FragmentManager manager = getFragmentManager();
        // Replaces whatever fragment the manager from getFragmentManager already holds under the
        // container id.
        manager.beginTransaction().replace(R.id.activity_agendacontent, fragment).commit();

        return rootView;
    }

    @Override
    public void onPause() {

        super.onPause();

        // Paired with the registration in onResume, so the receiver runs only while this fragment
        // is resumed.
        BroadcastHelper.unregisterReceiver(this);
    }

    @Override
    public void onResume() {

        // A new receiver is registered on each resume and removed again in onPause.
        super.onResume();

        // broadcast registration
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.BM_SWITCH_TAB, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                handleTabSwitch(intent);
            }
        });
    }

    @Override
    protected String setTitle() {

        // Takes the first module row for the current event whose setting name marks the exhibitor
        // module; when no row exists, the title is empty.
        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId),
                        CDModuleDao.Properties.SettingName.eq("ipad_module_exhibitor"))
                .limit(1).unique();

        if(module == null) {

            return "";
        }
        else {
            return module.getModuleName();
        }
    }

    // ViewPager Adapter
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * These hold the fragments for pages 0 and 1; getItem returns the fields as they are and
         * returns null for any other position.
         */
        Fragment exhibitorFragment;
        Fragment meetingsFragment;

        protected TabPagerAdapter() {
            super(null);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragmentToShow = null;

            switch (i) {
                case 0:
                    fragmentToShow = exhibitorFragment;
                    break;

                case 1:
                    fragmentToShow = meetingsFragment;
                    break;
            }
            return fragmentToShow;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two cases handled in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";

            switch (position) {
                case 0:
                    title = "EXHIBITOR";
                    break;

                case 1:
                    title = "MEETINGS";
                    break;

                default:
                    // Reached only for positions outside the two pages, giving labels such as
                    // "Page 2".
                    title = "Page " + position;
                    break;
            }
            return title;
        }
    }
}
