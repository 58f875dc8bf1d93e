/*
 * Scroll view that reports each scroll change to one optional listener. Setting a new listener
 * replaces the previous one, and setting null stops the callbacks.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.wellatia.shared.misc.ScrollViewListener;

public class CScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public CScrollView(Context context) {
        super(context);
    }

    public CScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // The listener gets this view with the new and previous scroll offsets, after the base
            // class has handled the change.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
