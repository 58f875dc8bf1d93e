/*
 * Resolves a color resource through the application context, using the two-argument getColor
 * overload from API 23 (Marshmallow) on and the older single-argument overload below it.
 */
package com.wellatia.main.shared.util;

import android.os.Build;

import com.wellatia.main.config.AppState;

public class ColorCompat
{
    public static int getColorCompat(int id)
    {
        if (isAtLeastMarshmallow())
            return AppState.appContext.getResources().getColor(id, null);

        else
            //noinspection deprecation
            return AppState.appContext.getResources().getColor(id);
    }

    private static boolean isAtLeastMarshmallow()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
