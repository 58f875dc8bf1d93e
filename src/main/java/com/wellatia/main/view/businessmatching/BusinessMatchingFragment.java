/*
 * Hosts three tab pages (profile, match finding, meetings) in a pager that cannot be swiped, tied
 * to a sliding tab strip, and lets other code switch tabs by broadcast. onCreateView inflates the
 * layout and calls setupViewPager, which builds the adapter and wires the tab strip. onResume
 * registers a receiver for BM_SWITCH_TAB and onPause unregisters it, so tab-switch broadcasts are
 * handled only while the fragment is resumed. handleIntent reads the pager and adapter back from
 * rootView, so setupViewPager must have run first. The adapter keeps the live page instances, so
 * tab selection and broadcasts can call methods on those pages directly.
 */
package com.wellatia.main.view.businessmatching;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Module;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.view.CustomViewPager;
import com.wellatia.main.shared.view.SlidingTabLayout;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

/**
 * BusinessMatchingFragment is the fragment
 * which is responsible for hosting BusinessMatchingProfileFragment,
 * MatchFindingFragment and MeetingsFragment in a SlidingTabLayout
 */

public class BusinessMatchingFragment extends TitledFragment {
    /**
     * Inflated layout that holds the pager and the tabs; it is set in onCreateView and read by
     * setupViewPager and handleIntent, so both of those need onCreateView to have run.
     */
    private View rootView;

    /**
     * The argument bundle stays empty because the fragment takes no parameters.
     */
    public static BusinessMatchingFragment newInstance() {
        Bundle args = new Bundle();
        BusinessMatchingFragment fragment = new BusinessMatchingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * handleIntent
     * Handles a broadcasted Intent and decides how to forward user
     * to other pages in the three tabs.
     *
     * @param intent Intent
     */
    private void handleIntent(Intent intent) {
        CustomViewPager viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
        final BusinessMatchingPagerAdapter adapter = (BusinessMatchingPagerAdapter) viewPager.getAdapter();
        RuntimeException error = null;

        try {
            // The "type" extra picks the tab: "profile" goes to 0, "finding" to 1 and "meetings"
            // to 2; any other value changes nothing.
            if (intent.hasExtra("type")) {
                switch (intent.getStringExtra("type")) {
                    case "profile":
                        viewPager.setCurrentItem(0);
                        break;
                    case "finding":
                        viewPager.setCurrentItem(1);
                        break;
                    case "meetings":
                        viewPager.setCurrentItem(2);
                        // getItem returns the instance the pager holds, not a new
                        // fragment, so this acts on the page the user sees.
                        Fragment f = adapter.getItem(2);

                        if(f instanceof MeetingsFragment) {
                            MeetingsFragment m = (MeetingsFragment) f;

                            // With a userid extra, for example 42, the meetings page opens the
                            // meeting for that user; without it the page is put back into its list
                            // state.
                            if(intent.hasExtra("userid")) {
                                m.openMeeting(intent.getIntExtra("userid", 0));
                            } else {
                                m.statusStyleOf(MeetingsFragment.ViewState.LIST);
                            }
                        }
                        break;
                    default:
                }
            }
        } catch(NullPointerException e) {
            error = e;
        } catch(IndexOutOfBoundsException e) {
            error = e;
        }

        // Incase of exceptions, setup a default page
        if (error != null) {
            error.printStackTrace();
            setupViewPager();
        }
    }

    private void setupViewPager() {
        // In tab-bar mode the pages are nested in this fragment's child manager; otherwise they
        // are attached through the activity's manager.
        FragmentManager fragmentManager = CommonUtils.usesTabBarMode() ? getChildFragmentManager() : getActivity().getSupportFragmentManager();
        final BusinessMatchingPagerAdapter adapter = new BusinessMatchingPagerAdapter(fragmentManager);

        final CustomViewPager pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        // Swiping is off, so the page changes only through the tab strip, setCurrentItem or the
        // broadcast handler.
        pager.setPagingEnabled(false);
        pager.setVisibility(View.VISIBLE);
        pager.setAdapter(adapter);
        // A limit equal to the page count keeps all three pages attached, so the instances that
        // getItem returns stay the live ones.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down the pager asks its parents not to intercept the gesture, so an
                // outer scroller does not take it. Returning false leaves the event to normal
                // handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (v instanceof ViewGroup) {
                        ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                    }
                }

