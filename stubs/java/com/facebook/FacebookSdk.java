// Stand-in for the Facebook SDK (a social sign-in service that can't be reached here, see
// README): initialising only records the settings.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;
    private static int webDialogTheme;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setWebDialogTheme(int theme) {
        webDialogTheme = theme;
    }
}
