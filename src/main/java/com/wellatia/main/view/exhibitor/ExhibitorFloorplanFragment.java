/*
 * Shows one floorplan image, zoomable through a PhotoViewAttacher, and outlines one booth on it.
 * onCreateView reads the floorplan and booth ids from the arguments, loads the first matching
 * floorplan row and its image, and posts a delayed task. That task redraws the image into a bitmap
 * with the booth rectangle added. setTitle reads the floorplan field that onCreateView fills.
 */
package com.wellatia.main.view.exhibitor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatia.main.Booth;
import com.wellatia.main.CDBoothDao;
import com.wellatia.main.CDFloorplanDao;
import com.wellatia.main.Floorplan;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ExhibitorFloorplanFragment extends TitledFragment {

    /**
     * Stays null when no floorplan row matches, and setTitle then returns an empty title.
     */
    private Floorplan floorplan;
    private int boothId;
    private PhotoViewAttacher photoViewAttacher;
    private ImageView floorplanView;

    public ExhibitorFloorplanFragment() {

    }

    public static ExhibitorFloorplanFragment newInstance(Bundle args) {
        ExhibitorFloorplanFragment frag = new ExhibitorFloorplanFragment();

        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_floorplan, null);
        int floorplanId = getArguments().getInt("floorplanid");
        boothId = getArguments().getInt("boothid");

        ArrayList<Floorplan> arrList = (ArrayList<Floorplan>) DaoHolder.daoSession.getCDFloorplanDao().queryBuilder()
                .where(CDFloorplanDao.Properties.FloorplanId.eq(floorplanId)).list();

        // Only the first element is used. Without a row the plan stays empty.
        if (arrList.isEmpty()) {
            return rootView;
        }
        floorplan = arrList.get(0);

        floorplanView = (ImageView) rootView.findViewById(R.id.floorplan);

        ImageUtil.displayBannerImage(floorplan.getFilename(), floorplanView);

        // Attached once here; the delayed task calls update on it after the view's bitmap changes,
        // so zoom and pan follow the new image.
        photoViewAttacher = new PhotoViewAttacher(floorplanView);

        // Enable highlighting booth in floorplan
        new Handler().postDelayed(new Runnable() {
            // Runs 500 ms later on the main thread, so it uses whatever drawable the view holds at
            // that moment. That drawable is drawn at its intrinsic size into a new ARGB bitmap,
            // which then replaces it in the view.
            @Override
            public void run() {
                Drawable dr = floorplanView.getDrawable();
                int intrWidth = dr.getIntrinsicWidth();
                int intrHeight = dr.getIntrinsicHeight();
                Bitmap bmp = Bitmap.createBitmap(intrWidth, intrHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);

                dr.setBounds(0, 0, intrWidth, intrHeight);
                dr.draw(canvas);

                Paint paint = new Paint();
                paint.setColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
                paint.setStrokeWidth(5);
                paint.setStyle(Paint.Style.STROKE);

                // The bitmap is set before the rectangle is drawn; the canvas still draws into
                // that same bitmap, so the outline appears in the image the view shows.
                floorplanView.setImageBitmap(bmp);

                Booth booth = DaoHolder.daoSession.getCDBoothDao().queryBuilder()
                        .where(CDBoothDao.Properties.InstanceId.eq(AppState.eventId),
                                CDBoothDao.Properties.BoothId.eq(boothId)).limit(1).unique();

                // Booth position and size are on a 0 to 1000 scale of the image. For example, posX
                // 250 and width 100 on a 2000 pixel wide image give left 500 and right 500 + 200 =
                // 700.
                float left = booth.getPosX() / 1000.0f * intrWidth;
                float right = booth.getPosX() / 1000.0f * intrWidth + booth.getWidth() / 1000.0f * intrWidth;
                float top = booth.getPosY() / 1000.0f * intrHeight;
                float bottom = booth.getPosY() / 1000.0f * intrHeight + booth.getHeight() / 1000.0f * intrHeight;
                canvas.drawRect(left, top, right, bottom, paint);
                if (photoViewAttacher != null) {
                    photoViewAttacher.update();
                }
            }
        }, 500);

        return rootView;
    }

    @Override
    protected String setTitle() {
        if (floorplan == null) {
            return "";
        } else {
            return floorplan.getName();
        }
    }
}
