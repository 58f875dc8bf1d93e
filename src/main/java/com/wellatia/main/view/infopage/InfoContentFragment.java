/*
 * Lists the content items of one parent, given by the scheduleid and type arguments, in a vertical
 * RecyclerView. The items come in ascending ContentOrder and are shown through
 * AgendaContentAdapter. Lifecycle callbacks pass pause and resume on to each attached row whose
 * view tag is a ContentPlaybackControl, and onStop asks the adapter to finish all tracking. The
 * title is the event's introduction module name, looked up the same way as in ArticlesFragment.
 */
package com.wellatia.main.view.infopage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Module;
import com.wellatia.main.ContentItem;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.view.agenda.AgendaContentAdapter;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class InfoContentFragment extends TitledFragment {

    private RecyclerView recyclerView;

    public static InfoContentFragment newInstance(Bundle args) {

        InfoContentFragment fragment = new InfoContentFragment();
        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_infocontent, null);
        // Arguments must have been set, as newInstance does; each value reads as 0 when its key is
        // absent.
        int scheduleId = getArguments().getInt("scheduleid");
        int contentType = getArguments().getInt("type");


        recyclerView = (RecyclerView) v.findViewById(R.id.rv_infocontent_contentbox);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL , false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Both conditions must hold, so only items whose parent id and parent type both match are
        // shown.
        ArrayList<ContentItem> contentItems = (ArrayList<ContentItem>) DaoHolder.daoSession.getCDContentDao().queryBuilder()
                .where(CDContentDao.Properties.ParentScheduleId.eq(scheduleId), new WhereCondition[0])
                .where(CDContentDao.Properties.ParentType.eq(contentType), new WhereCondition[0])
                .orderAsc(new Property[]{CDContentDao.Properties.ContentOrder})
                .list();

        // specify an adapter
        AgendaContentAdapter mAdapter = new AgendaContentAdapter(getActivity(), contentItems );

        recyclerView.setAdapter(mAdapter);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (recyclerView!=null)
        {
            // Only views currently attached to the layout manager are visited, so rows scrolled
            // out of the layout are not paused here.
            for (int i=0; i<recyclerView.getLayoutManager().getChildCount(); i++)
            {
                Object tag = recyclerView.getLayoutManager().getChildAt(i).getTag();

                if (tag!=null && tag instanceof AgendaContentAdapter.ContentPlaybackControl)
                {
                    ((AgendaContentAdapter.ContentPlaybackControl) tag).pause();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        if (recyclerView!=null)
        {
            // Resumes the same kind of rows that onPause paused, again only among the views
            // attached now.
            for (int i=0; i<recyclerView.getLayoutManager().getChildCount(); i++)
            {
                Object tag = recyclerView.getLayoutManager().getChildAt(i).getTag();

                if (tag!=null && tag instanceof AgendaContentAdapter.ContentPlaybackControl)
                {
                    ((AgendaContentAdapter.ContentPlaybackControl) tag).resume();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Relies on onCreateView having run, since recyclerView and its adapter are set there.
        AgendaContentAdapter adapter = ((AgendaContentAdapter)recyclerView.getAdapter());
        adapter.finishAllTracking ();
    }

    @Override
    protected String setTitle() {
        // Uses linkedInstanceId as the event key when it is nonzero, otherwise eventId; the title
        // is empty when no introduction module exists.
        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId==0? AppState.eventId : AppState.linkedInstanceId) , new WhereCondition[]{CDModuleDao.Properties.SettingName.eq("ipad_module_introduction")}).limit(1).unique();
        return module == null ? "" : module.getModuleName();
    }
}
