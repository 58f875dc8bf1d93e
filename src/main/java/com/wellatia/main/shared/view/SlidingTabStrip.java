/*
 * Draws the selection bar and the dividers for a horizontal row of tab views. SlidingTabLayout
 * feeds it the pager position through onViewPagerPageChanged and colours through the setters, and
 * each setter calls invalidate so onDraw repaints. Colours come from a custom TabColorizer when
 * one is set. Otherwise they come from the built-in SimpleTabColorizer, which the colour setters
 * fill after dropping the custom one.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatia.v5.iwf2017.R;

/**
 * The row of tabs inside SlidingTabLayout. It draws a bar under the selected tab (a rectangle or
 * a trapezoid, as the colorizer says) and a divider between tabs.
 */
class SlidingTabStrip extends LinearLayout {
    /**
     * Sizes are in dp and turned into pixels with the display density in the constructor, e.g. 3
     * dp at density 2.0 makes a 6 px bar.
     */
    private static final int INDICATOR_THICKNESS_DIPS = 3;
    private static final int DIVIDER_THICKNESS_DIPS = 1;
    /**
     * Dividers span this fraction of the strip's height, centred vertically.
     */
    private static final float DIVIDER_HEIGHT = 0.5f;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int indicatorThickness;
    private final SimpleTabColorizer defaultColorizer = new SimpleTabColorizer();
    private SlidingTabLayout.TabColorizer customColorizer;

    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default, and this turns drawing on.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * density);
        dividerPaint.setStrokeWidth((int) (DIVIDER_THICKNESS_DIPS * density));
        defaultColorizer.indicatorColors = new int[]{getResources().getColor(R.color.brandColor1)};
        // ARGB black at alpha 0x20, which gives faint dividers.
        defaultColorizer.dividerColors = new int[]{0x20000000};
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        customColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Setting default colours drops any custom colorizer, so whichever setter was called last
        // wins.
        customColorizer = null;
        defaultColorizer.indicatorColors = colors;
        invalidate();
    }

    void setDividerColors(int... colors) {
        customColorizer = null;
        defaultColorizer.dividerColors = colors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        // Stored for onDraw: position is the selected tab, and positionOffset is the fraction of
        // the way to the next one.
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer colorizer = customColorizer != null ? customColorizer : defaultColorizer;

        // A position past the last tab draws no bar, though the dividers are still drawn.
        if (childCount > 0 && selectedPosition < childCount) {
            View selected = getChildAt(selectedPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            // Between two pages the bar slides toward the next tab.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                View next = getChildAt(selectedPosition + 1);
                // Blends the two tabs' edges linearly. With offset 0.25, a tab at 0–100 and the
                // next at 100–300 give left 25 and right 150.
                left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
            }
            indicatorPaint.setColor(colorizer.getIndicatorColor(selectedPosition));
            if (colorizer.getTabShape() == SlidingTabLayout.TabColorizer.ColorizerShape.TRAPEZOID) {
                // The trapezoid sits on the bottom edge and narrows by the thickness on each side
                // at its top. A new Path is built on every draw.
                Path path = new Path();
                path.moveTo(left, height);
                path.lineTo(left + indicatorThickness, height - indicatorThickness);
                path.lineTo(right - indicatorThickness, height - indicatorThickness);
                path.lineTo(right, height);
                path.close();
                canvas.drawPath(path, indicatorPaint);
            } else {
                canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
            }
        }

        // e.g. a 48 px strip gives 24 px dividers starting 12 px from the top.
        final int dividerHeight = (int) (DIVIDER_HEIGHT * height);
        final int top = (height - dividerHeight) / 2;
        // Draws one divider at the right edge of each tab but the last, so n tabs get n − 1
        // dividers.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(colorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), top, child.getRight(), top + dividerHeight, dividerPaint);
        }
    }

    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public int getIndicatorColor(int position) {
            // Colours cycle by position. With two colours, tabs 0, 2 and 4 take the first, and
            // tabs 1 and 3 take the second.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        @Override
        public ColorizerShape getTabShape() {
            return ColorizerShape.RECTANGLE;
        }
    }
}
