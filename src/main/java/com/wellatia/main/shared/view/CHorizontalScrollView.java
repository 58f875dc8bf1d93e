/*
 * Horizontal scroll view that passes each scroll position change to one optional listener, after
 * the platform has handled it.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CHorizontalScrollView extends HorizontalScrollView{

    // Listener object
    public OnScrollChangedListener mOnScrollChangedListener;

    // Listener Interface
    public interface OnScrollChangedListener {
        /**
         * Receives the new and previous scroll offsets in pixels, in the same order as
         * View.onScrollChanged.
         */
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Null means no listener is set; only one listener is held, so setting a new one replaces
        // the old one.
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    public CHorizontalScrollView(Context context) {
        super(context);
    }

    public CHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

}
