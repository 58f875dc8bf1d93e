/*
 * Shows the event dashboard: a vertical feed list topped by an optional auto-sliding banner pager
 * and an optional "write a post" header, with pull-to-refresh that downloads all event data.
 * onCreate builds the banner timer runnable, onCreateView loads the banners and builds the
 * headers, and the lifecycle and sliding-menu callbacks start and stop that runnable through the
 * shared Handler. A refresh parses every section of the download response into the local database,
 * then reloads the FeedAdapter and reports by toast whether the item count changed. A FEED_UPDATE
 * broadcast receiver, registered in onStart and removed in onStop, also reloads the feed.
 */
package com.wellatia.main.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.wellatia.main.Banner;
import com.wellatia.main.CDAttachmentDao;
import com.wellatia.main.CDBannerDao;
import com.wellatia.main.CDCheckinDao;
import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDDayDao;
import com.wellatia.main.CDFeedDao;
import com.wellatia.main.CDFileDao;
import com.wellatia.main.CDInfoPageDao;
import com.wellatia.main.CDLanguageDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDPersonnelDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.CDProjectDao;
import com.wellatia.main.CDProjectFolderDao;
import com.wellatia.main.CDQuizDao;
import com.wellatia.main.CDQuizQuestionDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.CDSchedulePersonnelDao;
import com.wellatia.main.CDSettingDao;
import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.CDSurveyItemDao;
import com.wellatia.main.CDTweetDao;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.sync.AttachmentParser;
import com.wellatia.main.sync.CheckinMapper;
import com.wellatia.main.sync.ContentMapper;
import com.wellatia.main.sync.FeedParser;
import com.wellatia.main.sync.FileParser;
import com.wellatia.main.sync.InfoPageParser;
import com.wellatia.main.sync.LanguageParser;
import com.wellatia.main.sync.ModuleSync;
import com.wellatia.main.sync.PersonnelSync;
import com.wellatia.main.sync.ProjectFolderSync;
import com.wellatia.main.sync.ProjectSync;
import com.wellatia.main.sync.QuizQuestionSync;
import com.wellatia.main.sync.QuizSync;
import com.wellatia.main.sync.RoomSync;
import com.wellatia.main.sync.ScheduleSync;
import com.wellatia.main.sync.SchedulePersonnelParser;
import com.wellatia.main.sync.SettingParser;
import com.wellatia.main.sync.SurveyItemParser;
import com.wellatia.main.sync.SurveyParser;
import com.wellatia.main.sync.TweetParser;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.shared.util.LogoutUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.CustomViewPager;
import com.wellatia.v5.iwf2017.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.greendao.query.WhereCondition;

public class DashboardFragment extends Fragment {
    /**
     * bannerIntervalMs is the auto-slide delay in milliseconds. currentPage is the pager index the
     * next tick moves to; it only ever grows, which works because the adapter reports
     * Integer.MAX_VALUE pages.
     */
    private int bannerIntervalMs, currentPage = 0;
    /**
     * Banners for the current event, loaded in onCreateView before the banner header is built. The
     * timer and BannerPagerAdapter both read this list.
     */
    private ArrayList<Banner> banners;
    /**
     * A self-reposting tick: each run advances the banner and schedules itself again on handler,
     * so it keeps running until removeCallbacks clears it.
     */
    private Runnable bannerRunnable;
    private Handler handler;
    private CustomViewPager bannerPager;
    private LayoutInflater inflater;
    /**
     * Shared by the refresh, the lifecycle reloads and the broadcast receiver. It is null until
     * onCreateView, hence the null checks in onResume and in the receiver.
     */
    private FeedAdapter feedAdapter;

