/*
 * Sliding menu that, when created from code on Lollipop or newer, sets a system UI visibility flag
 * on itself; older versions keep the default.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.os.Build;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class CSlidingMenu extends SlidingMenu {

    public CSlidingMenu(Context context) {
        super(context);
        // turn on SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION for lollipop and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSystemUiVisibility(512);
        }
    }
}
