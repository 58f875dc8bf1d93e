/*
 * Both setText overloads build the lookup key the same way, except that the String overload also
 * removes line breaks. The String overload passes its result to TextView's setText(CharSequence),
 * which goes through the overridden two-argument setText, so the text is looked up a second time
 * there.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wellatia.main.config.AppState;

/**
 * Text view whose text is swapped for a translations value when the trimmed, upper-cased text is a
 * key in it.
 */
public class CTextView extends CTextViewUntranslated {

    public CTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // For example, " welcome " becomes the key "WELCOME". With no matching key, the original
        // text is shown unchanged, spaces included. A null text throws NullPointerException here.
        String tag = text.toString()
                .toUpperCase()
                .trim();
        if (AppState.translations.size() > 0 && AppState.translations.containsKey(tag)) {
            text = AppState.translations.get(tag);
        }
        super.setText(text, type);
    }

    public void setText(String text) {
        // Line breaks are removed rather than replaced, so "Hello\nWorld" looks up "HELLOWORLD".
        String tag = text.replace("\n", "")
                .toUpperCase()
                .trim();

        if (AppState.translations.size() > 0 && AppState.translations.containsKey(tag)) {
            text = AppState.translations.get(tag);
        }
        super.setText(text);
    }
}
