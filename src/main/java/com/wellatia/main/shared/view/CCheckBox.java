/*
 * Check box whose inflated forms take their font from XML attributes; the code-only constructor
 * has no attributes, so it uses the default font.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.wellatia.main.shared.util.FontUtils;

public class CCheckBox extends CheckBox{

    public CCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontUtils.applyAttributes(this, attrs);
    }

    public CCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.applyAttributes(this, attrs);
    }

    public CCheckBox(Context context) {
        super(context);
        FontUtils.applyDefaultFont(this);
    }

}
