/*
 * Displays one floorplan image with pinch zoom, outlines the current event's exhibition booths on
 * it, and opens a booth's linked screen when the booth is tapped. onCreateView loads the floorplan
 * row and starts loading its image. onResume attaches a PhotoViewAttacher to the image view and
 * schedules the booth outlines. Taps arrive in onPhotoTap, which hit-tests the same booth query
 * against the tap point and routes the matching booth item through IntentRouter. pressTime and
 * releaseTime are shared between onResume and onPhotoTap and gate how often a tap may launch a
 * screen.
 */
package com.wellatia.main.view.floorplan;

import android.content.Intent;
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
import com.wellatia.main.BoothItem;
import com.wellatia.main.CDBoothDao;
import com.wellatia.main.CDBoothItemDao;
import com.wellatia.main.CDFloorplanDao;
import com.wellatia.main.Floorplan;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.DebugLog;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FloorplanFragment extends TitledFragment implements PhotoViewAttacher.OnPhotoTapListener
{
    private Floorplan floorplan;
    private long pressTime = 0;
    private long releaseTime = 0;
    private ImageView floorplanView;
    private PhotoViewAttacher attacher;

    private int floorplanId;

    public static FloorplanFragment newInstance(int id)
    {
        Bundle args = new Bundle();
        args.putInt("id", id);

        FloorplanFragment fragment = new FloorplanFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void drawBoothOverlays()
    {
        if (floorplanView != null) {
            // The Handler binds to the calling thread's looper, which is the main thread when
            // called from onResume, so the drawing runs on the UI thread 200 ms later; the image
            // view's drawable is read only at that point.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Drawable imageDrawable = floorplanView.getDrawable();
                    int intrinsicWidth = imageDrawable.getIntrinsicWidth();
                    int intrinsicHeight = imageDrawable.getIntrinsicHeight();
                    // The loaded drawable is copied into a new ARGB_8888 bitmap of its intrinsic
                    // size so rectangles can be drawn onto it; that bitmap replaces the view's
                    // image before the booths are outlined.
                    Bitmap mutableBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                    Canvas imageCanvas = new Canvas(mutableBitmap);
                    imageDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                    imageDrawable.draw(imageCanvas);

                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
                    paint.setStrokeWidth(5);
                    paint.setStyle(Paint.Style.STROKE);

                    floorplanView.setImageBitmap(mutableBitmap);

                    ArrayList<Booth> booths = (ArrayList<Booth>) DaoHolder.daoSession.getCDBoothDao().queryBuilder().where(CDBoothDao.Properties.InstanceId.eq(AppState.eventId),
                            CDBoothDao.Properties.FloorplanId.eq(floorplanId),
                            CDBoothDao.Properties.Type.eq("exhibition"))
                            .list();

                    // Booth coordinates are stored in thousandths of the image size
                    for (Booth booth: booths) {
                        // Example: posX 250 and width 100 on a 2000 px wide image give x 500 and
                        // endX 700.
                        float _x = booth.getPosX() / 1000f * intrinsicWidth;
                        float _y = booth.getPosY() / 1000f * intrinsicHeight;
                        float _endX = booth.getPosX() / 1000f * intrinsicWidth + booth.getWidth() / 1000f * intrinsicWidth;
                        float _endY = booth.getPosY() / 1000f * intrinsicHeight + booth.getHeight() / 1000f * intrinsicHeight;

                        imageCanvas.drawRect(_x, _y, _endX, _endY, paint);
                    }

                    // Lets the attacher recompute its display matrix for the replaced bitmap.
                    if (attacher != null) {
                        attacher.update();
                    }
                }
            }, 200);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_floorplan, container, false);

        // Kept in a field because the booth queries for drawing and tapping both filter on it.
        floorplanId = getArguments().getInt("id");
        floorplan = DaoHolder.daoSession.getCDFloorplanDao().queryBuilder().where(CDFloorplanDao.Properties.FloorplanId.eq(getArguments().getInt("id"))).limit(1).unique();

        if (floorplan != null) {
            floorplanView = (ImageView) rootView.findViewById(R.id.floorplan);

            ImageUtil.displayBannerImage(floorplan.getFilename(), floorplanView);
        }

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        pressTime = 0;
        releaseTime = 0;

        // No image view exists when the floorplan row was not found, so no attacher or overlay is
        // set up.
        if (floorplanView == null) {
            return;
        }

        DebugLog.log(floorplanView.getMeasuredHeight() + "");

        attacher = new PhotoViewAttacher(floorplanView);
        attacher.setOnPhotoTapListener(this);

        drawBoothOverlays();
    }

    @Override
    protected String setTitle()
    {
        return floorplan == null ? "" : floorplan.getName();
    }

    @Override
    public void onPhotoTap(View view, float x, float y)
    {
        // Stays -1 when no booth is hit, which keeps the unassigned-booth message from showing.
        int boothId = -1;

        // Record when the tap started
        if (pressTime == 0 && releaseTime == 0)
        {
            pressTime = System.currentTimeMillis();
        }

        ArrayList<Booth> booths = (ArrayList<Booth>) DaoHolder.daoSession.getCDBoothDao().queryBuilder().where(CDBoothDao.Properties.InstanceId.eq(AppState.eventId),
                CDBoothDao.Properties.FloorplanId.eq(floorplanId),
                CDBoothDao.Properties.Type.eq("exhibition"))
                .list();

        // Finds hit area
        for (Booth booth: booths)
        {
            DebugLog.log((booth.getPosX() / 1000.0) + ", " + (booth.getPosY() / 1000.0));

            // PhotoView reports x and y as fractions of the image size, which matches the stored
            // positions divided by 1000. Edges are excluded, and when booths overlap the last one
            // in the list wins because the loop does not stop.
            if (x < (booth.getPosX() / 1000.0) + (booth.getWidth() / 1000f) &&
                y < (booth.getPosY() / 1000.0) + (booth.getHeight() / 1000f))
            {
                if (x > (booth.getPosX() / 1000.0) && y > booth.getPosY() / 1000.0)
                {
                    boothId = booth.getBoothId().intValue();
                }
            }
        }

        BoothItem item = DaoHolder.daoSession.getCDBoothItemDao().queryBuilder().where(
                CDBoothItemDao.Properties.boothId.eq(boothId),
                CDBoothItemDao.Properties.instanceId.eq(AppState.eventId))
                .unique();

        // From the idle state pressTime is now and releaseTime is 0, so the difference is negative
        // and the screen opens. The state then becomes pressTime 0 and releaseTime now, which
        // makes the difference positive on later taps, so no further screen opens until onResume
        // resets both.
        if (item != null && releaseTime - pressTime < 0)
        {
            String source = item.getType();
            int boothObjectId = item.getObjectIdId();
            Intent intent = IntentRouter.intentForId(source, boothObjectId);

            // Slides items also need their params, so they are routed by type instead of by id.
            if (source.equalsIgnoreCase("slides")) {
                intent = IntentRouter.intentForType(source, boothObjectId, item.getParams());
            }

            pressTime = 0;
            releaseTime = System.currentTimeMillis();

            if (intent != null) {
                startActivity(intent);
            } else {
                CommonUtils.showRestError();
            }
        } else if (item == null && boothId > -1) {
            CommonUtils.showShortToast("This booth area has not been assigned to any Exhibitor or other activities");
        }

        // For a tap that opened nothing, release is stamped right after press, the gap is far
        // below 500 ms, and both timestamps return to 0 so the next tap starts from idle again.
        if (releaseTime == 0 && pressTime != 0)
        {
            releaseTime = System.currentTimeMillis();
        }

        if (releaseTime - pressTime < 500) {
            pressTime = 0;
            releaseTime = 0;
        }
    }

    public void a()
    {
    }
}
