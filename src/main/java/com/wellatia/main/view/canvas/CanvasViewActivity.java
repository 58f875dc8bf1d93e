/*
 * Shows one stored canvas image with pinch zoom. The id extra selects the canvas rows, the one
 * created most recently is taken, and its filename is loaded into the image view, which
 * PhotoViewAttacher makes zoomable.
 */
package com.wellatia.main.view.canvas;

import android.os.Bundle;
import android.widget.ImageView;

import com.wellatia.main.CDCanvasDao;
import com.wellatia.main.Canvas2;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * This activity is responsible for displaying canvas image.
 */

public class CanvasViewActivity extends PermissionActivity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canvas_view);

        String canvasId = getIntent().getStringExtra("id");

        // Rows with this id are sorted newest first by creation timestamp, so get(0) below takes
        // the latest one.
        ArrayList<Canvas2> canvasList = (ArrayList<Canvas2>) DaoHolder.daoSession.getCDCanvasDao().queryBuilder()
                .where(CDCanvasDao.Properties.id.eq(canvasId))
                .orderDesc(CDCanvasDao.Properties.timestampCreated).list();

        Canvas2 canvas = canvasList.get(0);

        imageView = (ImageView) findViewById(R.id.canvas_image);
        ImageUtil.displayBannerImage(canvas.getFilename(), imageView);
        // The attacher hooks its listeners onto the image view itself, so the instance does not
        // need to be kept.
        new PhotoViewAttacher(imageView);
    }


}
