/*
 * Gives the app's own view attribute arrays shorter names; each field refers to the same array as
 * the matching R.styleable entry.
 */
package com.wellatia.main;

import com.wellatia.v5.iwf2017.R;

/**
 * The styleables of the app's own views (res/values/attrs_shared.xml).
 */
public class AppStyles {
    public static class ViewStyleables {
        /** 0: userButton, a boolean that applies the user button colours. */
        public static final int[] CButton = R.styleable.CButton;
        /** 0: frameTitle, 1: frameUrl. */
        public static final int[] Webframe = R.styleable.Webframe;
    }
}
