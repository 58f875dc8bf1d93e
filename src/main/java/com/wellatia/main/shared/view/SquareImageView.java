package com.wellatia.main.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view with one unit of width equaling one unit of height
 */
public class SquareImageView extends ImageView {
    /**
     * Create a square image view
     * @param context Current context
     */
    public SquareImageView(Context context) {
        super(context);
    }

    /**
     * Create a square image view
     * @param context Current context
     * @param attrs Attribute set
     */
    public SquareImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Create square image view
     * @param context Current context
     * @param attrs Attribute set
     * @param defStyle Style attributes
     */
    public SquareImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * Both sides take the measured width, so height follows width and the view keeps a square
     * shape inside its parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
