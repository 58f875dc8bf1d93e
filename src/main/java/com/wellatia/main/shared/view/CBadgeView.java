package com.wellatia.main.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.wellatia.v5.iwf2017.R;

public class CBadgeView extends CTextView{

    private long count = 0;
    private boolean hideIfZero = true;

    public CBadgeView(Context context) {
        super(context);
        init();
    }

    public CBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setBackgroundResource(R.drawable.custom_badge_red);
        this.setTextColor(getResources().getColor(R.color.white));
        this.setPadding(10, 5, 10, 5);
        this.setGravity(Gravity.CENTER);
        // The badge starts hidden until setBadge or one of the show methods is called.
        this.setVisibility(View.INVISIBLE);
        this.setFontFamily("regularbold");
        this.setMinLines(1);
        // The minimum width is two characters in the current paint plus the left and right
        // padding. This keeps a single digit as wide as "10".
        this.setMinWidth(this.getPaddingLeft() + this.getPaddingRight() + (int) this.getPaint().measureText("00"));
    }

    /** Indicates that no matter the badge value the view will always be visible */
    public void alwaysShow() {
        this.hideIfZero = false;
    }

    /** Gets the current value the badge is showing */
    public long getBadge() {
        return count;
    }

    /** Hides the badge view */
    public void hide() {
        this.setVisibility(View.INVISIBLE);
    }

    /** Indicates that if the value the badge view is showing is zero that the view should be hidden */
    public void hideIfZero() {
        this.hideIfZero = true;
    }

    /** Increments the current value the badge is showing **/
    public void increment() {
        // Counts up from the stored count, not from the displayed text.
        this.setBadge(this.getBadge() + 1);
    }

    /** Resets the value the badge is showing */
    public void reset() {
        this.setBadge(0);
    }

    /** Sets the resource the background of the view will be set to */
    public void setBackground(int resourceID) {
        this.setBackgroundResource(resourceID);
    }

    /** Sets the value the badge view will show */
    public void setBadge(long count) {
        this.count = count;

        this.setText(String.valueOf(count));
        // Zero hides the badge only while hideIfZero is set, which is the default. Negative counts
        // are shown.
        if(count == 0 && this.hideIfZero) {
            this.setVisibility(View.INVISIBLE);
        } else {
            this.setVisibility(View.VISIBLE);
        }

        // The text width can change, for example from 9 to 10, so layout is requested as well as a
        // redraw.
        this.invalidate();
        this.requestLayout();
    }

    /** Shows ellipses (...) for the badge view text */
    public void showEllipses() {
        // These text-only states leave count unchanged. getBadge and increment still work from the
        // last numeric value.
        this.setText("...");
        this.setVisibility(VISIBLE);
    }

    /** Shows an empty value for the badge view text */
    public void showEmpty() {
        this.setText("  ");
        this.setVisibility(VISIBLE);
    }

    /** Shows an exclamation mark (!) for the badge view text */
    public void showExclamation() {
        this.setText(" ! ");
        this.setVisibility(VISIBLE);
    }

}
