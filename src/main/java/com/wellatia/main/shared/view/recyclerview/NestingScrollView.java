/*
 * A ScrollView that takes touches for itself only while the ContentListFragment given to
 * setReferences reports isAtTop. Until that is set, it behaves as a plain ScrollView.
 */
package com.wellatia.main.shared.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.wellatia.main.view.agenda.ContentListFragment;

/**
 * A ScrollView above a content list: it scrolls itself only while that list is at its top, and
 * otherwise leaves the touches to the list.
 */
public class NestingScrollView extends ScrollView {
    private ContentListFragment list;

    public NestingScrollView(Context context) {
        super(context);
    }

    public NestingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setReferences(ContentListFragment list) {
        this.list = list;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to the children, so the list scrolls and this view
        // does not. The check runs on every event, so once the list reaches its top a later move
        // can be taken here.
        if (list != null && !list.isAtTop()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
