/*
 * Applies the brand colours from CommonUtils.getBrandSetting to drawables and views. It tints with
 * a colour filter, fills GradientDrawable backgrounds, sets text colours, and darkens or fades a
 * colour by a fraction. Settings are read and parsed with Color.parseColor on each call, so each
 * value must be a string that method accepts. Helpers that cast to GradientDrawable need a shape
 * drawable, and they mutate it first so the new colour does not spread to other views sharing that
 * drawable's state.
 */
package com.wellatia.main.shared.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellatia.main.config.AppState;

public class ColorHelper {

    /**
     * Multiplies each RGB channel by fraction and keeps alpha: below 1 darkens, above 1 brightens.
     * The cap holds the brightest channel at 255 while keeping channel ratios; e.g. (200, 100, 50)
     * with 1.5 caps fraction to 1.275, giving (255, 127, 63).
     */
    public static int darken(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);

        // this is so bright color stays bright
        int brightness = Math.max(Math.max(red, green), blue);
        if (brightness * fraction > 255) {
            fraction = 255f / brightness;
        }

        red = Math.max((int)(red * fraction), 0);
        green = Math.max((int)(green * fraction), 0);
        blue = Math.max((int)(blue * fraction), 0);

        return Color.argb(alpha, red, green, blue);
    }

    public static BitmapDrawable tint(BitmapDrawable drawable) {
        return tint(drawable, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Tints the given drawable in place and returns the same object; null passes through
     * unchanged.
     */
    public static BitmapDrawable tint(BitmapDrawable drawable, PorterDuff.Mode mode) {
        if (drawable != null)
            drawable.setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), mode);
        return drawable;
    }

    public static Drawable getTintedDrawable (int id) {
        return ColorHelper.tint(AppState.appContext.getResources().getDrawable(id, null));
    }

    public static Drawable tint(Drawable drawable) {
        return tint(drawable, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The filter goes on a fresh copy made from the mutated drawable's constant state, not on the
     * input. On a NullPointerException, such as a null drawable or one without constant state, the
     * input is returned as is.
     */
    public static Drawable tint(Drawable drawable, PorterDuff.Mode mode) {
        Drawable result = null;
        try {
            drawable.mutate();
            result = drawable.getConstantState().newDrawable();
            result.setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), mode);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        return result != null ? result : drawable;
    }

    public static void applyBrandColors(View view) {
        view.setBackgroundColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));

        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
        } else if (view instanceof Button) {
            ((Button)view).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
        }
    }

    @SuppressWarnings("deprecation")
    public static void applyBrandBackground(View view, int id) {
        applyBrandDrawable(view, AppState.appContext.getResources().getDrawable(id));
    }

    @SuppressWarnings("deprecation")
    public static void applyBrandBackground(View view, int id, float fraction) {
        applyBrandDrawable(view, view.getContext().getResources().getDrawable(id), fraction);
    }

    /**
     * A background that is not a GradientDrawable is left as loaded, without a recolour.
     */
    public static void applyBackgroundColor(View view,int id, String color){
        view.setBackgroundResource(id);
        if(view.getBackground() instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
            gradientDrawable.mutate();
            gradientDrawable.setColor(Color.parseColor(color));
        }
    }

    public static void applyBrandDrawable(View view, Drawable drawable) {
        if (drawable != null) {
            view.setBackground(drawable);
            GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
            gradientDrawable.mutate();
            gradientDrawable.setColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));

            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
            } else if (view instanceof Button) {
                ((Button)view).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
            }
        }
    }

    public static void applyBrandDrawable (View view, Drawable drawable, float fraction) {
        if (drawable != null) {
            view.setBackground(drawable);
            GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
            gradientDrawable.mutate();

            int brandColor = Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1"));

            // A positive fraction darkens or lightens the brand colour. Zero or negative fades it
            // instead, dividing alpha by (int)(1 / |fraction|): -0.5 gives divisor 2, turning
            // alpha 255 into 127.
            gradientDrawable.setColor(
                    fraction > 0 ? darken(brandColor, fraction) : withAlpha(brandColor, (int)(1.0 / Math.abs(fraction)))
            );
        }
    }

    /**
     * alpha is a divisor, not a target value: 2 halves the colour's current alpha, and 1 keeps it.
     */
    public static int withAlpha(int color, float alpha) {
        return Color.argb((int)(Color.alpha(color) / alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void applyTranslucentBrand(View view) {
        // Inserts an alpha byte after the '#', so a six-digit #RRGGBB setting becomes #4CRRGGBB,
        // with alpha 0x4C, which is 76 of 255.
        view.setBackgroundColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1").replace("#", "#4C")));
    }

    @SuppressWarnings("deprecation")
    public static void applyUserButton(View view, int id) {
        applyUserButton(view, AppState.appContext.getResources().getDrawable(id));
    }

    /**
     * Same steps as applyBrandDrawable, but fill and text use the user button colour settings.
     */
    public static void applyUserButton(View view, Drawable drawable) {
        if (drawable != null) {
            view.setBackground(drawable);
            GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
            gradientDrawable.mutate();
            gradientDrawable.setColor(Color.parseColor(CommonUtils.getBrandSetting("user_color_buttonbg")));

            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("user_color_button")));
            } else if (view instanceof Button) {
                ((Button)view).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("user_color_button")));
            }
        }
    }

    /**
     * The resource must inflate to a GradientDrawable; mutate keeps the white fill local to this
     * view.
     */
    public static void setWhiteBackground(View view, int id) {
        view.setBackgroundResource(id);
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.mutate();
        gradientDrawable.setColor(Color.WHITE);
    }
}