    /**
     * This function returns a new fragment with all the values set.
     */
    public static DashboardFragment newInstance() {
        Bundle args = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends one POST to the download-all endpoint. On success it stores every returned section,
     * reloads the feed and ends the swipe spinner; on error it shows the REST error and ends the
     * spinner. The spinner is passed in so that both listeners can stop it.
     */
    private void refreshAll(final SwipeRefreshLayout swipeRefresh) {
        // Captured before the request so it can be compared with the count after reloadFeed. For
        // example, 20 before and 23 after gives the positive toast, while 20 and 20 gives the
        // negative one.
        final int itemCountBefore = feedAdapter.getItemCount();
        try {
            // The timestamp param comes from the stored "DownloadAll" mark, which is advanced
            // after parsing below, so each refresh sends the mark left by the previous one.
            RestCall.post().setUrl(ApiEndpoints.downloadAllUrl)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("timestamp", CommonUtils.getMaxTimeStamp("DownloadAll"))
                    .addParam("allinstances", "yes")
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(final Object result) {
                            // Parsed and stored first, so the feed reload and count check below
                            // see what the refresh brought.
                            new Runnable() {
                                @Override
                                public void run() {
                                    new LanguageParser().parseArray(((JSONObject) result).optJSONArray("languages"));
                                    new ModuleSync().parseArray(((JSONObject) result).optJSONArray("modules"));
                                    new SettingParser().parseArray(((JSONObject) result).optJSONArray("settings"));
                                    new SurveyParser().parseArray(((JSONObject) result).optJSONArray("surveys"));
                                    new SurveyItemParser().parseArray(((JSONObject) result).optJSONArray("surveyitems"));
                                    new ScheduleSync().parseArray(((JSONObject) result).optJSONArray("schedule"));
                                    new ContentMapper().parseArray(((JSONObject) result).optJSONArray("contents"));
                                    new QuizSync().parseArray(((JSONObject) result).optJSONArray("quizzes"));
                                    new QuizQuestionSync().parseArray(((JSONObject) result).optJSONArray("quizquestions"));
                                    new PersonnelSync().parseArray(((JSONObject) result).optJSONArray("personnels"));
                                    new AttachmentParser().parseArray(((JSONObject) result).optJSONArray("attachments"));
                                    new InfoPageParser().parseArray(((JSONObject) result).optJSONArray("infopages"));
                                    new ProjectSync().parseArray(((JSONObject) result).optJSONArray("projects"));
                                    new ProjectFolderSync().parseArray(((JSONObject) result).optJSONArray("projectfolders"));
                                    new RoomSync().parseArray(((JSONObject) result).optJSONArray("rooms"));
                                    new CheckinMapper().parseArray(((JSONObject) result).optJSONArray("checkins"));
                                    new FileParser().parseArray(((JSONObject) result).optJSONArray("files"));
                                    new SchedulePersonnelParser().parseArray(((JSONObject) result).optJSONArray("schedulepersonnel"));
                                    new TweetParser().parseArray(((JSONObject) result).optJSONArray("tweets"));
                                    new FeedParser().parseArray(((JSONObject) result).optJSONArray("feeds"));
                                    // Passes the listed DAO classes to
                                    // CommonUtils.updateMaxTimeStamp under the same "DownloadAll"
                                    // key the request read. It runs only after every parser has
                                    // stored its section.
                                    CommonUtils.updateMaxTimeStamp("DownloadAll", new Class[]{
                                            CDLanguageDao.class, CDModuleDao.class, CDSettingDao.class, CDSurveyDao.class,
                                            CDSurveyItemDao.class, CDScheduleDao.class, CDContentDao.class, CDQuizDao.class,
                                            CDQuizQuestionDao.class, CDPersonnelDao.class, CDAttachmentDao.class, CDInfoPageDao.class,
                                            CDProjectDao.class, CDProjectFolderDao.class, CDRoomDao.class, CDCheckinDao.class,
                                            CDFileDao.class, CDSchedulePersonnelDao.class, CDDayDao.class,
                                            CDBannerDao.class, CDTweetDao.class, CDFeedDao.class});
                                    // The broadcast goes out only when the response has a
                                    // non-empty "feeds" array; a missing or empty array sends
                                    // nothing. Receivers such as the one registered in onStart
                                    // then reload their feed.
                                    if (((JSONObject) result).optJSONArray("feeds") != null && ((JSONObject) result).optJSONArray("feeds").length() > 0) {
                                        BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.FEED_UPDATE);
                                    }
                                }
                            }.run();
                            // reloadFeed runs after the parsing above, so the count compared next
                            // includes any feed rows just stored.
                            feedAdapter.reloadFeed();
                            CommonUtils.getPrefs().edit().putLong("lastSeen", System.currentTimeMillis()).apply();
                            if (itemCountBefore == feedAdapter.getItemCount()) {
                                CommonUtils.showShortToast(AppState.appContext.getResources().getString(R.string.main_refresh_negative));
                            } else {
                                CommonUtils.showShortToast(AppState.appContext.getResources().getString(R.string.main_refresh_positive));
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception e, String errorCode) {
                            e.printStackTrace();
                            CommonUtils.showRestError();
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    })
                    .send();
        } catch (JSONException e) {
            // Building the request can throw JSONException. The refresh is then skipped with a log
            // entry, and the spinner is left as it is.
            e.printStackTrace();
            Log.e("StartFragment", "Exeception in swipe refresh. This poll skipped. " + e.getMessage());
        }
    }

