/*
 * Each constructor runs init after the base TextView has read its XML, so the font attributes are
 * applied and the background inflated from XML is already in place. Brand colouring only touches
 * views whose XML background is one of three button drawables. Views built from code pass null
 * attributes and skip it. setFontFamily and setBrandColor let callers change the font and colour
 * later through FontUtils.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.FontUtils;
import com.wellatia.v5.iwf2017.R;

/**
 * Applies font attributes from XML and brand button colours, without any translations text
 * replacement.
 */
public class CTextViewUntranslated extends TextView {
    public CTextViewUntranslated(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public CTextViewUntranslated(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CTextViewUntranslated(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        FontUtils.applyAttributes(this, attrs);
        // set background colors based on the theme already set
        setBackgroundColor(context, attrs);
    }

    public void setFontFamily(String font) {
        FontUtils.applyFont(this, font);
    }

    public void setBrandColor(String brandColor) {
        FontUtils.applyBrandColor(this, brandColor);
    }

    private void setBackgroundColor(Context context, AttributeSet attrs) {
        // apply brand theme color for background, if any
        if (attrs != null) {
            // The default -1 is returned when android:background is missing or is not a resource
            // reference. It matches no case below, so the background stays as inflated.
            int backgroundID = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "background", -1
            );
            switch (backgroundID) {
                case R.drawable.custom_button_rounded_green:
                case R.drawable.custom_button_morerounded_green:
                case R.drawable.custom_button_lessrounded_green:
                    // Recolours the drawable already set from XML rather than loading a new one.
                    ColorHelper.applyUserButton(this, this.getBackground());
                    break;
            }
        }
    }
}
