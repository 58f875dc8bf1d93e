/*
 * Shows the content screen for one agenda schedule item, along with static checks that tell
 * whether an item has anything to show. onCreate reads the schedule id and type from the launching
 * Intent and loads the schedule row. It fills in the title and a brand-coloured start/end time
 * box, then picks one of three layouts: a single schedule-agenda fragment, a single content list,
 * or a tabbed pager. The pager's adapter always puts the content list first; the table of contents
 * and notes tabs are added only when their options are on. scrollToItem and scrollToLastPage rely
 * on that page order and find the live fragments by the pager's tag.
 */
package com.wellatia.main.view.agenda;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.wellatia.main.CDAttachmentDao;
import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDQuizDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.CustomViewPager;
import com.wellatia.main.shared.view.CuttingCornerShape;
import com.wellatia.main.shared.view.SlidingTabLayout;
import com.wellatia.main.shared.view.recyclerview.NestingScrollView;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

/**
 * Screen logic lives in onCreate and showTabs; the scroll helpers only work once showTabs has
 * attached the pager.
 */
public class AgendaContentActivity extends BaseActivity {
    /**
     * Turns an HHMM integer into 12-hour text; e.g. 1345 gives hour 13 → 1 and minutes 45, so
     * "01:45 pm", while 930 gives "09:30 am". Hour 12 is kept as is, so 1200 gives "12:00 pm", and
     * 0030 gives "00:30 am".
     */
    private String formatTime(int timeInt) {
        boolean pm = timeInt >= 1200;
        int minutes = timeInt % 100;
        int hour = timeInt / 100;
        if (hour >= 13) {
            hour -= 12;
        }

        return String.format("%02d:%02d%s", hour, minutes, pm ? " pm" : " am");
    }

    /**
     * Returns false for a null item, otherwise true if any one source exists: visible content with
     * parent type 0, an attachment, a quiz, or a positive survey or room id. The three queries use
     * the item's Id, not its ScheduleId.
     */
    public static boolean hasContent(ScheduleItem item) {
        boolean b = false;
        if (item != null) {
            long contentCount = DaoHolder.daoSession.getCDContentDao().queryBuilder()
                    .where(CDContentDao.Properties.ParentScheduleId.eq(item.getId().intValue()),
                            CDContentDao.Properties.ParentType.eq(0),
                            CDContentDao.Properties.Hidden.eq(0)).count();
            long attachmentCount = DaoHolder.daoSession.getCDAttachmentDao().queryBuilder()
                    .where(CDAttachmentDao.Properties.parentScheduleId.eq(item.getId().intValue())).count();
            long quizCount = DaoHolder.daoSession.getCDQuizDao().queryBuilder()
                    .where(CDQuizDao.Properties.ParentScheduleId.eq(item.getId().intValue())).count();
            b = contentCount > 0 || attachmentCount > 0 || quizCount > 0 || item.getSurveyId() > 0 || item.getRoomId() > 0;
        }

        return b;
    }

    /**
     * Looks the row up by its Id column; limit(1) with unique() yields null when no row matches,
     * and hasContent turns that into false.
     */
    public static boolean hasContentForSchedule(int scheduleId) {
        ScheduleItem ci = DaoHolder.daoSession.getCDScheduleDao().queryBuilder()
                .where(CDScheduleDao.Properties.Id.eq(scheduleId)).limit(1).unique();
        return hasContent(ci);
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendacontent);

        Intent i = getIntent();
        // Both extras default to 0 when absent.
        final int scheduleId = i.getIntExtra("scheduleid", 0);
        int type = i.getIntExtra("type", 0);

        // Unlike hasContentForSchedule, this matches on the ScheduleId column, and the code below
        // dereferences si without a null check, so a matching row must exist.
        ScheduleItem si = DaoHolder.daoSession.getCDScheduleDao().queryBuilder()
                .where(CDScheduleDao.Properties.ScheduleId.eq(scheduleId)).limit(1).unique();
        CTextView header = (CTextView) this.findViewById(R.id.agendaTitle);
        header.setText(si.getTitle());

