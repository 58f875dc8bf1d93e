/*
 * A single static lookup that layout code calls with a context and a name; it keeps no state
 * between calls.
 */
package com.wellatia.main;

import android.content.Context;

import com.wellatia.main.shared.util.CommonUtils;

/**
 * Turns the brand colour named in a layout's brandColor attribute into a colour string.
 */
public class BrandColors {

    /**
     * The event's brand setting of that name (e.g. ipad_brandcolor1), else the app's colour
     * resource of that name, else the name itself (e.g. "#FF0000").
     */
    public static String resolve(Context context, String colorName) {
        String value = CommonUtils.getBrandSetting(colorName);
        // An empty value or "0" counts as no brand setting, so either one falls through to the
        // resource lookup.
        if (!value.isEmpty() && !value.equals("0")) {
            return value;
        }
        int id = context.getResources().getIdentifier(colorName, "color", context.getPackageName());
        // getIdentifier returns 0 when no colour resource has that name. For example, "#FF0000"
        // names no resource, so the name itself is returned.
        return id != 0 ? context.getResources().getString(id) : colorName;
    }
}
