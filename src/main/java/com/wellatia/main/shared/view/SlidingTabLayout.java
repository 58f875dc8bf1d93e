/*
 * Shows a horizontally scrolling row of tabs kept in step with a ViewPager. Each adapter page gets
 * one tab in the inner strip; tapping a tab moves the pager, and paging scrolls and selects the
 * tabs. The tab layout, even distribution and content descriptions are read only when setViewPager
 * builds the tabs, so their setters must be called first. setViewPager installs its own page
 * listener, which forwards every callback to the listener given to setOnPageChangeListener after
 * doing the tab work.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatia.main.shared.util.CommonUtils;

public class SlidingTabLayout extends HorizontalScrollView {
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;
    /**
     * Holds one tab view per page in adapter order, so a child's index equals its page index.
     */
    private final SlidingTabStrip mTabStrip;
    /**
     * Pixels left visible before the selected tab when scrolling: 24 dp scaled by density, for
     * example 48 px at density 2.
     */
    private int mTitleOffset;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private int mTabViewIconId;
    private boolean mDistributeEvenly;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private ViewPager mViewPager;
    /**
     * Last tab selected by scrollToTab, kept so it can be unselected when a different tab settles.
     */
    private View oldSelection = null;
    private SparseArray<String> mContentDescriptions = new SparseArray<>();
    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower than the view, which
        // even distribution depends on.
        setFillViewport(true);
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The text and icon ids are looked up inside the inflated layout; if either is not found, that
     * part is skipped.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int iconViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
        mTabViewIconId = iconViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    public void setSelectedDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setContentDescription(int i, String desc) {
        mContentDescriptions.put(i, desc);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * The pager's own listener slot is taken by setViewPager, so outside listeners register here
     * instead.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Rebuilds all tabs from scratch; a null pager leaves the strip empty.
     */
    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();

        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());

            populateTabStrip();
        }
    }

    protected CTextView createDefaultTabView(Context context) {
        CTextView textView = new CTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedValue outValue = new TypedValue();

        // Use the theme's selectable item background
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);

        textView.setAllCaps(true);

        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    /**
     * If the custom layout's text id finds nothing but the layout root is itself a CTextView, the
     * root is used as the title.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final SlidingTabLayout.TabClickListener tabClickListener = new SlidingTabLayout.TabClickListener();
        removeOldSelection();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            CTextView tabTitleView = null;
            ImageView tabIconView = null;

            if (mTabViewLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
                        false);
                tabTitleView = (CTextView) tabView.findViewById(mTabViewTextViewId);
                tabIconView = (ImageView) tabView.findViewById(mTabViewIconId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (tabTitleView == null && CTextView.class.isInstance(tabView)) {
                tabTitleView = (CTextView) tabView;
            }

            // Zero width with weight 1 splits the strip width equally among the tabs. The cast
            // requires LinearLayout.LayoutParams, which the default tab sets explicitly.
            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }

            tabView.setOnClickListener(tabClickListener);
            // The resource icon is set first. A non-empty custom icon path replaces it only when
            // loadBitmap returns a bitmap, so a failed load keeps the resource icon.
            if (tabIconView != null && adapter instanceof IconPagerAdapter) {
                tabIconView.setImageResource(((IconPagerAdapter) adapter).getIcon(i));
                if (!"".equals(((IconPagerAdapter) adapter).getCustomIcon(i)) && ((IconPagerAdapter) adapter).getCustomIcon(i) != null) {
                    Bitmap customIcon = CommonUtils.loadBitmap(((IconPagerAdapter) adapter).getCustomIcon(i));
                    if (customIcon != null) {
                        tabIconView.setImageBitmap(customIcon);
                    }
                }
            }

            String desc = mContentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            mTabStrip.addView(tabView);
            if (i == mViewPager.getCurrentItem())
                tabView.setSelected(true);
        }
    }

    private void removeOldSelection() {
        if (oldSelection != null){
            oldSelection.setSelected(false);
        }
    }

    /**
     * Scrolls to the tab's left edge plus positionOffset pixels, minus the title offset except for
     * tab 0 at rest. With a 48 px offset, a tab at left 300 with offset 0 scrolls to 252. Indexes
     * out of range do nothing.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Selection changes only when the scroll has settled on a tab. The new tab is selected
            // before the old one is cleared.
            if (positionOffset == 0) {
                if (selectedChild != oldSelection) {
                    selectedChild.setSelected(true);
                    removeOldSelection();
                    oldSelection = selectedChild;
                }
            }

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    /**
     * The icon is applied only when the pager's adapter implements this interface and the tab
     * layout has an icon view.
     */
    public interface IconPagerAdapter {
        int getIcon(int index);
        String getCustomIcon(int index);
    }

    public interface TabColorizer {
        int getIndicatorColor(int position);
        int getDividerColor(int position);
        TabColorizer.ColorizerShape getTabShape();
        enum ColorizerShape {
            RECTANGLE, TRAPEZOID
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            mTabStrip.onViewPagerPageChanged(position, 0);

            View selectedTitle = mTabStrip.getChildAt(position);
            // positionOffset is the fraction of the way toward the next page. Multiplying it by
            // the tab's width gives pixels: 0.5 of a 200 px tab adds 100 px, so the strip follows
            // the drag.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While a drag or settle is in progress, onPageScrolled already moves the strip, so
            // only a selection made while idle scrolls here.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0);
                scrollToTab(position, 0);
            }

            // Selects exactly the matching tab and clears all others, including tabs selected by
            // populateTabStrip that oldSelection does not track.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
            }

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Finds the clicked tab's index; setCurrentItem then triggers the page callbacks that
            // scroll and select the tabs.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (v == mTabStrip.getChildAt(i)) {
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
