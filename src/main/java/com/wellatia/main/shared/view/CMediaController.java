/*
 * Media controller that moves its control bar out of the floating window into an overlay inside
 * the video view's wrapper, pinned to the bottom, and puts it back on hide. This only happens when
 * reflection into the platform class works. The constructor checks the private fields once; if
 * that fails, the override is turned off and the stock behaviour stays. isShowing pairs show with
 * hide, so the view is moved only once each way.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

public class CMediaController extends MediaController {

    private View mRoot;
    private ViewGroup mRootParent;
    private RelativeLayout overlay;
    private CVideoView videoView;
    private Context context;

    private boolean OVERRIDE_ENABLED = true;
    private boolean isShowing = false;

    public CMediaController(Context context, CVideoView videoView) {
        super(context);
        this.context = context;
        this.videoView = videoView;
        sanityCheck();
    }

    // Reads a private field of the superclass via reflection
    private Object getParentField(String fieldName) throws IllegalAccessException, NoSuchFieldException {
        // getClass().getSuperclass() is MediaController only while this class is not subclassed
        // further, and the field name has to match the platform's private field.
        Field f1 = getClass().getSuperclass().getDeclaredField(fieldName);
        f1.setAccessible(true);
        return f1.get(this);
    }

    private void sanityCheck() {
        try {
            View mDecor = (View) this.getParentField("mDecor");
            View mRoot = (View) this.getParentField("mRoot");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a field missing on a given platform build, turns the override
            // off for the controller's whole lifetime.
            OVERRIDE_ENABLED = false;
        }
    }

    @Override
    public void hide() {
        if (OVERRIDE_ENABLED && isShowing) {
            if (overlay != null) {
                overlay.removeView(mRoot);
                overlay.setVisibility(View.GONE);
            }

            // The control view goes back to its original parent only when taking it out of the
            // overlay left it detached.
            if (mRoot.getParent() == null) {
                mRootParent.addView(mRoot);
            }
        }

        isShowing = false;
        super.hide();
    }

    @Override
    public void show() {
        super.show();

        if (OVERRIDE_ENABLED && !isShowing) {
            try {
                View mDecor = (View) this.getParentField("mDecor");
                // Hiding the decor leaves the platform's floating window empty while its content
                // sits in the overlay.
                mDecor.setVisibility(View.GONE);
                mRoot = (View) this.getParentField("mRoot");
                mRootParent = (ViewGroup) mRoot.getParent();
                if(mRootParent != null) mRootParent.removeView(mRoot);

                // The overlay is created and added to the wrapper once, then reused on every later
                // show.
                if (overlay == null) {
                    overlay = new RelativeLayout(this.context);
                    overlay.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    ));
                    videoView.getWrapperViewGroup().addView(overlay);
                }

                overlay.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mRoot.setLayoutParams(params);
                overlay.addView(mRoot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isShowing = true;
    }

}
