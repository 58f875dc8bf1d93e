/*
 * Shows the signed-in user's bookmarked agenda items for the current event, with a header row for
 * the most recently bookmarked schedule item. When the view is created it builds the shared
 * BriefcaseAdapter, wires the tab buttons to switch the adapter's mode and draws the header from
 * local greenDAO data. It then posts a bookmarks request, parses any returned bookmarks on a pool
 * thread through BookmarkMapper, and back on the main thread reapplies the mode and rebuilds the
 * header. setupViews must run before showMostRecentBookmark, because the header reads
 * adapter.getCount().
 */
package com.wellatia.main.view.briefcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import android.os.AsyncTask;
import com.wellatia.main.Bookmark;
import com.wellatia.main.CDBookmarkDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.sync.BookmarkMapper;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaFragment extends TitledFragment {
    /**
     * Mode values handed to adapter.setMode by the tab buttons below.
     */
    private final int agendaTab = 0;
    private final int peopleTab = 1 ;
    private final int documentTab= 2;
    private final int exhibitorTab = 3;
    /**
     * Mode given to the adapter when it is built, and applied again by refreshList.
     */
    private int tabIndex = 0 ;
    /**
     * Last header inflated by showMostRecentBookmark, kept so the next call can detach it before
     * adding a new one; it stays null until a bookmarked schedule item is found.
     */
    private View headerView = null;
    private BriefcaseAdapter adapter;

    public static AgendaFragment newInstance(Bundle extras) {
        AgendaFragment briefcaseFragment = new AgendaFragment();
        briefcaseFragment.setArguments(extras);
        return briefcaseFragment;
    }
    // time is encoded as HHMM
    private String formatTime(int time){
        // Splits HHMM into hours and minutes: 1430 gives hour 14 and min 30, so " PM" is chosen,
        // hour becomes 2 and the result is "02:30 PM". 1205 gives "12:05 PM" because hour 12 is
        // not reduced, and 930 gives "09:30 AM".
        int min = time%100;
        int hour = time/100 ;
        String additional = (hour>=12) ? " PM":" AM";
        if(hour>=13){
            hour -=12;
        }
        return String.format("%02d:%02d%s",hour,min,additional);
    }
    private void refreshList(View list){
        // The mode is only reapplied when the list view is found in the given root.
        ListView it = (ListView) list.findViewById(R.id.briefcase_list_holder);
        if(it!=null)
            adapter.setMode(tabIndex);
    }
    private void setupViews(final View view, final LayoutInflater inflater) {
        // The change listener rebuilds the header whenever the adapter reports a change, so the
        // saved count in the header follows the adapter.
        adapter= new BriefcaseAdapter((PermissionActivity) getActivity(),tabIndex);
        adapter.setChangedListener(new Runnable() {
            @Override
            public void run() {
                showMostRecentBookmark(view,inflater);

            }
        });
        ListView briefcaseList = (ListView) view.findViewById(R.id.briefcase_list_holder );
        Button listAgenda = (Button) view.findViewById(R.id.agenda_btn);
        Button listDocument = (Button) view.findViewById(R.id.document_btn);
        Button listExhibitor = (Button) view.findViewById(R.id.exhibitor_btn);
        Button listPeople = (Button) view.findViewById(R.id.people_btn_briefcase);

        listPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setMode(peopleTab);

            }
        });
        listAgenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setMode(agendaTab);

            }
        });
        listExhibitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setMode(exhibitorTab);
            }
        });

        briefcaseList.setAdapter(adapter);
        // Sets the adapter a second time, this time with the header in place when a recent
        // bookmark exists.
        showMostRecentBookmark(view,inflater);
        }
    public void showMostRecentBookmark(View view,LayoutInflater inflater){
        ListView briefcaseList = (ListView) view.findViewById(R.id.briefcase_list_holder);
        if(headerView!=null){
            briefcaseList.removeHeaderView(headerView );
        }
        // The adapter is detached before the header is added and set again at the end, because
        // ListView on older platform versions accepts addHeaderView only while no adapter is set.
        if(briefcaseList.getAdapter()!=null){
            briefcaseList.setAdapter(null);
        }
        // Agenda bookmarks for the current event, newest update first; only the first one is used.
        List<Bookmark> bookmarkList = DaoHolder.daoSession.getCDBookmarkDao().queryBuilder().
                where(CDBookmarkDao.Properties.InstanceId.eq(AppState.eventId),
                        new WhereCondition[]{CDBookmarkDao.Properties.Type.eq("agenda"),
                        }  ).
                orderDesc(CDBookmarkDao.Properties.TimestampUpdated).list();
        ScheduleItem mostRecent = null;
        if(bookmarkList.size()>0){
            // Finds the schedule item whose ScheduleId equals the bookmark's object id; unique()
            // gives null when there is none, so no header is shown.
            mostRecent = DaoHolder.daoSession.getCDScheduleDao().queryBuilder().
                    where(CDScheduleDao.Properties.ScheduleId.eq(bookmarkList.get(0).getObjectId()  )).unique();
        }
        // With no bookmark or no matching schedule item, the list is shown without a header.
        if(mostRecent!=null){

            headerView = inflater.inflate(R.layout.segment_agenda_most_recent_bookmarked,null );
            ColorHelper.applyBrandColors(headerView.findViewById(R.id.segment_personnel));
            CTextView headerTime = (CTextView) headerView.findViewById(R.id.time_segment_briefcase_schedule_header);
            headerTime.setText( formatTime(mostRecent.getStartTime()) + " to "+ formatTime(mostRecent.getEndTime()    ));
            CTextView titleHeader = (CTextView) headerView.findViewById(R.id.name_segment_briefcase_schedule_header);
            titleHeader.setText(mostRecent.getTitle()  );
            CTextView numberSaved = (CTextView) headerView.findViewById(R.id.number_saved_agenda);
            // Shows the adapter's current row count, not the number of bookmarks returned by the
            // query above.
            numberSaved.setText(String.valueOf(adapter.getCount()));
            ColorHelper.applyBrandDrawable(headerView.findViewById(R.id.number_saved_agenda),  getResources().getDrawable(R.drawable.roundedgreen),0.8f);
            headerView.findViewById(R.id.button_edit_bookmark ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Each tap flips the button's selected state and maps it to edit mode 1
                     // (selected) or 0.
                     v.setSelected(! v.isSelected() );
                    if(v.isSelected()){
                        adapter.setEditMode(1);
                    }
                    else{
                        adapter.setEditMode(0);
                    }
                }
            });
            briefcaseList.addHeaderView(headerView);
        }
        briefcaseList.setAdapter(adapter);


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.activity_briefcase , null  );
        setupViews(root,inflater);
        try {
            // Asks the server for agenda bookmarks, page 0. A JSONException while building the
            // request is only logged, and the view is still returned with local data.
            RestCall.post().setUrl(ApiEndpoints.BOOKMARKS_URL).asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("type", "agenda" )
                    .addParam("objectid", 0 )
                    .addParam("page", 0 ).setResponseListener(new RestCall.RestResponseListener() {
                @Override
                public void onResponse(final Object response) {
                    new AsyncTask<Void,Void,Void>() {
                        protected Void doInBackground(Void... params) {
                            // The array is parsed only when it is present and not empty; this runs
                            // off the main thread, so no views are touched here.
                            if (((JSONObject)response).optJSONArray("bookmarks") != null
                                    && ((JSONObject)response).optJSONArray("bookmarks").length() > 0) {
                                new BookmarkMapper().parseArray(((JSONObject)response).optJSONArray("bookmarks"));
                            }
                            return null;
                        }

                        // Runs on the main thread once parsing is done, so the list and header can
                        // safely be rebuilt from the updated database.
                        protected void onPostExecute(Void v) {
                            AgendaFragment.this.refreshList(root);
                            showMostRecentBookmark(root,inflater);
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[0]);

                }
            }).setErrorListener(new RestCall.RestErrorListener() {
                @Override
                public void onErrorResponse(Exception error,String message) {

                    // Errors are only logged; the list keeps showing what is already stored
                    // locally.
                    error.printStackTrace();
                }
            }).send();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root;
    }

    @Override
    protected String setTitle() {
        // Title text shown for this screen.
        return "MY AGENDA";
    }


}
