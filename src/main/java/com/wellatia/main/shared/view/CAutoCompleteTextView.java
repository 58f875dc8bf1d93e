/*
 * Auto-complete text field that applies XML font attributes, runs its hint through the shared
 * translation table, and opens its whole suggestion list as soon as it gains focus, whatever has
 * been typed.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.FontUtils;

public class CAutoCompleteTextView extends AutoCompleteTextView {

    public CAutoCompleteTextView(Context context) {
        super(context);
    }

    public CAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        FontUtils.applyAttributes(this, attrs);
        // Setting the existing hint again sends it through setHint(String) below, so a hint
        // declared in XML is translated once at inflation; an empty hint is skipped.
        if(this.getHint() != null && this.getHint().length() > 0) {
            this.setHint(this.getHint().toString());
        }
    }

    /**
     * Returning true lets filtering run for any text length, including an empty field, so the
     * drop-down can list every entry.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if(focused) {
            if(this.getAdapter() != null) {
                // Filtering with the current text fills the list before showDropDown opens it;
                // with enoughToFilter always true, an empty field shows all adapter items. Nothing
                // happens when no adapter is set.
                this.performFiltering(this.getText(), 0);
                this.showDropDown();
            }
        }
    }

    public void setFontFamily(String fontFamilyName) {
        FontUtils.applyFont(this, fontFamilyName);
    }

    /**
     * The hint is uppercased and used as a key into AppState.translations. A null hint throws
     * NullPointerException.
     */
    public void setHint(String hint) {
        super.setHint(
                (AppState.translations.size() > 0 && AppState.translations.containsKey(hint.toUpperCase())) ?
                        AppState.translations.get(hint.toUpperCase()) : hint
        );
    }

}