                return false;
            }
        });

        SlidingTabLayout tabs = (SlidingTabLayout) rootView.findViewById(R.id.tabs);
        // Each tab uses the business-matching tab layout, with its title and icon views taken from
        // the standard android ids.
        tabs.setCustomTabView(R.layout.segment_tab_businessmatching, android.R.id.title, android.R.id.icon);
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                // Ask user to turn on Matchmaking first if in 'finding' tab
                if (position == 1 && ((BusinessMatchingProfileFragment) adapter.getItem(0)).isMatchmakingOff()) {
                    CommonUtils.showDialog(getActivity(), "Business Matching", "Please turn on business matching features if you wish to proceed finding matches.");

                    // Go back to 'profile' tab after 500ms
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pager.setCurrentItem(0);
                        }
                    }, 500);
                } else {
                    // Call onResume in the current page to refresh data
                    if(position == 2) {
                        Fragment f = adapter.getItem(2);

                        if(f instanceof MeetingsFragment) {
                            MeetingsFragment m = (MeetingsFragment) f;
                            m.statusStyleOf(MeetingsFragment.ViewState.LIST);
                        }
                    }

                    // onResume is called directly on the selected page so that it reloads its data
                    // each time it is chosen, even though it is already attached.
                    adapter.getItem(position).onResume();
                }

            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout params on the root element are not
        // applied from a container.
        rootView = inflater.inflate(R.layout.fragment_businessmatching_main, null);

        setupViewPager();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here pairs with the registration in onResume, so no receiver outlives a
        // pause.
        BroadcastHelper.unregisterReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is registered on each resume. It forwards BM_SWITCH_TAB intents to
        // handleIntent.
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.BM_SWITCH_TAB, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleIntent(intent);
            }
        });
    }

    @Override
    protected String setTitle() {
        // The title is the module name from the row for the current event whose setting name is
        // the business-matching one; if there is no such row, the title is empty.
        Module m = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId), CDModuleDao.Properties.SettingName.eq("ipad_module_businessmatching")).limit(1).unique();
        return (m == null) ? "" : m.getModuleName();
    }


    /**
     * Pager adapter for BusinessMatchingFragment
     */
    private class BusinessMatchingPagerAdapter extends FragmentStatePagerAdapter implements SlidingTabLayout.IconPagerAdapter {
        /**
         * Filled once per adapter and updated with the instances the pager attaches; getItem returns these.
         */
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        /**
         * The three pages are created in tab order (profile, finding, meetings); the fixed
         * positions 0 to 2 used throughout the fragment depend on this order.
         */
        public BusinessMatchingPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(BusinessMatchingProfileFragment.newInstance());
            fragments.add(MatchFindingFragment.newInstance());
            fragments.add(MeetingsFragment.newInstance());
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass can return a fragment restored from saved state instead of the one
            // built in the constructor. Storing it keeps getItem pointing at the attached
            // instance.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, f);
            return f;
        }

        @Override
        public int getCount() {
            // The count is fixed at 3 to match the three fragments in the list.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "PROFILE";
                case 1:
                    return "FINDING";
                case 2:
                    return "MEETINGS";
                default:
                    return "Page " + position;
            }
        }

        @Override
        public int getIcon(int position) {
            switch (position) {
                case 0:
                    return R.drawable.icon_idcard;
                case 1:
                    return R.drawable.icon_magnifier_thick;
                case 2:
                    return R.drawable.icon_addressbook;
                default:
                    return 0;
            }
        }

        @Override
        public String getCustomIcon(int position) {
            return "";
        }
    }
}
