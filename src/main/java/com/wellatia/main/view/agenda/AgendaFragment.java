/*
 * Shows the agenda for the current event. It reads that event's days from the local database in
 * day order and then picks one of three paths. With no days it backs out and shows a toast. With
 * one day it hides the tab header and pager and shows a plain list. With several days it builds a
 * view pager and sliding tab strip, and selecting a tab switches the shared list adapter to that
 * day. The rows come from one ListView and its adapter, which is kept in a field; when bookmarks
 * are enabled, a server fetch refreshes that list after storing the results.
 */
package com.wellatia.main.view.agenda;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import android.os.AsyncTask;
import com.wellatia.main.CDDayDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Day;
import com.wellatia.main.Module;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.SlidingTabLayout;
import com.wellatia.main.sync.BookmarkMapper;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class AgendaFragment extends TitledFragment {
    /**
     * Inflated in onCreateView; both setup methods and the bookmark callback find their views
     * through it, so they depend on onCreateView having run first.
     */
    private View rootView;

    /**
     * The one list adapter, replaced on each setup and re-pointed to another day by the page
     * listener; it stays null when there are no days, which onResume checks.
     */
    private AgendaListAdapter adapter;

    public static AgendaFragment newInstance() {
        return new AgendaFragment();
    }

    /**
     * Single-day layout: hides the tab header and the pager, then binds the list to this day's id.
     * The scroll listener pauses image loading while the list scrolls or flings.
     */
    private void setupSingleDay(Day day) {
        rootView.findViewById(R.id.daysHeaderLL).setVisibility(View.GONE);
        rootView.findViewById(R.id.listview_container_agenda_pager).setVisibility(View.GONE);

        ListView listView = (ListView) rootView.findViewById(R.id.agenda_list_holder);

        adapter = new AgendaListAdapter(getActivity(), day.getId());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PauseOnScrollListener(
                ImageUtil.getImageLoader(), true, true));
    }

    /**
     * Multi-day layout, called only with more than one day. Each day becomes a pager page carrying
     * its id and name, and the tab strip is wired to that pager.
     */
    private void setupDayPager(final ArrayList<Day> days) {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        ArrayList<String> pageTitles = new ArrayList<String>();

        // Pages and titles are added in the same order as days, so a page position is also an
        // index into days; onPageSelected relies on this.
        for (int x = 0; x < days.size(); x++) {
            Bundle args = new Bundle();
            args.putLong("id", days.get(x).getId());
            args.putString("name", days.get(x).getDayName());
            fragments.add(AgendaDayFragment.newInstance(args));
            pageTitles.add(days.get(x).getDayName());
        }

        DayPagerAdapter mypageradapter = new DayPagerAdapter(getChildFragmentManager(), fragments, pageTitles);
        final ViewPager pager = (ViewPager) rootView.findViewById(R.id.listview_container_agenda_pager);

        pager.setAdapter(mypageradapter);

        final SlidingTabLayout slidingTabStrip = (SlidingTabLayout) rootView.findViewById(R.id.daysHeaderContainer_fragment);
        slidingTabStrip.setCustomTabView(R.layout.segment_agenda_days, R.id.dayName, R.id.icon);
        slidingTabStrip.setDistributeEvenly(true);
        slidingTabStrip.setViewPager(pager);

        ListView listView = (ListView) rootView.findViewById(R.id.agenda_list_holder);

        // The list starts on the first day, matching the pager's initial page 0.
        adapter = new AgendaListAdapter(getActivity(), days.get(0).getId());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PauseOnScrollListener(
                ImageUtil.getImageLoader(), true, true));

        // The strip's first child holds the tabs. The first tab is coloured as selected here
        // because ViewPager does not call onPageSelected for the page it starts on.
        final LinearLayout tabLayout = (LinearLayout) slidingTabStrip.getChildAt(0);
        tabLayout.getChildAt(0).setBackgroundColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
        ((CTextView) tabLayout.getChildAt(0).findViewById(R.id.dayName)).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));

        // The listener does its work only when a page is selected; the scroll callbacks are left
        // empty.
        slidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pager.requestLayout();
                pager.invalidate();

                // Moves the shared list to the chosen day; the adapter reloads its items and
                // notifies the list itself.
                adapter.setDayId(days.get(position).getId());

                // Repaints every tab. The selected one gets brand colours 1 and 2 for background
                // and text, and the rest get grey with white text.
                for (int i = 0; i < tabLayout.getChildCount(); i++) {
                    if (i == position) {
                        tabLayout.getChildAt(i).setBackgroundColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
                        ((CTextView) tabLayout.getChildAt(i).findViewById(R.id.dayName)).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
                    } else {
                        tabLayout.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.fancyGrey));
                        ((CTextView) tabLayout.getChildAt(i).findViewById(R.id.dayName)).setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        });
    }

    /**
     * Serves a fixed, prebuilt list of day fragments and titles. Returning POSITION_NONE makes
     * ViewPager treat each existing page as removed on a data change, so pages are rebuilt.
     */
    private class DayPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        private ArrayList<String> pageTitles;
        public FragmentManager fragmentManager;

        /**
         * Both lists are kept by reference and must stay index-aligned, since getItem and
         * getPageTitle read them with the same position.
         */
        public DayPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> pageTitles) {
            super(fm);
            this.fragmentManager = fm;
            this.fragments = fragments;
            this.pageTitles = pageTitles;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Asks the server for the user's agenda bookmarks, with objectid 0 and page 0, and expects a
     * JSON object back. The response is parsed into local storage on a background thread, then the
     * list is refreshed on the main thread. A JSONException while building the request is only
     * printed.
     */
    private void loadBookmarks() {
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.BOOKMARK_LIST)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("type", "agenda")
                    .addParam("objectid", 0)
                    .addParam("page", 0)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(final Object response) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        // The response text must hold a "bookmarks" array; if
                                        // parsing fails, the trace is printed and onPostExecute
                                        // still refreshes the list.
                                        JSONArray bookmarks = new JSONObject(response.toString())
                                                .getJSONArray("bookmarks");
                                        new BookmarkMapper().parseArray(bookmarks);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    try {
                                        // The adapter is taken from the ListView rather than the
                                        // field, so whatever adapter is attached gets refreshed; a
                                        // null met on the way is caught and printed.
                                        ListView listView = (ListView) rootView.findViewById(R.id.agenda_list_holder);
                                        BaseListAdapter adapter = (BaseListAdapter) listView.getAdapter();
                                        // Refresh first, then notify, so rows rebind and re-read
                                        // bookmark state from the database.
                                        adapter.refresh();
                                        adapter.notifyDataSetChanged();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.execute();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String message) {
                            // Network errors are printed and shown through the shared REST error
                            // message; no retry follows.
                            error.printStackTrace();
                            CommonUtils.showRestError();
                        }
                    }).send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_agenda_fragment, null);
        // The same event key choice (linkedInstanceId when non-zero, else eventId) is used in setTitle;
        // the two must stay in step.
        ArrayList<Day> days
                = (ArrayList<Day>) DaoHolder.daoSession.getCDDayDao().queryBuilder()
                .orderAsc(new Property[]{CDDayDao.Properties.Day})
                .where(CDDayDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId),
                        new WhereCondition[0])
                .list();

        // With no days, the fragment backs out, shows a toast, and still returns the inflated
        // view; adapter stays null.
        if (days.size() == 0) {
            getActivity().onBackPressed();
            CommonUtils.showShortToast("No Agenda is available");
            return rootView;
        }

        // Exactly one day gets the simple list; two or more get the tabbed pager.
        if (days.size() > 1) {
            setupDayPager(days);
        } else {
            setupSingleDay(days.get(0));
        }

        // The same option decides in the adapter whether bookmark buttons appear, so the fetch
        // runs only when they can be shown.
        if (CommonUtils.isOptionEnabled("option_ipad_bookmarks"))
            loadBookmarks();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds visible rows on return to the screen so bookmark state, which bindView reads
        // from the database, is current.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected String setTitle() {
        // Finds the first module with setting "ipad_module_agenda" for the same event key as the
        // day query; the title is its name, or an empty string when none exists.
        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId
                                .eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId),
                        new WhereCondition[]{CDModuleDao.Properties.SettingName.eq("ipad_module_agenda")})
                .limit(1).unique();
        return (null == module) ? "" : module.getModuleName();
    }
}
