/*
 * Video view that lives inside a black RelativeLayout wrapper, together with a full-size overlay
 * showing a centred play icon. Callers add getWrapperViewGroup() to their layout, not the video
 * view itself. Tapping the overlay hides it, starts playback and shows the media controller.
 * setLayoutParams and setTag forward to the wrapper and need it to exist, so the constructor
 * builds the wrapper first, then the overlay that is added to it, then the controller.
 */
package com.wellatia.main.shared.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Wrapped VideoView
 */
public class CVideoView extends VideoView {

    private RelativeLayout wrapper = null;
    private MediaController mediaController;

    /**
     * Lets the anonymous click listener reach this video view, since this inside the listener
     * refers to the listener.
     */
    private VideoView self = this;

    public CVideoView(Context context) {
        super(context);
        initWrapper(context);
        initInitialOverlay(context);
        initMediaController(context);
    }

    private void initInitialOverlay(Context context) {
        RelativeLayout overlay = new RelativeLayout(context);

        ImageView playImage = new ImageView(context);

        overlay.addView(playImage);
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        playImage.setLayoutParams(params);
        playImage.setImageResource(android.R.drawable.ic_media_play);

        overlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is shown only once; nothing makes it visible again.
                overlay.setVisibility(View.GONE);
                self.start();

                // The field is filled through the overridden setMediaController, so it holds the
                // controller from initMediaController unless a caller replaces it.
                if(mediaController != null) {
                    mediaController.show();
                }
            }
        });

        wrapper.addView(overlay);
    }

    private void initMediaController(Context context) {
        // This local shadows the field; the overridden setMediaController stores it there.
        CMediaController mediaController = new CMediaController(context, this);
        mediaController.setAnchorView(this);
        this.setMediaController(mediaController);
    }

    private void initWrapper(Context context) {
        if(wrapper == null) {
            wrapper = new RelativeLayout(context);
            // The wrapper becomes this view's parent, so adding the video view to another layout
            // fails with IllegalStateException; add the wrapper instead.
            wrapper.addView(this);
            wrapper.setBackgroundColor(Color.BLACK);
        }
    }

    public ViewGroup getWrapperViewGroup() {
        return wrapper;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The caller's params are not used for the video itself, which always fills the wrapper.
        // They size the wrapper in the outer layout instead, so they must suit that layout. Centre
        // gravity keeps the video centred.
        super.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        wrapper.setLayoutParams(params);
        wrapper.setGravity(Gravity.CENTER);
    }

    @Override
    public void setMediaController(MediaController mediaController) {
        super.setMediaController(mediaController);
        this.mediaController = mediaController;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Both views carry the same tag, so code holding either one can find it.
        wrapper.setTag(tag);
    }
}
