/*
 * Shape that fills a rectangle whose top-right corner is cut off diagonally. onResize rebuilds the
 * path for each new size. draw fills it with the class's own paint and ignores the Paint passed in
 * by the drawable, so the colour comes only from setColour.
 */
package com.wellatia.main.shared.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.shapes.Shape;

import com.wellatia.v5.iwf2017.R;

public class CuttingCornerShape extends Shape {

    private final Paint border;

    /**
     * Assigning this field directly does not recolour the paint; use setColour.
     */
    public int colour;

    private final Path path;

    private static final float STROKE_WIDTH = 0.0f;

    private static final float CORNER = 35.0f;

    public CuttingCornerShape() {
        this.colour = R.color.fancyGrey;
        this.path = new Path();
        this.border = new Paint();
        border.setColor(this.colour);
        border.setStyle(Paint.Style.FILL);
        border.setStrokeWidth(STROKE_WIDTH);
        border.setAntiAlias(true);
        border.setDither(true);
        border.setStrokeJoin(Paint.Join.ROUND);
        border.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(this.path, this.border);
    }

    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);

        // Top left
        this.path.reset();
        this.path.moveTo(0, 0);
        this.path.lineTo(0, 0);
        // The cut is CORNER plus 10, that is 45 px on each side. With width 200 and height 100,
        // the path runs (0,0), (155,0), (200,45), (200,100), (0,100) and then closes back to the
        // start.
        this.path.lineTo(width - CORNER - 10.0f, 0.0f);

        this.path.lineTo(width, CORNER + 10.0f);
        this.path.lineTo(width, height);
        this.path.lineTo(0, height);
        this.path.close();
    }

    public void setColour(int colour) {
        // Takes an ARGB colour value, because Paint.setColor uses the int directly.
        this.colour = colour;
        this.border.setColor(this.colour);
    }
}
