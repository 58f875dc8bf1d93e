/*
 * Touch listener that logs every touch event and keeps the x and y of down and up events in fields
 * that last between calls. onTouch always returns false, so no event is consumed and the view's
 * own touch handling still runs.
 */
package com.wellatia.shared.misc;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ActivitySwipeDetector implements View.OnTouchListener
{

    private float downX, downY, upX, upY;

    public ActivitySwipeDetector(Activity activity)
    {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        Log.i("Swipe Listener", "Swiped!");

        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
            }
            // falls through

            case MotionEvent.ACTION_UP:
            {
                upX = motionEvent.getX();
                upY = motionEvent.getY();

                float deltaX = downX - upX;
                float deltaY = downY - upY;

                return false;
            }
        }

        return false;
    }

}
