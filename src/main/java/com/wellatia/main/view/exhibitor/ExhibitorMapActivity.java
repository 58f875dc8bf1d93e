/*
 * Shows an exhibitor's booth on its floorplan inside a title-less window with a transparent
 * background. Starting from the "id" extra, it chains three lookups for the current event: booth
 * item, then booth, then floorplan. The floorplan and booth ids are passed on to a floorplan
 * fragment. It finishes early when the id is 0, and shows an error and finishes when the chain
 * breaks.
 */
package com.wellatia.main.view.exhibitor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.main.Booth;
import com.wellatia.main.BoothItem;
import com.wellatia.main.CDBoothDao;
import com.wellatia.main.CDBoothItemDao;
import com.wellatia.main.CDFloorplanDao;
import com.wellatia.main.Floorplan;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.view.IconImageView;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

public class ExhibitorMapActivity extends PermissionActivity {
    /**
     * Starts at 1 and changes only when read back from saved state; it is written out again in
     * onSaveInstanceState.
     */
    int level = 1;
    private int exhibitorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, because window features must be set before the content
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.segment_custom_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        IconImageView imageView = (IconImageView) findViewById(R.id.dialog_icon);
        imageView.setImageResource(R.drawable.popicon_location);
        CommonUtils.setAssetDrawable((ImageView) findViewById(R.id.dialog_icon), "PopIcon_Location");


        Intent intent = getIntent();
        int exhibitorId;
        BoothItem boothItem;
        Bundle args = new Bundle();

        exhibitorId = intent.getIntExtra("id", 0);
        // 0 is getIntExtra's default, so a missing extra ends the activity before any query runs.
        if (exhibitorId == 0) {
            finish();
            return;
        }
        this.exhibitorId = exhibitorId;

        ((ViewGroup) findViewById(R.id.dialog_content)).removeAllViews();

        // Each later lookup is skipped when the one before it returned null, so a missing booth
        // item leaves both booth and floorplan null.
        boothItem = DaoHolder.daoSession.getCDBoothItemDao().queryBuilder().where(CDBoothItemDao.Properties.instanceId.eq(AppState.eventId),
                CDBoothItemDao.Properties.type.eq("exhibitor"),
                CDBoothItemDao.Properties.objectIdId.eq(exhibitorId)).limit(1).unique();

        Booth booth = boothItem == null ? null : DaoHolder.daoSession.getCDBoothDao().queryBuilder().where(CDBoothDao.Properties.InstanceId.eq(AppState.eventId),
                CDBoothDao.Properties.BoothId.eq(boothItem.getBoothId())).limit(1).unique();

        Floorplan mainFloorplan = booth == null ? null : DaoHolder.daoSession.getCDFloorplanDao().queryBuilder().where(CDFloorplanDao.Properties.InstanceId.eq(AppState.eventId),
                CDFloorplanDao.Properties.FloorplanId.eq(booth.getFloorplanId())).limit(1).unique();

        ((TextView) findViewById(R.id.dialog_title)).setText(getString(R.string.exhibitor_button_map));


        // Example: the booth item exists but no booth has its booth id, so booth is null and the
        // activity shows the error and finishes.
        if (mainFloorplan == null || booth == null) {
            CommonUtils.showRestError();
            finish();
            return;
        }
        args.putInt("floorplanid", mainFloorplan.getFloorplanId());
        args.putInt("boothid", booth.getBoothId());

        // The lookups run on every creation, but the fragment is added only the first time; after
        // recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            ExhibitorFloorplanFragment fragment = ExhibitorFloorplanFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.dialog_content, fragment).commit();
        } else {
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", level);
    }
}
