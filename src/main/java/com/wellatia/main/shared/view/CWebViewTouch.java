/*
 * A WebView that, on every touch it handles, asks its ancestors not to intercept the gesture, so
 * scrolling containers leave the page its drags.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that keeps the touches it gets, so a list or scroll view around it does not take
 * them over while the page is scrolled.
 */
public class CWebViewTouch extends WebView {

    public CWebViewTouch(Context context) {
        super(context);
    }

    public CWebViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CWebViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // A detached view has no parent. The request is repeated on each event, since a
            // ViewGroup resets it when a new gesture begins.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
