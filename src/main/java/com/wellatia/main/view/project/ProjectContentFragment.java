/*
 * Shows one project's content items in a vertical RecyclerView through an AgendaContentAdapter.
 * onCreateView reads the "projectid" argument, loads the matching project for the title and the
 * content rows tied to that id, and builds the adapter. onPause and onResume pause or resume
 * playback on the item views currently laid out, and onStop asks the adapter to finish all
 * tracking. Every lifecycle method and setTitle depend on the recyclerView and project set in
 * onCreateView, so that method must run first.
 */
package com.wellatia.main.view.project;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDProject;
import com.wellatia.main.CDProjectDao;
import com.wellatia.main.ContentItem;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.view.agenda.AgendaContentAdapter;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

/**
 * Fragment to load content for the project
 */

public class ProjectContentFragment extends TitledFragment {
    private View rootView;

    private ArrayList<ContentItem> contents;
    private RecyclerView recyclerView;
    private CDProject project;

    /**
     * The level parameter is not stored; callers set the "projectid" argument on the returned
     * fragment before it is shown.
     */
    public static ProjectContentFragment create(int level) {
        ProjectContentFragment f = new ProjectContentFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_projectcontent, null);

        // A missing argument reads as 0.
        int cdProjectId = getArguments().getInt("projectid", 0);

        // limit(1) keeps unique() from throwing when several rows share the ProjectId; it yields
        // null when none match, and setTitle reads the name from this result.
        project = DaoHolder.daoSession.getCDProjectDao().queryBuilder().where(CDProjectDao.Properties.ProjectId.eq(cdProjectId))
                .limit(1).unique();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_projectcontent_contentbox);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Only rows whose ParentScheduleId equals the project id and whose ParentType is 4 are
        // kept, in ascending ContentOrder.
        contents = (ArrayList<ContentItem>) DaoHolder.daoSession.getCDContentDao().queryBuilder().where(CDContentDao.Properties.ParentScheduleId.eq(cdProjectId))
                .where(CDContentDao.Properties.ParentType.eq(4)).orderAsc(CDContentDao.Properties.ContentOrder).list();

        AgendaContentAdapter adapter = new AgendaContentAdapter(getActivity(), contents);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Only child views currently attached to the layout manager are visited; items already
        // scrolled off and recycled are not reached here.
        for(int i=0;i<recyclerView.getLayoutManager().getChildCount();i++){
            View v=recyclerView.getLayoutManager().getChildAt(i);
            Object objectTag=v.getTag();
            // The pause is applied only to views tagged with a ContentPlaybackControl; views with
            // other tags or none are skipped.
            if(objectTag!=null && objectTag instanceof AgendaContentAdapter.ContentPlaybackControl){
                ((AgendaContentAdapter.ContentPlaybackControl)objectTag).pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Walks the same attached children as onPause and resumes the ones tagged with a
        // ContentPlaybackControl.
        for(int i=0;i<recyclerView.getLayoutManager().getChildCount();i++){
            View v=recyclerView.getLayoutManager().getChildAt(i);
            Object objectTag=v.getTag();
            if(objectTag!=null && objectTag instanceof AgendaContentAdapter.ContentPlaybackControl){
                ((AgendaContentAdapter.ContentPlaybackControl)objectTag).resume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The cast holds because onCreateView always installs an AgendaContentAdapter on this
        // view.
        AgendaContentAdapter adapter = (AgendaContentAdapter) recyclerView.getAdapter();
        adapter.finishAllTracking();
    }

    @Override
    protected String setTitle() {
        // Reads the project looked up in onCreateView.
        return project.getName();
    }
}
