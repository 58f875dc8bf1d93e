/*
 * Button that applies XML font attributes, tints its background with the user's button colour, and
 * translates every text it is given. The tint is applied when it is declared with one of three
 * green drawables or when the first CButton styleable flag is true. Both checks run once, from the
 * constructors through init.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.wellatia.main.AppStyles;
import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.FontUtils;
import com.wellatia.v5.iwf2017.R;

public class CButton extends Button {

    public CButton(Context context) {
        super(context);
        this.init(context, null);
    }

    public CButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public CButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        FontUtils.applyAttributes(this, attrs);
        setBackgroundColor(context, attrs);
    }

    private void setBackgroundColor(Context context, AttributeSet attrs) {
        if(attrs != null) {
            // Reads the raw android:background resource id from the attribute set; it is -1 when
            // no background is given or it is not a resource reference, which falls to the default
            // case.
            int resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
            switch(resourceId) {
                case R.drawable.custom_button_rounded_green:
                case R.drawable.custom_button_lessrounded_green:
                case R.drawable.custom_button_morerounded_green:
                    ColorHelper.applyUserButton(this, this.getBackground());
                    break;
                default:
                    break;
            }
        }

        // Only attributes that are present are visited, and getIndex maps each position to its
        // styleable slot, so case 0 is the first entry of AppStyles.ViewStyleables.CButton.
        TypedArray attributes = context.obtainStyledAttributes(attrs, AppStyles.ViewStyleables.CButton);
        int numberOfAttributes = attributes.getIndexCount();

        for(int i = 0; i < numberOfAttributes; i++) {
            int index = attributes.getIndex(i);
            switch(index) {
                case 0:
                    // In a restricted context a short toast is shown, but the flag is still read;
                    // when it is true, the user button colour is applied to the current
                    // background.
                    if(context.isRestricted()) CommonUtils.showShortToast("The " + this.getClass().getCanonicalName() + ": required attribute cannot be used within a restricted context");
                    if(attributes.getBoolean(index, false)) ColorHelper.applyUserButton(this, this.getBackground());
                    break;
                default:
                    break;
            }
        }

        // The TypedArray has to be recycled once it has been read, and it must not be used
        // afterwards.
        attributes.recycle();
    }

    public void setFontFamily(String fontFamilyName) {
        FontUtils.applyFont(this, fontFamilyName);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every text routed here is uppercased and looked up in translations, with a fallback to
        // the text itself. Null text throws.
        super.setText(
                (AppState.translations.size() > 0 && AppState.translations.containsKey(text.toString().toUpperCase())) ?
                        AppState.translations.get(text.toString().toUpperCase()) : text,
                type);
    }

}
