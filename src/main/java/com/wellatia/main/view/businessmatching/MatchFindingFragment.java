/*
 * Finds business-matching profiles for the current event and lists them, with one action label per
 * row taken from meetings stored on the device. onResume sets up the list and calls
 * loadMatches(true), which runs fetchMatches while fewer than five attempts have been made since
 * the last successful display. A response is parsed row by row into matches, any nested meeting is
 * stored through BmMeetingParser, the whole array is stored on a background thread through
 * BmProfileMapper, and showMatches puts a new adapter on the list and resets the attempt count.
 * The refresh icon calls fetchMatches directly and skips the attempt count.
 */
package com.wellatia.main.view.businessmatching;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatia.main.BmMeeting;
import com.wellatia.main.BmProfile;
import com.wellatia.main.CDBmMeetingDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.sync.BmMeetingParser;
import com.wellatia.main.sync.BmProfileMapper;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchFindingFragment extends Fragment {

    /**
     * Set in onCreateView; every other method finds its views through it, so they may only run
     * after the view is created.
     */
    private View rootView;
    private CTextView headerText;
    /**
     * Counts fetches started by loadMatches; only showMatches sets it back to 0. After five loads
     * with no successful display, the sixth shows an error toast and hides the progress bar
     * instead of fetching.
     */
    private int retryCount = 0;
    /**
     * Cleared and refilled on each successful response; MatchAdapter keeps this same list object,
     * not a copy.
     */
    private ArrayList<BmProfile> matches = new ArrayList<BmProfile>();

    /**
     * Each getX call throws JSONException when its key is missing, so one absent field drops the
     * whole profile in the caller's loop. Both ids come from "bmprofileid", once as a long and
     * once as an int.
     */
    private BmProfile parseProfile(JSONObject profileObj) throws JSONException {
        BmProfile bmprofile = new BmProfile();
        bmprofile.setId(profileObj.getLong("bmprofileid"));
        bmprofile.setBmProfileId(profileObj.getInt("bmprofileid"));
        bmprofile.setActivityName(profileObj.getString("activityname"));
        bmprofile.setInstanceId(profileObj.getInt("instanceid"));
        bmprofile.setUserId(profileObj.getInt("userid"));
        bmprofile.setUserName(profileObj.getString("username"));
        bmprofile.setUserPosition(profileObj.getString("userposition"));
        bmprofile.setLookingFor(profileObj.getString("lookingfor"));
        bmprofile.setNumInterest(profileObj.getInt("numinterest"));
        bmprofile.setImage(profileObj.getString("image"));
        bmprofile.setIsHide(profileObj.getInt("ishide"));
        bmprofile.setTimestampCreated(profileObj.getInt("timestamp_created"));
        bmprofile.setTimestampUpdated( profileObj.getInt("timestamp_updated"));

        // A nested meeting is stored only when it carries "bmmeetingid". It is handed to
        // BmMeetingParser and not attached to the returned profile; the row later finds it again
        // through the meeting query.
        if (profileObj.has("bmmeeting")) {
            JSONObject meetObj = profileObj.getJSONObject("bmmeeting");
            if (meetObj.has("bmmeetingid"))
                new BmMeetingParser().parseObject(meetObj);
        }
        return bmprofile;
    }

    public static MatchFindingFragment newInstance() {
        Bundle args = new Bundle();
        MatchFindingFragment fragment = new MatchFindingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadMatches(Boolean isUpdate) {
        // isUpdate true fetches even when matches are already loaded; onResume always passes true,
        // so each resume fetches again. It must not be null, since it is unboxed here.
        if (matches.size() == 0 || isUpdate) {
            if (retryCount < 5) {
                retryCount++;
                fetchMatches();
            } else if (retryCount >= 5) {
                CommonUtils.showShortToast("Error encountered. Please check your internet connection");
                rootView.findViewById(R.id.progress_bm_finding).setVisibility(View.GONE);
            }
        }
    }

    private void setupRecyclerView() {
        RecyclerView matchesList = (RecyclerView) rootView.findViewById(R.id.rv_bm_finding);
        // Vertical list. Nested scrolling is turned off only on API 21 and later.
        matchesList.setLayoutManager(new LinearLayoutManager(AppState.appContext, LinearLayoutManager.VERTICAL, false));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            matchesList.setNestedScrollingEnabled(false);
    }

    private void showMatches() {
        // Builds a new adapter over the same matches list each time, and resets the attempt count
        // because this load succeeded.
        rootView.findViewById(R.id.progress_bm_finding).setVisibility(View.GONE);
        headerText.setText("Found " + matches.size() + " Matches");
        MatchAdapter adapter = new MatchAdapter(matches);
        ((RecyclerView) rootView.findViewById(R.id.rv_bm_finding)).setAdapter(adapter);
        retryCount = 0;
    }

    /**
     * The refresh icon is hidden while the request is in flight and shown again once a response
     * or an error arrives.
     */
    private void fetchMatches() {
        // Starts the loading state: progress visible, refresh icon hidden, waiting text in the
        // header.
        final ImageView refreshIcon = (ImageView) rootView.findViewById(R.id.image_bm_refresh);
        rootView.findViewById(R.id.progress_bm_finding).setVisibility(View.VISIBLE);
        refreshIcon.setVisibility(View.GONE);
        headerText.setText("Retrieving Matches... Please wait.");

        try {
            RestCall.post().setUrl(ApiEndpoints.BM_PROFILE_URL)
                    .asObject().addParam("apikey", AppState.apiKey)
                    .addParam("instanceid", AppState.eventId)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            try {
                                // If the response has no "bmprofile" array, the outer catch only
                                // logs it, and the loading state set above stays as it is.
                                final JSONArray profiles = ((JSONObject) response).getJSONArray("bmprofile");
                                // Earlier results are dropped before refilling, so a refresh never
                                // shows duplicates.
                                matches.clear();
                                for (int i = 0; i < profiles.length(); i++) {
                                    try {
                                        BmProfile match = parseProfile(profiles.getJSONObject(i));
                                        matches.add(match);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                rootView.findViewById(R.id.progress_bm_finding).setVisibility(View.GONE);
                                refreshIcon.setVisibility(View.VISIBLE);

                                // Stores the same raw array on a background thread while the
                                // parsed list is shown at once, so the display does not wait for
                                // the database write.
                                CommonUtils.runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                       new BmProfileMapper().parseArray(profiles);

                                    }
                                });
                                showMatches();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }).setErrorListener(new RestCall.RestErrorListener() {
                            @Override
                            public void onErrorResponse(Exception error, String msg) {
                                error.printStackTrace();
                                rootView.findViewById(R.id.progress_bm_finding).setVisibility(View.GONE);
                                refreshIcon.setVisibility(View.VISIBLE);
                                headerText.setText("Unable to retrieve matches. Tap refresh to try again.");
                            }
                        }).send();
                } catch (JSONException e) {
                    // Only logs a failure to build the request; the loading state set above stays
                    // in place.
                    e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root view and header text in fields so later callbacks can update them.
        rootView = inflater.inflate(R.layout.fragment_businessmatching_finding, null);
        headerText = (CTextView) rootView.findViewById(R.id.text_bm_findingheader);

        rootView.findViewById(R.id.image_bm_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual refresh calls fetchMatches directly, so it is not limited by the
                // attempt count.
                fetchMatches();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets a new layout manager on each resume, before loading starts.
        setupRecyclerView();
        loadMatches(true);
    }

    /**
     * Broadcasts a request to switch to the meetings tab, passing the chosen user's id as
     * "userid".
     */
    private void openMeetings(int userId) {
        Intent navIntent = new Intent();
        navIntent.putExtra("type", "meetings");
        navIntent.putExtra("userid", userId);

        BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.BM_SWITCH_TAB, navIntent);
    }

    /**
     * Holds the text views of one match row, found once when the row is created.
     */
    private class MatchViewHolder extends RecyclerView.ViewHolder {
        public CTextView numberText, nameText, titleText, activityText, lookingForText, actionText;

        public MatchViewHolder(View view) {
            super(view);
            numberText      = (CTextView) view.findViewById(R.id.text_bmmatch_number);
            nameText        = (CTextView) view.findViewById(R.id.text_bmmatch_name);
            titleText       = (CTextView) view.findViewById(R.id.text_bmmatch_title);
            activityText    = (CTextView) view.findViewById(R.id.text_bmmatch_activity);
            lookingForText  = (CTextView) view.findViewById(R.id.text_bmmatch_lookingfor);
            actionText      = (CTextView) view.findViewById(R.id.text_bmmatch_action);
        }
    }

    /**
     * Shows one row per profile in the given list; it reads that list directly, so clearing or
     * filling it changes what the adapter returns.
     */
    private class MatchAdapter extends RecyclerView.Adapter {
        ArrayList<BmProfile> matches;

        public MatchAdapter(ArrayList<BmProfile> pendingMatches) {
            super();
            matches = pendingMatches;
            this.notifyDataSetChanged();
        }

        @Override
        public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.segment_businessmatching_matches, parent, false);
            return new MatchViewHolder( v );
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
            // Looks up the stored event profile for this user, which supplies the job title;
            // limit(1) makes sure unique() gets at most one row.
            final BmProfile bmProfile = matches.get(i);
            Profile profileMatch = DaoHolder.daoSession.getCDProfileDao()
                    .queryBuilder()
                    .where(
                            CDProfileDao.Properties.UserId.eq(bmProfile.getUserId()),
                            new WhereCondition[]{CDProfileDao.Properties.InstanceId.eq(AppState.eventId)}
                    )
                    .limit(1)
                    .unique();

            // Numbers rows starting at 1: position 0 is shown as "1.".
            matchViewHolder.numberText   .setText(String.valueOf(i + 1).concat("."));
            matchViewHolder.nameText     .setText(bmProfile.getUserName());
            matchViewHolder.activityText .setText(bmProfile.getActivityName());
            matchViewHolder.lookingForText.setText(bmProfile.getLookingFor());

            // The title row is shown only for a non-null, non-empty title; otherwise it is hidden
            // so no blank line is left.
            if (profileMatch != null && profileMatch.getTitle() != null && !"".equals(profileMatch.getTitle())) {
                matchViewHolder.titleText.setVisibility(View.VISIBLE);
                matchViewHolder.titleText.setText(profileMatch.getTitle());
            } else {
                matchViewHolder.titleText.setVisibility(View.GONE);
            }

            QueryBuilder<BmMeeting> query = DaoHolder.daoSession.getCDBmMeetingDao().queryBuilder();
            // Current time in seconds, compared with TimestampStart so that only meetings that
            // have not yet started count. The query also requires status 0 or above and the
            // current event, and if several match, the one starting last is used.
            int timez = (int) (System.currentTimeMillis() / 1000);
            // upcoming meeting between the current user and this match, in either direction
            BmMeeting meetingMatch = query.where(
                    query.or(
                            query.and(
                                    CDBmMeetingDao.Properties.RequestorUserId.eq(AppState.userId),
                                    CDBmMeetingDao.Properties.RequesteeUserId.eq(bmProfile.getUserId())
                            ),
                            query.and(
                                    CDBmMeetingDao.Properties.RequestorUserId.eq(bmProfile.getUserId()),
                                    CDBmMeetingDao.Properties.RequesteeUserId.eq(AppState.userId)
                            ),
                            new WhereCondition[0]
                    ),
                    new WhereCondition[]{
                            CDBmMeetingDao.Properties.TimestampStart.gt(timez),
                            CDBmMeetingDao.Properties.Status.ge(0),
                            CDBmMeetingDao.Properties.InstanceId.eq(AppState.eventId)
                    }
            ).orderDesc(CDBmMeetingDao.Properties.TimestampStart).limit(1).unique();
            if (meetingMatch != null) {
                // Status 1 means confirmed. Otherwise the label depends on which side made the
                // request: if the current user (AppState.userId) is the requestee, the request
                // was received.
                if (meetingMatch.getStatus() == 1) {
                    matchViewHolder.actionText.setText("Confirmed");
                } else if (meetingMatch.getRequesteeUserId() == AppState.userId) {
                    matchViewHolder.actionText.setText("Request Received");
                } else {
                    matchViewHolder.actionText.setText("Request Sent");
                }
                // Clears the button look and click handler, because recycled rows may have shown
                // "REQUEST" before.
                matchViewHolder.actionText.setBackgroundResource(0);
                matchViewHolder.actionText.setOnClickListener(null);

            } else {
                // No upcoming meeting with this user, so the row offers a request button instead.
                matchViewHolder.actionText.setText("REQUEST");
                matchViewHolder.actionText.setTextColor(getActivity().getResources().getColor(R.color.white));
                // Styles the label as a rounded green button through ColorHelper, passing a
                // drawable and a hex color.
                ColorHelper.applyBackgroundColor(matchViewHolder.actionText, R.drawable.custom_button_rounded_green, "#7EB435");
                matchViewHolder.actionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping opens the meetings tab for this match's user.
                        openMeetings(bmProfile.getUserId());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list's current size.
            return matches.size();
        }
    }
}
