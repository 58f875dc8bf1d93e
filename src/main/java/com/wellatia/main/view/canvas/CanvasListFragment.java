/*
 * Shows the canvases of one room, newest first, in a ListView backed by CanvasAdapter.
 * onCreateView reads the roomid argument, loads the Room, queries the canvases that are approved
 * or posted by the current user, and builds the adapter. loadCanvases reruns that query at
 * creation and on each CANVAS broadcast, switching between the list and a placeholder.
 * onActivityResult forwards a croppedImageUri result to ShareCanvasActivity and confirms that
 * activity's result with a dialog. The broadcast receiver registered in onCreateView is removed in
 * onDestroy.
 */
package com.wellatia.main.view.canvas;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellatia.main.CDCanvasDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.Canvas2;
import com.wellatia.main.Room;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CanvasListFragment extends TitledFragment {

    private int roomId;
    private ArrayList<Canvas2> canvases;
    private Room room;
    private CanvasAdapter adapter;

    public static CanvasListFragment newInstance() {
        CanvasListFragment mf = new CanvasListFragment();
        return mf;
    }

    /**
     * Filters on roomId and on approvalStatus "1" or the current user's id, so a user's own
     * unapproved canvases still appear. With no rows the placeholder is shown and the adapter
     * keeps its items; otherwise the fresh list goes to replaceItems, which is why canvases is
     * reassigned rather than refilled.
     */
    public void loadCanvases(View v) {
        QueryBuilder<Canvas2> qb = DaoHolder.daoSession.getCDCanvasDao().queryBuilder();
        canvases = (ArrayList<Canvas2>)qb.where(CDCanvasDao.Properties.roomId.eq(roomId),
                new WhereCondition[]{qb.or(CDCanvasDao.Properties.approvalStatus.eq("1"), CDCanvasDao.Properties.userId.eq(AppState.userId), new WhereCondition[0])})
                .orderDesc(CDCanvasDao.Properties.timestampCreated).list();
        if (canvases.size() == 0) {
            v.findViewById(R.id.canvas_default).setVisibility(View.VISIBLE);
            v.findViewById(R.id.canvas_listview).setVisibility(View.INVISIBLE);
        } else {
            adapter.replaceItems(canvases);
            v.findViewById(R.id.canvas_default).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.canvas_listview).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_CANCELED is handled, so for request 6001 data must be
        // non-null and carry croppedImageUri.
        if (resultCode != Activity.RESULT_CANCELED) {
            Intent i;

            switch (requestCode) {
                case 6001:
                    i = new Intent(getActivity().getApplicationContext(), ShareCanvasActivity.class);
                    i.putExtra("croppedImageUri", (Parcelable) data.getParcelableExtra("croppedImageUri"));
                    i.putExtra("roomid","" + roomId);
                    // Starts the share screen with request code 1515, so its result comes back
                    // here and reaches the next case.
                    startActivityForResult(i, 1515);
                    break;
                case 1515:
                    CommonUtils.showDialogWithIcon(getActivity(), getString(R.string.canvas_post_title).toUpperCase(), getString(R.string.canvas_post_message), "PopIcon_Share");
                    break;
            }
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.activity_canvas_listview, null);

        final Bundle b = getArguments();
        // Arguments must be set before the view is created; a missing roomid falls back to 1.
        roomId = b.getInt("roomid", 1);

        room = DaoHolder.daoSession.getCDRoomDao().queryBuilder().where(CDRoomDao.Properties.Id.eq(roomId)).limit(1).unique();
        // The method keeps running after the toast and back press, so room can still be null
        // below, and setTitle allows for that.
        if (room == null || room.getHidden()==1) {
            CommonUtils.showShortToast(getString(R.string.discussion_toast_invalidroom));
            getActivity().onBackPressed();
        }

        QueryBuilder<Canvas2> qb = DaoHolder.daoSession.getCDCanvasDao().queryBuilder();
        canvases = (ArrayList<Canvas2>) qb.where(CDCanvasDao.Properties.roomId.eq(roomId),
                new WhereCondition[]{qb.or(CDCanvasDao.Properties.approvalStatus.eq("1"), CDCanvasDao.Properties.userId.eq(AppState.userId), new WhereCondition[0])})
                .orderDesc(CDCanvasDao.Properties.timestampCreated).list();
        // The adapter keeps this list as its backing list.
        adapter = new CanvasAdapter(getActivity(), R.layout.segment_canvas_grid, canvases);
        ListView listView = (ListView) v.findViewById(R.id.canvas_listview);
        listView.setAdapter(adapter);

        // Each CANVAS broadcast reruns the query against this view until onDestroy unregisters the
        // receiver.
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.CANVAS, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        loadCanvases(v);
                    }
                }
        );

        loadCanvases(v);

        ColorHelper.applyUserButton(v.findViewById(R.id.iv_canvas_upload), R.drawable.background_homefeed_accept);
        // A closed or missing room hides the upload bar and removes the list's padding.
        if (room == null || room.getClosed() == 1) {
            v.findViewById(R.id.ll_canvas_upload).setVisibility(View.GONE);
            listView.setPadding(0,0,0,0);
        } else {
            v.findViewById(R.id.ll_canvas_upload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putInt("roomid", roomId);

                    ImageUtil.launchImageEditor(CanvasListFragment.this);
                }
            });
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the activity's root background, as onPause also does.
        getActivity().findViewById(android.R.id.content).getRootView().setBackground(null);
        BroadcastHelper.unregisterReceiver(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().findViewById(android.R.id.content).getRootView().setBackground(null);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
        protected String setTitle(){
        // Falls back to the name argument when no room was found.
        return (room == null) ? getArguments().getString("name") : room.getRoomName();
    }
}
