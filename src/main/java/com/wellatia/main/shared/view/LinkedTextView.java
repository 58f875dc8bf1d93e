/*
 * Text view that turns links in its text into tappable spans on every setText. It builds on
 * CTextViewUntranslated, so its font and button-colour handling still apply.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.wellatia.main.shared.util.CommonUtils;

      /**
       * Text view whose text is linkified on every setText. It is not translated through
       * translations.
       */
      public class LinkedTextView extends CTextViewUntranslated {

          public LinkedTextView(Context context, AttributeSet attrs, int defStyle) {
              super(context, attrs, defStyle);
          }

          public LinkedTextView(Context context, AttributeSet attrs) {
              super(context, attrs);
          }

          public LinkedTextView(Context context) {
              super(context);
          }

          @Override
          public void setText(CharSequence text, BufferType type) {
              // Without LinkMovementMethod the link spans would not react to taps. Setting it on
              // every call keeps it in place even if it was replaced elsewhere.
              setMovementMethod(LinkMovementMethod.getInstance());
              // toString drops any spans already on the text before CommonUtils.linkify rebuilds
              // it. A null text throws NullPointerException.
              super.setText(CommonUtils.linkify(text.toString(), getContext()), type);
          }

      }
