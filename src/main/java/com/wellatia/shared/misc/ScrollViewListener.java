/*
 * Callback taking a CScrollView with its new and old scroll positions.
 */
package com.wellatia.shared.misc;

import com.wellatia.main.shared.view.CScrollView;

public interface ScrollViewListener
{
    void onScrollChanged(CScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