        // Schedule type 31 hides the whole time container; every other type gets the branded time
        // box.
        if (si.getType() == 31) {
            (this.findViewById(R.id.relativelayout_time_container)).setVisibility(View.GONE);
        } else {
            //Timebox colours
            (this.findViewById(R.id.linearlayout_agendacontent_timebox)).setBackgroundColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
            (this.findViewById(R.id.imageView1)).setBackgroundResource(R.drawable.background_circle_white);
            GradientDrawable gd = (GradientDrawable) (this.findViewById(R.id.imageView1)).getBackground();
            // mutate() gives this view its own drawable state, so the colour change does not
            // spread to other views that share the background_circle_white resource.
            gd.mutate();
            gd.setColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
            ((ImageView) (this.findViewById(R.id.imageView1))).setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
            ((CTextView) (this.findViewById(R.id.ctextview_agendacontent_timebox_top_starttime_header))).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
            ((CTextView) (this.findViewById(R.id.ctextview_agendacontent_timebox_top_starttime_text))).setText(formatTime(si.getStartTime()));
            ((CTextView) (this.findViewById(R.id.ctextview_agendacontent_timebox_top_starttime_text))).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
            ((CTextView) (this.findViewById(R.id.ctextview_agendacontent_timebox_top_endtime_header))).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
            ((CTextView) (this.findViewById(R.id.ctextview_agendacontent_timebox_top_endtime_text))).setText(formatTime(si.getEndTime()));
            ((CTextView) (this.findViewById(R.id.ctextview_agendacontent_timebox_top_endtime_text))).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));

        }

        // Counts visible content rows whose parent type equals the type extra; this count alone
        // chooses between the fallback path and the content views.
        int hasApprovedContent = (int) DaoHolder.daoSession.getCDContentDao().queryBuilder()
                .where(CDContentDao.Properties.ParentScheduleId.eq(scheduleId))
                .where(CDContentDao.Properties.ParentType.eq(type))
                .where(CDContentDao.Properties.Hidden.eq(0)).count();

        // With no matching content, the same sources hasContent checks decide whether to show the
        // agenda fragment or close the screen.
        if (hasApprovedContent == 0) {
            LinearLayout llcb = (LinearLayout) this.findViewById(R.id.linearlayout_agendacontent_contentbox);

            // Content here is matched on si's Id with parent type 0, while attachments and quizzes
            // are matched on the scheduleid extra.
            long contentCount = DaoHolder.daoSession.getCDContentDao().queryBuilder()
                    .where(CDContentDao.Properties.ParentScheduleId.eq(si.getId().intValue()),
                            CDContentDao.Properties.ParentType.eq(0),
                            CDContentDao.Properties.Hidden.eq(0)).count();
            long attachmentCount = DaoHolder.daoSession.getCDAttachmentDao().queryBuilder()
                    .where(CDAttachmentDao.Properties.parentScheduleId.eq(scheduleId)).count();
            long quizCount = DaoHolder.daoSession.getCDQuizDao().queryBuilder()
                    .where(CDQuizDao.Properties.ParentScheduleId.eq(scheduleId)).count();

            if (contentCount > 0 || attachmentCount > 0 || quizCount > 0 || si.getSurveyId() > 0 || si.getRoomId() > 0) {
                //No visible content, show agenda tab as default
                ScheduleAgendaFragment schedAgendaFrag = ScheduleAgendaFragment.newInstance(type, scheduleId);
                llcb.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction()
                        .add(llcb.getId(), schedAgendaFrag, "")
                        .commit();
            } else {
                llcb.setVisibility(View.GONE);
                // Nothing to show, so the activity closes itself right after creation.
                finish();
            }
        } else {


            // Tabs are built only when at least one optional tab is enabled; otherwise the content
            // list is added straight into the content box.
            if (CommonUtils.isOptionEnabled("option_ipad_tableofcontents") || CommonUtils.isOptionEnabled("option_ipad_notetaking")) {

                showTabs(type, scheduleId);
            } else {
                LinearLayout llcb = (LinearLayout) this.findViewById(R.id.linearlayout_agendacontent_contentbox);
                llcb.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction()
                        .add(llcb.getId(), ContentListFragment.newInstance(type, scheduleId), "")
                        .commit();
            }
        }
    }

    /**
     * Builds the tab pager; the content list is always page 0, so the cast in setReferences below
     * holds.
     */
    private void showTabs(int type, int scheduleId) {
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), type, scheduleId);
        final CustomViewPager pager = (CustomViewPager) this.findViewById(R.id.pager);
        // Swiping is turned off, so pages change only through the tabs or setCurrentItem.
        pager.setPagingEnabled(false);
        pager.setVisibility(View.VISIBLE);
        pager.setAdapter(adapter);
        // Keeping every page alive lets the scroll helpers and the page listener find each
        // fragment by its tag.
        pager.setOffscreenPageLimit(adapter.getCount());

        final SlidingTabLayout tabLayout = (SlidingTabLayout) this.findViewById(R.id.tabs);
        tabLayout.setCustomTabView(R.layout.segment_tab_agenda, android.R.id.title, android.R.id.icon);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(pager);

        //unselected tab background
        final CuttingCornerShape rdrd = new CuttingCornerShape();
        final LinearLayout tabs = (LinearLayout) tabLayout.getChildAt(0);
        rdrd.setColour(getResources().getColor(R.color.textonGrey));
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setBackground(new ShapeDrawable(rdrd));
        }

        final CuttingCornerShape selTab = new CuttingCornerShape();
        selTab.setColour(getResources().getColor(R.color.white));
        tabs.getChildAt(0).setBackground(new ShapeDrawable(selTab));

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            // Recolours all tabs so only the chosen one uses selTab. It then calls onResume on the
            // fragment at that position, if one exists, using FragmentPagerAdapter's
            // "android:switcher:<viewId>:<position>" tag.
            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < tabs.getChildCount(); i++) {
                    if (i == position) {
                        tabs.getChildAt(i).setBackground(new ShapeDrawable(selTab));
                    } else {
                        tabs.getChildAt(i).setBackground(new ShapeDrawable(rdrd));
                    }
                }
                pager.requestLayout();
                pager.invalidate();
                Fragment current = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
                if (current != null) {
                    current.onResume();
                }
            }

        });


        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {

                // 0 is a fully transparent ARGB value, used for both the indicator and the divider
                // colour.
                return 0;
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
            }

            @Override
            public SlidingTabLayout.TabColorizer.ColorizerShape getTabShape() {
                return null;
            }

        });

        // The outer scroll view is bound to page 0's stored content-list instance.
        NestingScrollView nsv = (NestingScrollView) this.findViewById(R.id.agendacontent_scrollview);
        nsv.setReferences((ContentListFragment) adapter.getItem(0));

    }

    /**
     * Switches to page 0, then after 1000 ms resumes the content list and scrolls the outer scroll
     * view down to the vertical offset its scrollToItem returns. If the page's fragment is not
     * found, nothing is scrolled.
     */
    public void scrollToItem(final int position) {
        ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
        pager.setCurrentItem(0);

        final ContentListFragment f = (ContentListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        if (f != null) {

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    f.onResume();
                    f.scrollToItem(position);

                    ScrollView nsv = (ScrollView) AgendaContentActivity.this.findViewById(R.id.agendacontent_scrollview);
                    nsv.smoothScrollTo(0, f.scrollToItem(position));
                }
            }, 1000);

        }
    }

    /**
     * Expects the last page to be the notes fragment, which the adapter adds last when note-taking
     * is on. It switches there and, after 300 ms, scrolls to the offset that scrollToAnnotation
     * returns for the given position.
     */
    public void scrollToLastPage(final int position) {
        ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
        PagerAdapter adapter = pager.getAdapter();
        pager.setCurrentItem(adapter.getCount() - 1);

        AnnotationFragment f = (AnnotationFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + (adapter.getCount() - 1));
        if (f != null) {

            final Handler handler = new Handler();
            final AnnotationFragment finalF = f;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalF.onResume();
                    ScrollView nsv = (ScrollView) AgendaContentActivity.this.findViewById(R.id.agendacontent_scrollview);
                    nsv.smoothScrollTo(0, finalF.scrollToAnnotation(position));
                }
            }, 300);

        }
    }

    /**
     * pageCount starts at 1 for the content list and goes up by one for each optional fragment, so
     * it always equals fragments.size().
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private int pageCount = 1;
        ArrayList<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, int typeid, int contentid) {
            super(fm);

            fragments.add(ContentListFragment.newInstance(typeid, contentid));
            if (CommonUtils.isOptionEnabled("option_ipad_tableofcontents")) {
                fragments.add(ScheduleAgendaFragment.newInstance(typeid, contentid));
                pageCount++;
            }
            if (CommonUtils.isOptionEnabled("option_ipad_notetaking")) {
                fragments.add(AnnotationFragment.newInstance(typeid, contentid));
                pageCount++;
            }

            // Fragments are added in a fixed order: content list first, then table of contents,
            // then notes.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Returns the stored instance rather than a new one. After a restore the pager keeps the
         * fragment it finds by tag instead, so callers look the shown page up by tag.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the adapter's order: position 1 is the items tab if the table of
            // contents is on, otherwise notes, and position 2 is always notes. Any other position
            // falls through to "Page n".
            if (position == 0) {
                return getString(R.string.agenda_tabtitle_main).toUpperCase();
            } else if (position == 1) {
                if (CommonUtils.isOptionEnabled("option_ipad_tableofcontents")) {
                    return getString(R.string.agenda_tabtitle_items).toUpperCase();
                } else if (CommonUtils.isOptionEnabled("option_ipad_notetaking")) {
                    return getString(R.string.agenda_tabtitle_notes).toUpperCase();

                }
            } else if (position == 2) {
                return getString(R.string.agenda_tabtitle_notes).toUpperCase();
            }
            return "Page " + position;
        }
    }

}
