// Stands in for MuPDF's MuPDFReaderView (com.artifex.mupdfdemo): shows one page of its adapter at a time
// and moves between pages; a tap on the left or right third turns the page unless taps are disabled.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class MuPDFReaderView extends FrameLayout {

    private Adapter adapter;
    private int current;
    private boolean tapDisabled;
    private float downX;
    private float downY;

    public MuPDFReaderView(Context context) {
        super(context);
    }

    /** Called whenever another page is shown. */
    protected void onMoveToChild(int i) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        showPage();
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    public int getmCurrent() {
        return current;
    }

    public void setDisplayedViewIndex(int i) {
        if (adapter != null && i >= 0 && i < adapter.getCount()) {
            current = i;
            showPage();
            onMoveToChild(i);
        }
    }

    public void smartMoveForwards() {
        setDisplayedViewIndex(current + 1);
    }

    public void smartMoveBackwards() {
        setDisplayedViewIndex(current - 1);
    }

    /** Moves back by the given number of pages, stopping at the first page. */
    public void smartMoveBackwardsToBegin(int pages) {
        setDisplayedViewIndex(Math.max(0, current - pages));
    }

    /** The shown page view if i is the shown page, else null. */
    public View getView(int i) {
        return i == current && getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void refresh(boolean reflow) {
        // The reflow flag is ignored; the shown page view is only fetched again.
        showPage();
    }

    public void setTapDisabled(boolean disabled) {
        tapDisabled = disabled;
    }

    private void showPage() {
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        if (adapter == null || adapter.getCount() == 0) {
            removeAllViews();
            return;
        }
        View page = adapter.getView(current, old, this);
        if (page != old) {
            removeAllViews();
            addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !tapDisabled) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                if (ev.getX() < getWidth() / 3f) {
                    smartMoveBackwards();
                } else if (ev.getX() > getWidth() * 2 / 3f) {
                    smartMoveForwards();
                }
            }
        }
        // Only taps turn pages, and every event is consumed; MuPDF's reader view also scrolls,
        // flings and pinch-zooms.
        return true;
    }
}
