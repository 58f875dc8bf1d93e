/*
 * Applies the app's bundled typefaces and brand text colors to TextViews, either from layout
 * attributes or by direct calls. applyAttributes scans the raw attribute set for fontFamily and
 * brandColor, always applies a font and adds a color only when one is named. Fonts are picked by a
 * lowercase alias from a fixed map, with unknown aliases falling back to "regular", and are loaded
 * from assets once and then reused from a static cache.
 */
package com.wellatia.main.shared.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatia.main.BrandColors;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    /**
     * Keyed by font alias and shared across all views for the life of the process, so each font
     * file is loaded once.
     */
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static void applyDefaultFont(TextView view) {
        applyFont(view, null);
    }

    public static void applyAttributes(TextView view, AttributeSet attrs) {
        String fontName = null;
        String brandColor = null;

        if (attrs != null) {
            // Matches on attribute names only, whatever their namespace.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeName(i) != null) {
                    if (attrs.getAttributeName(i).equals("fontFamily")) {
                        fontName = attrs.getAttributeValue(i);
                    } else if (attrs.getAttributeName(i).equals("brandColor")) {
                        brandColor = attrs.getAttributeValue(i);
                    }
                }
            }
        }

        applyFont(view, fontName);

        if (brandColor != null)
            applyBrandColor(view, brandColor);
    }

    public static void applyFont(TextView view, String fontName) {
        // Skipped in the layout editor, where loading assets is not possible.
        if (view == null || view.isInEditMode())
            return;

        Map<String, String> fontPaths = new HashMap<>();
        fontPaths.put("helvecond", "fonts/HelveticaNeueCondensed.otf");
        fontPaths.put("helvebold", "fonts/HelveticaNeueBold.ttf");
        fontPaths.put("helvemed", "fonts/HelveticaNeueMed.ttf");
        fontPaths.put("helve", "fonts/HelveticaNeue.ttf");

        fontPaths.put("regular", "fonts/Lato-Reg.ttf");
        fontPaths.put("bold", "fonts/Lato-Bol.ttf");
        fontPaths.put("light", "fonts/Lato-Lig.ttf");
        fontPaths.put("medium", "fonts/Lato-Reg.ttf");
        fontPaths.put("regularbold", "fonts/Lato-Bol.ttf");
        fontPaths.put("regularblack", "fonts/Lato-Bla.ttf");

        // A null name gives "regular"; other names are lowercased, so "Bold" maps to the same
        // entry as "bold".
        String value = (fontName == null) ? "regular" : fontName.toLowerCase();
        if (!fontPaths.containsKey(value))
            value = "regular";

        Typeface typeface;
        if (fontCache.containsKey(value)) {
            typeface = fontCache.get(value);
            view.setTypeface(typeface);
        } else {
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), fontPaths.get(value));
            fontCache.put(value, typeface);
            view.setTypeface(typeface);
        }

        // fix line spacing
        view.setLineSpacing(0, 1.2f);
    }

    /**
     * Resolves a brand color name through BrandColors and sets the result as the text color; the
     * resolved code must be a string Color.parseColor accepts.
     */
    public static void applyBrandColor(TextView view, String colorName) {
        if (colorName == null)
            return;

        String colorCode = BrandColors.resolve(view.getContext(), colorName);
        view.setTextColor(Color.parseColor(colorCode));
    }
}
