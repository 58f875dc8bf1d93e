/*
 * Text field that translates its hint through the shared table, applies XML font attributes, and
 * gives up focus when back is pressed before the input method consumes it.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.FontUtils;

public class CEditText extends EditText {

    public CEditText(Context context) {
        super(context);
        this.init(this.getContext(), null);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(this.getContext(), attrs);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(this.getContext(), attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The hint is translated before the font is applied; passing it back through
        // setHint(String) performs the lookup.
        if(this.getHint() != null && this.getHint().length() > 0) {
            this.setHint(this.getHint().toString());
        }

        FontUtils.applyAttributes(this, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the back key before the keyboard handles it, so focus is cleared and
        // the super call still lets the keyboard close.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.clearFocus();
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setBrandColor(String brandColor) {
        FontUtils.applyBrandColor(this, brandColor);
    }

    public void setFontFamily(String fontFamilyName) {
        FontUtils.applyFont(this, fontFamilyName);
    }

    public void setHint(String hint) {
        // The hint is uppercased to form the lookup key, so "Email" becomes "EMAIL"; when there is
        // no match or the table is empty, the hint is kept as passed. A null hint throws.
        super.setHint(
                (AppState.translations.size() > 0 && AppState.translations.containsKey(hint.toUpperCase())) ?
                        AppState.translations.get(hint.toUpperCase()) : hint
        );
    }

}
