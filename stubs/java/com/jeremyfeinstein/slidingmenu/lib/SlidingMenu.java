// Stands in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry here
// serves: a layout holding the content and a menu behind it; showing the menu slides the content aside.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final int touchSlop;
    private View menu;
    private View content;
    private int behindOffset;
    private float fadeDegree;
    private int touchModeAbove;
    private boolean menuShowing;
    private OnOpenedListener onOpenedListener;
    private OnCloseListener onCloseListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Only a menu on the left is supported. */
    public void setMode(int mode) {
        // Throws for RIGHT and LEFT_RIGHT, which the library accepts along with a secondary menu.
        if (mode != LEFT) {
            throw new IllegalArgumentException("Only LEFT is supported");
        }
    }

    /** With TOUCHMODE_FULLSCREEN a horizontal swipe anywhere on the content opens the menu. */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /** How much the menu is faded while it is still partly hidden, from 0 (none) to 1. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** The width of content that stays visible beside the open menu. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
            menu.requestLayout();
        }
        slideTo(menuShowing ? menuWidth() : 0);
    }

    public void setMenu(int layoutResId) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = behindOffset;
        addView(menu, 0, params);
        slideTo(menuShowing ? menuWidth() : 0);
    }

    /** Moves the activity's window content (action bar included) into this layout, which takes its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Throws for SLIDING_CONTENT, which the library also supports.
        if (slideStyle != SLIDING_WINDOW) {
            throw new IllegalArgumentException("Only SLIDING_WINDOW is supported");
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        if (content.getBackground() == null) {
            // so the menu does not show through the content while it slides
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            content.setBackgroundResource(a.getResourceId(0, 0));
            a.recycle();
        }
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void toggle() {
        show(!menuShowing);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** No secondary menu can be set on this stand-in, so it never shows. */
    public boolean isSecondaryMenuShowing() {
        return false;
    }

    /** No secondary menu can be set on this stand-in, so there is nothing to show. */
    public void showSecondaryMenu() {
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    private void show(boolean open) {
        boolean changed = menuShowing != open;
        menuShowing = open;
        // Jumps straight to the end position, where the library animates the slide.
        slideTo(open ? menuWidth() : 0);
        if (changed && open && onOpenedListener != null) {
            onOpenedListener.onOpened();
        }
        if (changed && !open && onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    /** Puts the content's left edge at x; the menu shows (faded while partly hidden) when x > 0. */
    private void slideTo(float x) {
        if (content != null) {
            content.setTranslationX(x);
        }
        if (menu != null) {
            menu.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
            float open = menuWidth() > 0 ? x / menuWidth() : 0;
            // The menu fades by transparency here, where the library draws a dark overlay over it.
            menu.setAlpha(1 - fadeDegree * (1 - open));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        slideTo(menuShowing ? menuWidth() : 0);
    }

    private boolean canDrag(float dx) {
        return Math.abs(dx) > touchSlop && (menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || menu == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // a touch on the content beside the open menu is taken to close it
                return menuShowing && ev.getX() >= menuWidth();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (canDrag(dx) && Math.abs(dx) > Math.abs(ev.getY() - downY) && (dx > 0) != menuShowing) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || menu == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canDrag(dx);
                }
                if (dragging) {
                    slideTo(Math.max(0, Math.min(menuWidth(), (menuShowing ? menuWidth() : 0) + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // a drag ends on the nearer side
                    show(content.getTranslationX() > menuWidth() / 2f);
                } else if (downX >= menuWidth()) {
                    // a tap on the content beside the open menu closes it
                    show(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                show(menuShowing);
                break;
        }
        return true;
    }
}
