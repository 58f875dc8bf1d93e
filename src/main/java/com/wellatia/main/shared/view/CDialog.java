/*
 * Title-less dialog on a transparent window, built from a fixed layout with a title, an icon, a
 * text input, and OK and Cancel buttons. Calling setContent swaps in a caller's view and clears
 * isDefault. After that the button, text-input and listener methods do nothing and getUserText
 * returns an empty string, so set up the buttons before you replace the content. By default Cancel
 * dismisses the dialog.
 */
package com.wellatia.main.shared.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.v5.iwf2017.R;

public class CDialog  extends Dialog {

    private LinearLayout dialogLayout;
    /**
     * Stays true until setContent is called; it guards every lookup of the default buttons and the
     * text field.
     */
    private Boolean isDefault = true;

    public CDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, or the window call
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.segment_custom_dialog);
        CommonUtils.setAssetDrawable((ImageView) findViewById(R.id.dialog_icon), "PopIcon_Chat");
        dialogLayout = (LinearLayout) findViewById(R.id.linear_layout1);

        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()) dismiss();
            }
        });
    }

    public String getUserText() {
        return (isDefault) ? ((EditText) dialogLayout.findViewById(R.id.dialog_edittext_default)).getText().toString() : "";
    }

    public void hideCancelButton() {
        if(isDefault) dialogLayout.findViewById(R.id.button_cancel).setVisibility(View.GONE);
    }

    public void hideOkButton() {
        if(isDefault) dialogLayout.findViewById(R.id.button_ok).setVisibility(View.GONE);
    }

    public void hideUserText() {
        if(isDefault) dialogLayout.findViewById(R.id.dialog_edittext_default).setVisibility(View.GONE);
    }

    /**
     * Removes the title's background and its bottom padding, and keeps 10 dp of padding on the
     * other three sides.
     */
    public void removeUnderline() {
        ((CTextView) dialogLayout.findViewById(R.id.dialog_title)).setBackgroundResource(0);
        ((CTextView) dialogLayout.findViewById(R.id.dialog_title)).setPadding(CommonUtils.dpToPx(10.0F), CommonUtils.dpToPx(10.0F), CommonUtils.dpToPx(10.0F), 0);
    }

    public void setCancelListener(View.OnClickListener listener) {
        if(isDefault) dialogLayout.findViewById(R.id.button_cancel).setOnClickListener(listener);
    }

    public void setContent(View view) {
        // Whatever dialog_content already holds is removed, and the view passed in becomes its
        // only child.
        isDefault = false;
        ((ViewGroup) dialogLayout.findViewById(R.id.dialog_content)).removeAllViews();
        ((ViewGroup) dialogLayout.findViewById(R.id.dialog_content)).addView(view);
    }

    /**
     * The dialog_icon view has to be an IconImageView here, or the cast throws ClassCastException.
     */
    public void setLogo(int resourceId) {
        ((IconImageView) findViewById(R.id.dialog_icon)).setImageResource(resourceId);
    }

    public void setLogo(Bitmap bitmap) {
        ((IconImageView) findViewById(R.id.dialog_icon)).setImageBitmap(bitmap);
    }

    public void setOkListener(View.OnClickListener listener) {
        if(isDefault) dialogLayout.findViewById(R.id.button_ok).setOnClickListener(listener);
    }

    public void setTitle(String title) {
        ((CTextView) dialogLayout.findViewById(R.id.dialog_title)).setText(title);
    }

}
