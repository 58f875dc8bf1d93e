/*
 * Image view that runs every drawable through ColorHelper.tint before showing it. setImageResource
 * loads the drawable and hands it to setImageDrawable, so images set by resource id are tinted the
 * same way as drawables set directly.
 */
package com.wellatia.main.shared.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wellatia.main.shared.util.ColorHelper;

public class IconImageView extends ImageView {

    public IconImageView(Context context) {
        super(context);
        init(context, null);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The four-argument ImageView constructor exists only from API 21, so this one must not be
     * used below that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeName(i) != null && attrs.getAttributeName(i).equals("src")) {
                }
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(ColorHelper.tint(drawable));
    }

    @Override
    public void setImageResource(int resId) {
        // Unlike plain ImageView, a resId of 0 reaches getDrawable here, which throws
        // Resources.NotFoundException. The drawable is loaded without a theme.
        setImageDrawable(getResources().getDrawable(resId));
    }

}