    /**
     * Inflates the banner header, puts a BannerPagerAdapter on its pager and sizes the header to
     * the screen width. It also stores the pager in bannerPager, which the timer checks before it
     * moves anything.
     */
    private View createBannerHeader() {
        View topView = inflater.inflate(R.layout.segment_header_imageslider, null);
        bannerPager = (CustomViewPager) topView.findViewById(R.id.pager);
        bannerPager.setPagingEnabled(false);
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getActivity().getApplicationContext()); // Creating Pager Adapter for View Pager
        bannerPager.setAdapter(bannerPagerAdapter); //Setting Adapter to Pager
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The height is the width times 0.5625, cut to an int: a 1080-pixel-wide screen gives a
        // 1080 x 607 header.
        topView.setLayoutParams(new AbsListView.LayoutParams(displaymetrics.widthPixels, (int) (displaymetrics.widthPixels * 0.5625)));
        return topView;
    }

    /**
     * Inflates the "write a post" header showing the current user's picture; tapping anywhere on
     * it opens PostFeedActivity.
     */
    private View createProfileHeader() {
        View topView = inflater.inflate(R.layout.segment_header_editpost, null);
        // The profile is matched on UserId against AppState.userId. No match yields an empty
        // Profile, so the image logic below still runs.
        Profile profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder()
                .where(CDProfileDao.Properties.UserId.eq(AppState.userId), new WhereCondition[0])
                .limit(1)
                .unique();
        if (profile == null) {
            profile = new Profile();
        }
        // A thumbnail counts only when it is non-null, non-empty and not "default.png"; only then
        // is the picture loaded by the profile's user id.
        if (profile.getThumbnail() != null && !profile.getThumbnail().isEmpty() && !profile.getThumbnail().equals("default.png")) {
            ImageUtil.loadProfileImage(profile.getUserId(), (ImageView) topView.findViewById(R.id.image_feed_profilepic));
        }else{
            // For a missing profile or a default thumbnail, id 0 is passed to ImageUtil instead.
            ImageUtil.loadProfileImage(0, (ImageView) topView.findViewById(R.id.image_feed_profilepic));
        }
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PostFeedActivity.class);
                getActivity().startActivity(intent);
            }
        });
        return topView;
    }

    /**
     * Sets up the banner interval and auto-sliding, and pauses or resumes it with the sliding menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The brand setting is in seconds and is turned into milliseconds here: "5" gives 5000.
        bannerIntervalMs = Integer.valueOf(CommonUtils.getBrandSetting("ipad_dashboard_bannerinterval")) * 1000;
        // A setting of 0 falls back to 8000 ms, that is 8 seconds per banner.
        if (bannerIntervalMs == 0) {
            bannerIntervalMs = 8000;
        }
        handler = new Handler();
        bannerRunnable = new Runnable() {
            @Override
            public void run() {
                // currentPage is advanced even when the pager is missing or there is at most one
                // banner, so later slides start from the higher index.
                currentPage++;
                try {
                    // Sliding happens only once the banner header exists and there are at least
                    // two banners; with a single banner the pager stays still.
                    if (bannerPager != null && banners.size() > 1) {
                        // Replaces ViewPager's private mScroller field by reflection with a
                        // SlowScroller, so setCurrentItem below animates over 3000 ms. Any
                        // exception here, such as the field not being found, is caught and only
                        // printed.
                        Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                        mScroller.setAccessible(true);
                        Scroller mOverScroller = new SlowScroller(bannerPager.getContext());
                        mScroller.set(bannerPager, mOverScroller);
                        bannerPager.setPageTransformer(false, new DepthPageTransformer());
                        bannerPager.setCurrentItem(currentPage, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rescheduling sits outside the try, so an exception during the slide does not
                // stop the timer.
                handler.postDelayed(bannerRunnable, bannerIntervalMs);
            }
        };
        // Only under NavigationActivity is the timer tied to the sliding menu: opening the menu
        // removes the pending tick, and closing it posts a new one.
        if (getActivity() instanceof NavigationActivity) {
            SlidingMenu menu = ((NavigationActivity) getActivity()).getSlidingMenu();
            if (menu != null) {
                menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
                    @Override
                    public void onOpened() {
                        if(handler != null){
                            handler.removeCallbacks(bannerRunnable);
                        }
                    }
                });
                menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
                    @Override
                    public void onClose() {
                        handler.postDelayed(bannerRunnable, bannerIntervalMs);
                    }
                });
            } else {
                // With no sliding menu, LogoutUtil.restoreApiKey is called with the activity
                // instead of attaching listeners.
                LogoutUtil.restoreApiKey(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_navigation, container,
                false);
        //create the view
        this.inflater = inflater;
        final RecyclerView rv = ((RecyclerView) rootView.findViewById(R.id.feed_lv));
        LinearLayoutManager llm = new LinearLayoutManager(AppState.appContext, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(llm);
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        feedAdapter = new FeedAdapter(getActivity());
        // Banners are filtered by instanceId equal to AppState.eventId, so only the current
        // event's banners are shown.
        banners = (ArrayList<Banner>) DaoHolder.daoSession.getCDBannerDao().queryBuilder()
                .where(CDBannerDao.Properties.instanceId.eq(AppState.eventId), new WhereCondition[0])
                .list();
        if (banners.size() > 0) {
            // The banner header is added first, so it sits above the profile header. Both headers
            // use the inflater stored earlier in this method, and BannerPagerAdapter copies it
            // when it is constructed, so that assignment must come before this point.
            feedAdapter.addHeaderView(createBannerHeader());
        }
        // The post header is left out when the "option_ipad_hidesocialfeed" option is on.
        if (!CommonUtils.isOptionEnabled("option_ipad_hidesocialfeed")) {
            feedAdapter.addHeaderView(createProfileHeader());
        }
        rv.setAdapter(feedAdapter);
        if (swipeRefresh != null) {
            // The spinner color comes from the "ipad_brandcolor1" brand setting, parsed by
            // Color.parseColor.
            swipeRefresh.setColorSchemeColors(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshAll(swipeRefresh);
                }
            });
        }
        ((CTextView) ((NavigationActivity) getActivity()).getSlidingMenu().getRootView().findViewById(R.id.TvAppTitle)).setText(getResources().getString(R.string.main_header));
        ImageButton imgOptions = (ImageButton) ((NavigationActivity) getActivity()).getSlidingMenu().getRootView().findViewById(R.id.imgbtnChannelOptions);
        imgOptions.setVisibility(View.GONE);
        // Records when the feed was last seen; a successful refresh writes the same "lastSeen"
        // key.
        CommonUtils.getPrefs().edit().putLong("lastSeen", System.currentTimeMillis()).apply();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(bannerRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause, onStop and onDestroy all remove the pending tick, so no banner moves while the
        // fragment is paused or stopped.
        if(handler != null){
            handler.removeCallbacks(bannerRunnable);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules one tick after a full interval and reloads the feed, so data
        // stored while the fragment was paused shows up.
        handler.postDelayed(bannerRunnable, bannerIntervalMs);
        if(feedAdapter != null){
            feedAdapter.reloadFeed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so feed-update broadcasts are handled
        // only while the fragment is started.
        BroadcastHelper.registerReceiver(getActivity(), BroadcastHelper.BroadcastAction.FEED_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (feedAdapter != null) {
                    feedAdapter.reloadFeed();
                }
            }
        });
    }

    //stops timer when app in background
    @Override
    public void onStop() {
        super.onStop();
        BroadcastHelper.unregisterReceiver(getActivity());
        if(handler != null){
            handler.removeCallbacks(bannerRunnable);
        }
    }

    /**
     * Crossfades banners instead of sliding them. Pages one width or more away are hidden, the
     * centered page is opaque, and a page in between stays in place while it fades.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // Pages a full width or more from the center are made fully transparent.
            if (position <= -1.0f || position >= 1.0f) {
                view.setTranslationX(view.getWidth() * position);
                view.setAlpha(0f);
            } else if (position == 0f) {
                view.setTranslationX(view.getWidth() * position);
                view.setAlpha(1f);
            } else {
                // position is between -1.0f & 0.0f OR 0.0f & 1.0f
                view.setTranslationX(view.getWidth() * -position);
                // Alpha falls linearly with the offset: a position of 0.25 or -0.25 gives 0.75.
                // The translation of -position times the width counters the pager's own offset,
                // holding the page in place.
                view.setAlpha(1 - Math.abs(position));
            }
        }
    }

    /**
     * A Scroller whose every scroll lasts the fixed duration below, whatever duration the caller
     * asks for.
     */
    private class SlowScroller extends Scroller {
        private int duration = 3000;

        public SlowScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration argument is ignored in favour of the 3000 ms field.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    /**
     * Gives the banner pager a page count of Integer.MAX_VALUE and maps each page index onto
     * banners cyclically, so the timer can keep increasing currentPage without running off the
     * end.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        // Declare Variables
        Context context;
        LayoutInflater inflater;

        public BannerPagerAdapter(Context context) {
            this.context = context;
            // Copies the fragment's inflater at construction, so that field must already be set
            // when this adapter is created.
            this.inflater = DashboardFragment.this.inflater;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.segment_header_image_item, container, false);
            // With no banners, the page is added empty, with no image and no click handler.
            if (DashboardFragment.this.banners.size() != 0) {
                // The index wraps by the banner count: with 3 banners, page 4 shows banner 1 and
                // page 5 shows banner 2.
                final Banner banner = DashboardFragment.this.banners.get(position % DashboardFragment.this.banners.size());
                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageUtil.displayBannerImage(banner.getFileName(), imageView); //Code to set Image
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // IntentRouter builds an intent from the banner's type, object id and
                        // params; when it returns null, the tap does nothing.
                        Intent intent = IntentRouter.intentForType(banner.getType(), banner.getObjectId(), banner.getParams());
                        if (intent != null) {
                            getActivity().startActivity(intent);
                        }
                    }
                });
            }
            container.addView(itemView);
            return itemView;
        }
    }
}
