/*
 * Shows the current user's meetings from the local greenDAO database in one view that switches
 * between a list and a single-user detail. statusStyleOf is the only place that records viewState
 * and redraws. openMeeting, the back link, the list rows and onResume all go through it, and
 * requestMeeting calls it again once the server's reply has been parsed into the database.
 * viewState and openUserId live on the fragment, so a state chosen before the view exists is drawn
 * later by onResume. Every read filters on AppState.userId and AppState.eventId, so those must be
 * set first.
 */
package com.wellatia.main.view.businessmatching;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.main.BmMeeting;
import com.wellatia.main.BmProfile;
import com.wellatia.main.CDBmMeetingDao;
import com.wellatia.main.CDBmProfileDao;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.sync.BmMeetingParser;
import com.wellatia.v5.iwf2017.R;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current user's business-matching meetings: a list, or the meeting with one user, whom the
 * user can ask for a meeting while they have none (the finding tab's REQUEST opens this).
 */
public class MeetingsFragment extends Fragment {

    public enum ViewState {
        LIST,
        DETAIL
    }

    private View rootView;
    /**
     * Starts as LIST and is changed only through statusStyleOf, which also redraws.
     */
    private ViewState viewState = ViewState.LIST;
    /**
     * The other user of the meeting shown in the DETAIL state.
     */
    private int openUserId;

    public static MeetingsFragment newInstance() {
        Bundle args = new Bundle();
        MeetingsFragment fragment = new MeetingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Meetings of this event (status 0 or above) where the current user is either side; with a
     * userId, only those with that user.
     */
    private List<BmMeeting> queryMeetings(Integer userId) {
        QueryBuilder<BmMeeting> query = DaoHolder.daoSession.getCDBmMeetingDao().queryBuilder();
        int me = AppState.userId;
        // With a null userId, other just mirrors me; the null branch below never reads it.
        int other = userId == null ? me : userId;
        // With null, this matches any meeting where the current user is requestor or requestee.
        // With a user, say 7 while the current user is 3, it matches only rows with requestor 3
        // and requestee 7, or requestor 7 and requestee 3.
        WhereCondition mine = userId == null
                ? query.or(CDBmMeetingDao.Properties.RequestorUserId.eq(me), CDBmMeetingDao.Properties.RequesteeUserId.eq(me))
                : query.or(query.and(CDBmMeetingDao.Properties.RequestorUserId.eq(me), CDBmMeetingDao.Properties.RequesteeUserId.eq(other)),
                        query.and(CDBmMeetingDao.Properties.RequestorUserId.eq(other), CDBmMeetingDao.Properties.RequesteeUserId.eq(me)));
        // Rows with a negative status are left out, as are meetings of other events.
        query.where(mine, CDBmMeetingDao.Properties.Status.ge(0), CDBmMeetingDao.Properties.InstanceId.eq(AppState.eventId));
        // The list runs earliest first. The per-user query runs latest first, so that get(0) in
        // statusStyleOf is the newest meeting with that user.
        if (userId == null) {
            query.orderAsc(CDBmMeetingDao.Properties.TimestampStart);
        } else {
            query.orderDesc(CDBmMeetingDao.Properties.TimestampStart);
        }
        return query.list();
    }

    private int otherUserOf(BmMeeting meeting) {
        // Returns whichever side is not the current user; for a meeting the current user
        // requested, that is the requestee.
        return meeting.getRequestorUserId() == AppState.userId ? meeting.getRequesteeUserId() : meeting.getRequestorUserId();
    }

    /**
     * The name on the user's matching profile, as the finding tab stored it.
     */
    private String nameOf(int userId) {
        // limit(1) keeps unique() to a single row even if the profile is stored more than once; a
        // missing profile gives an empty name.
        BmProfile profile = DaoHolder.daoSession.getCDBmProfileDao().queryBuilder()
                .where(CDBmProfileDao.Properties.userId.eq(userId), CDBmProfileDao.Properties.instanceId.eq(AppState.eventId))
                .limit(1).unique();
        return profile == null ? "" : profile.getUserName();
    }

    /**
     * Asks the server for a meeting with openUserId; the meeting it arranges is stored and shown.
     */
    private void requestMeeting() {
        // Copied before the call, so the reply can tell whether the detail still shows the same
        // user.
        final int userId = openUserId;
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.BM_MEETING_REQUEST)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("instanceid", AppState.eventId)
                    .addParam("userid", userId)
                    .asObject()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            try {
                                // A reply without a "bmmeeting" object is only logged, and the
                                // redraw below still runs from what the database holds.
                                new BmMeetingParser().parseObject(((JSONObject) response).getJSONObject("bmmeeting"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // If the user went back to the list or opened someone else in the
                            // meantime, the stored meeting appears on the next redraw instead.
                            if (viewState == ViewState.DETAIL && openUserId == userId) {
                                statusStyleOf(ViewState.DETAIL);
                            }
                        }
                    }).setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception e, String response) {
                            // A failure only shows a toast; nothing is stored, so the request
                            // button stays visible.
                            CommonUtils.showShortToast("There is an error in finishing the request");
                        }
                    }).send();
        } catch (JSONException e) {
            // A JSONException thrown while building the request is logged, and send() is never
            // reached.
            e.printStackTrace();
        }
    }

    private String timeOf(BmMeeting meeting) {
        // The start shows day, month name, year and 12-hour time with AM/PM; the end shows only
        // the time.
        return CommonUtils.formatTimestamp(meeting.getTimestampStart(), "dd MMM yyyy, hh:mm a")
                + " - " + CommonUtils.formatTimestamp(meeting.getTimestampEnd(), "hh:mm a");
    }

    /**
     * Same labels as the finding tab: confirmed, or which side made the request.
     */
    private String statusOf(BmMeeting meeting) {
        // Status 1 is checked first, so a confirmed meeting never shows as received or sent. Any
        // other status reads as received when the current user is the requestee, and as sent
        // otherwise.
        if (meeting.getStatus() == 1) {
            return getString(R.string.bm_meeting_confirmed);
        } else if (meeting.getRequesteeUserId() == AppState.userId) {
            return getString(R.string.bm_meeting_received);
        }
        return getString(R.string.bm_meeting_sent);
    }

    public void openMeeting(int userId) {
        // Set before the redraw, because the detail query and the name lookup both read it.
        openUserId = userId;
        statusStyleOf(ViewState.DETAIL);
    }

    /**
     * Shows the list, or the latest meeting with openUserId.
     */
    public void statusStyleOf(ViewState state) {
        // Recorded before the view check, so a call made before onCreateView (such as openMeeting)
        // still takes effect when onResume redraws.
        viewState = state;
        if (rootView == null) {
            return;
        }
        View detail = rootView.findViewById(R.id.layout_bm_meetingdetail);
        if (state == ViewState.LIST) {
            // A fresh adapter is built on every redraw instead of updating the old one, and the
            // header shows the number of meetings.
            List<BmMeeting> meetings = queryMeetings(null);
            ((CTextView) rootView.findViewById(R.id.text_bm_meetingsheader)).setText(getString(R.string.bm_meetings_header, meetings.size()));
            ((RecyclerView) rootView.findViewById(R.id.rv_bm_meetings)).setAdapter(new MeetingAdapter(meetings));
            rootView.findViewById(R.id.text_bm_meetingsheader).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rv_bm_meetings).setVisibility(View.VISIBLE);
            detail.setVisibility(View.GONE);
            return;
        }

        List<BmMeeting> meetings = queryMeetings(openUserId);
        ((CTextView) rootView.findViewById(R.id.text_bm_meetingname)).setText(nameOf(openUserId));
        CTextView time = (CTextView) rootView.findViewById(R.id.text_bm_meetingtime);
        CTextView venue = (CTextView) rootView.findViewById(R.id.text_bm_meetingvenue);
        CTextView message = (CTextView) rootView.findViewById(R.id.text_bm_meetingmessage);
        CTextView status = (CTextView) rootView.findViewById(R.id.text_bm_meetingstatus);
        // The request button appears only when there is no meeting with this user, so this screen
        // offers no second request.
        rootView.findViewById(R.id.button_bm_requestmeeting).setVisibility(meetings.isEmpty() ? View.VISIBLE : View.GONE);
        if (meetings.isEmpty()) {
            time.setText("");
            venue.setText("");
            message.setText("");
            status.setText(getString(R.string.bm_meeting_none));
        } else {
            // This is the newest start time, from the descending query; when there are several
            // meetings with one user, the older ones are not shown here.
            BmMeeting meeting = meetings.get(0);
            time.setText(timeOf(meeting));
            venue.setText(meeting.getVenue());
            message.setText(meeting.getMessage());
            status.setText(statusOf(meeting));
        }
        rootView.findViewById(R.id.text_bm_meetingsheader).setVisibility(View.GONE);
        rootView.findViewById(R.id.rv_bm_meetings).setVisibility(View.GONE);
        detail.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView because statusStyleOf finds all its views through it and returns early
        // while it is null.
        rootView = inflater.inflate(R.layout.fragment_businessmatching_meetings, null);
        ((RecyclerView) rootView.findViewById(R.id.rv_bm_meetings))
                .setLayoutManager(new LinearLayoutManager(AppState.appContext, LinearLayoutManager.VERTICAL, false));
        // The back link returns to the list, which is queried again from the database.
        rootView.findViewById(R.id.text_bm_meetingback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusStyleOf(ViewState.LIST);
            }
        });
        rootView.findViewById(R.id.button_bm_requestmeeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the openUserId of the detail on screen when the button is tapped.
                requestMeeting();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also called by the host on a tab switch, to reload from the database.
        statusStyleOf(viewState);
    }

    private class MeetingViewHolder extends RecyclerView.ViewHolder {
        public CTextView nameText, timeText, venueText, statusText;

        public MeetingViewHolder(View view) {
            super(view);
            nameText = (CTextView) view.findViewById(R.id.text_bmmeeting_name);
            timeText = (CTextView) view.findViewById(R.id.text_bmmeeting_time);
            venueText = (CTextView) view.findViewById(R.id.text_bmmeeting_venue);
            statusText = (CTextView) view.findViewById(R.id.text_bmmeeting_status);
        }
    }

    private class MeetingAdapter extends RecyclerView.Adapter<MeetingViewHolder> {
        /**
         * Holds the list it was given; statusStyleOf replaces the whole adapter rather than
         * changing this list.
         */
        private List<BmMeeting> meetings;

        public MeetingAdapter(List<BmMeeting> meetings) {
            this.meetings = meetings;
        }

        @Override
        public MeetingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MeetingViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.segment_businessmatching_meeting, parent, false));
        }

        @Override
        public void onBindViewHolder(MeetingViewHolder holder, int position) {
            final BmMeeting meeting = meetings.get(position);
            // Each bind runs a profile query to get the name.
            holder.nameText.setText(nameOf(otherUserOf(meeting)));
            holder.timeText.setText(timeOf(meeting));
            holder.venueText.setText(meeting.getVenue());
            holder.statusText.setText(statusOf(meeting));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail for the other user, which shows their newest meeting and
                    // not necessarily the row that was tapped.
                    openMeeting(otherUserOf(meeting));
                }
            });
        }

        @Override
        public int getItemCount() {
            return meetings.size();
        }
    }
}
