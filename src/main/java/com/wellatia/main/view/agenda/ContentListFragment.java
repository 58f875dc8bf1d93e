/*
 * Lists the visible content items of one schedule entry in a vertical RecyclerView backed by
 * AgendaContentAdapter. Items are read from greenDAO in onCreateView and read again whenever a
 * CONTENT_UPDATE broadcast arrives. bindAdapter then either creates the adapter or hands the new
 * list to the existing one. The lifecycle callbacks forward pause and resume to on-screen rows
 * whose tag is a ContentPlaybackControl, and tell the adapter to finish tracking on stop.
 * scrollToItem lets the host scroll to a content id.
 */
package com.wellatia.main.view.agenda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.main.CDContentDao;
import com.wellatia.main.ContentItem;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

public class ContentListFragment extends Fragment {

    private RecyclerView recyclerView;
    private int type;
    private int scheduleId;
    /**
     * Unlike the annotation list, this list has no PDF type filter, so it holds every non-hidden
     * item of this schedule entry and type.
     */
    private ArrayList<ContentItem> contents;

    /**
     * Assigned only when bindAdapter first creates the adapter. onStop relies on it being set.
     */
    private AgendaContentAdapter adapter;

    public static ContentListFragment newInstance(int type, int scheduleId) {
        ContentListFragment fragment = new ContentListFragment();
        Bundle args = new Bundle();
        args.putInt("scheduleid", scheduleId);
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    private void setupRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.segment_content_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppState.appContext, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    private void bindAdapter() {
        // The first call creates the adapter. Later calls, such as those from the broadcast
        // receiver, pass the fresh list to the existing adapter through setItems.
        if (recyclerView.getAdapter() == null) {
            adapter = new AgendaContentAdapter(getActivity(), contents);
            recyclerView.setAdapter(adapter);
        } else {
            try {
                ((AgendaContentAdapter) recyclerView.getAdapter()).setItems(contents);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scrolls to a content item, if in set.
     *
     * @param contentId Content id to scroll to
     */
    protected int scrollToItem(int contentId) {

        // A position matches when the adapter's getItemId equals contentId, and the list
        // smooth-scrolls to the first match. The method returns 0 whether or not a match is found.
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
                if (contentId == recyclerView.getAdapter().getItemId(i)) {
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, i);
                    return 0;
                }
            }
        }

        return 0;
    }

    /**
     * Checks whether current recyclerview is at the top
     *
     * @return True if top, false if else
     */
    public Boolean isAtTop() {
        // The check is true when there is no list, when no rows are laid out, or when both the
        // first visible row and the list itself have top 0, because && binds tighter than ||. A
        // first row at top -40 gives false.
        return recyclerView == null || recyclerView.getLayoutManager().getChildCount() == 0 ||
                recyclerView.getLayoutManager().getChildAt(0).getTop() == 0 && recyclerView.getTop() == 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleId = getArguments().getInt("scheduleid", 0);
        type = getArguments().getInt("type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.segment_content, container, false);

        // Loads the content items of this schedule and type
        contents = (ArrayList<ContentItem>) DaoHolder.daoSession.getCDContentDao().queryBuilder()
                .where(CDContentDao.Properties.ParentScheduleId.eq(scheduleId))
                .where(CDContentDao.Properties.ParentType.eq(type))
                .where(CDContentDao.Properties.Hidden.eq(0))
                .orderAsc(CDContentDao.Properties.ContentOrder)
                .list();

        // The RecyclerView must be set up first, because bindAdapter reads recyclerView.
        setupRecyclerView(view);
        bindAdapter();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only rows currently attached to the layout manager are visited, so rows that are off
        // screen or recycled are not paused. The instanceof test already excludes a null tag.
        for (int i = 0; i < recyclerView.getLayoutManager().getChildCount(); i++) {
            Object viewHolderObj = recyclerView.getLayoutManager().getChildAt(i).getTag();
            if (viewHolderObj != null && viewHolderObj instanceof AgendaContentAdapter.ContentPlaybackControl) {
                ((AgendaContentAdapter.ContentPlaybackControl) viewHolderObj).pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: playback resumes only on rows that are attached at this moment.
        for (int i = 0; i < recyclerView.getLayoutManager().getChildCount(); i++) {
            Object viewHolderObj = recyclerView.getLayoutManager().getChildAt(i).getTag();
            if (viewHolderObj != null && viewHolderObj instanceof AgendaContentAdapter.ContentPlaybackControl) {
                ((AgendaContentAdapter.ContentPlaybackControl) viewHolderObj).resume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.finishAllTracking();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The receiver is registered through BroadcastHelper with this fragment. On each
        // CONTENT_UPDATE it reruns the same query as onCreateView and rebinds, so the list
        // reflects the latest stored content.
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.CONTENT_UPDATE, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                contents =(ArrayList<ContentItem>) DaoHolder.daoSession.getCDContentDao().queryBuilder()
                        .where(CDContentDao.Properties.ParentScheduleId.eq(scheduleId))
                        .where(CDContentDao.Properties.ParentType.eq(type))
                        .where(CDContentDao.Properties.Hidden.eq(0))
                        .orderAsc(CDContentDao.Properties.ContentOrder)
                        .list();
                bindAdapter();

            }
        });
    }
}
