/*
 * Draws a star rating from two scaled bitmaps instead of the stock rating drawable, tinting the
 * selected stars with the brand colour. init sets a default star size and builds the bitmaps, and
 * onMeasure then recomputes the size from the shared screen width and rebuilds them. onDraw and
 * onTouchEvent both use that same mDimension, so the drawn stars and the touch areas line up. A
 * tap sets a whole-number rating when the finger lifts.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.v5.iwf2017.R;

public class CRatingBar extends RatingBar {

    private Bitmap unselected;
    private Bitmap selected;
    private Paint paint;
    /**
     * Edge length in pixels of each square star bitmap. It is also the horizontal step between
     * stars, since SPACING is 1.
     */
    private int mDimension;

    private static final double SPACING = 1;

    public CRatingBar(Context context) {
        super(context);
        init();
    }

    public CRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates the star bitmaps
     * @param dimension int: dimension of the bitmaps
     */
    private void createBitmap(int dimension) {

        // Each star image is decoded fresh and scaled to a square of the given size. If decoding
        // returns null, that bitmap stays null and onDraw falls back to the stock drawing.
        unselected = BitmapFactory.decodeResource(getResources(), R.drawable.icon_surveystar);
        if(unselected != null) {
            unselected = Bitmap.createScaledBitmap(unselected, dimension, dimension, true);
        }

        selected = BitmapFactory.decodeResource(getResources(), R.drawable.survey_star_selected);
        if(selected != null) {
            selected = Bitmap.createScaledBitmap(selected, dimension, dimension, true);
        }

        // Redraws so the new star size appears.
        invalidate();
    }

    /**
     * Convenience inner setup method.
     */
    private void init() {

        mDimension = CommonUtils.getDimensionPx(R.dimen.feedback_rating_star_default);

        paint = new Paint();
        // Color.parseColor throws IllegalArgumentException if the brand setting is not a colour
        // string it understands. The SRC_IN filter keeps the star's shape and replaces its colour,
        // and only selected stars are drawn with this paint.
        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), PorterDuff.Mode.SRC_IN));

        createBitmap(mDimension);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        float rating = this.getRating();
        int numStars = this.getNumStars();
        float left = 0f;

        if(this.unselected != null && this.selected != null) {
            for (int i = 0; i < numStars; i++) {
                // Partial ratings are truncated, so a rating of 2.5 with 5 stars draws 2 selected
                // and 3 unselected stars.
                if (i < (int) rating) {
                    canvas.drawBitmap(this.selected, left, 0f, paint);
                } else {
                    canvas.drawBitmap(this.unselected, left, 0f, null);
                }
                left += mDimension * SPACING;
            }
            canvas.save();
        } else {
            // Used when either bitmap failed to decode.
            super.onDraw(canvas);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width comes from shared app state, not from the measure specs. Zero or less keeps
        // the current star size.
        int width = AppState.Counters.width;

        if(width > 0) {
            // Each star plus a tenth of its size must fit the width. With width 1100 and 5 stars,
            // 1100 / 5.5 gives 200, which is then capped at the max dimension.
            mDimension = (int) Math.round(width / (getNumStars() * (1 + 0.1)));
            if (mDimension > CommonUtils.getDimensionPx(R.dimen.feedback_rating_star_max)) {
                mDimension = CommonUtils.getDimensionPx(R.dimen.feedback_rating_star_max);
            }
        }

        // Rebuilt on every measure pass, so the star bitmaps follow the latest size.
        createBitmap(mDimension);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            float touchPositionX = event.getX();
            // Maps the lift position across the whole row of stars. With mDimension 40 and 5 stars
            // the row is 200 px wide, so x = 90 gives 90 / 200 * 5 = 2.25, which is truncated to
            // 2, and adding 1 gives a rating of 3.
            float ratingNumber = touchPositionX / (float) Math.round(mDimension * getNumStars() * SPACING) * (float) getNumStars();
            setRating((int) ratingNumber + 1);

            setPressed(false);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
        }

        // Every event is consumed, so the rating changes only on ACTION_UP, not while dragging.
        return true;
    }
}
