/*
 * Shows and edits the current user's business-matching profile for the current event: an activity
 * text, a looking-for text, a matchmaking switch and a wrapped list of interest chips. onResume
 * fills the header from the local Profile row, calls loadProfile(true), which fetches the server
 * profile through fetchProfile and then calls loadProfile(false) to show the local rows, and calls
 * fetchInterests to refresh the interest catalogue and rebuild the chips and suggestions. The
 * interests list holds the chip names in the same order as the chips laid out row by row in
 * segment_bm_interests, and removeInterestAt relies on that match. Edits show the unsaved-change
 * label, and saveProfile posts the texts and interests and reloads on success. rootView is set in
 * onCreateView and every other method reads it.
 */
package com.wellatia.main.view.businessmatching;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.main.BmInterest;
import com.wellatia.main.BmInterestUser;
import com.wellatia.main.BmProfile;
import com.wellatia.main.CDBmInterestDao;
import com.wellatia.main.CDBmInterestUserDao;
import com.wellatia.main.CDBmProfileDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Profile;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.util.DebugLog;
import com.wellatia.main.shared.view.CAutoCompleteTextView;
import com.wellatia.main.shared.view.CEditText;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.v5.iwf2017.R;
import com.wellatia.main.sync.BmInterestParser;
import com.wellatia.main.sync.BmProfileMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessMatchingProfileFragment extends Fragment {

    /**
     * Last matchmaking state confirmed by the server or read from the profile (isHide equal to 0
     * means on); the switch listener sends a request only when the new switch state differs from
     * it.
     */
    private boolean matchmakingOn = false;
    private View rootView;
    /**
     * Local profile row for AppState.userId and AppState.eventId, or null when none is stored;
     * while null, the switch cannot be turned on.
     */
    private BmProfile profile;
    /**
     * Interest names in chip display order, so entry i is the i-th chip counted row by row;
     * saveProfile sends this list and loadInterests replaces it with a new list.
     */
    private List<String> interests;
    /**
     * Number of fetchProfile calls made since the last forced reload; loadProfile stops fetching
     * once it reaches 5.
     */
    private int retryCount = 0;

    public BusinessMatchingProfileFragment() {
        interests = new ArrayList<>();
    }

    /**
     * Builds one white-text chip for an interest; a long press opens a confirmation dialog and, on
     * Yes, removes the interest by name.
     */
    private CTextView createInterestView (final String interestName) {
        CTextView interestView = new CTextView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        interestView.setLayoutParams(layoutParams);
        interestView.setTextSize(14);
        interestView.setTextColor(Color.WHITE);
        interestView.setFocusable(true);
        interestView.setFocusableInTouchMode(true);
        interestView.setClickable(true);
        interestView.setBackgroundResource(R.drawable.selector_bm_interestuser);
        interestView.setPadding(CommonUtils.dpToPx(15), CommonUtils.dpToPx(5), CommonUtils.dpToPx(15), CommonUtils.dpToPx(5));
        interestView.setText(interestName);

        // Marks the chip pressed on ACTION_DOWN so the selector background shows the pressed
        // state, and returns false so the long-click detection still runs.
        interestView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()){
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                }
                return false;
            }
        });

        interestView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle("Remove Interest");
                builder.setMessage("Are you sure you want to remove this?");
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chip is found by name, so with duplicate names the first matching
                        // entry is removed; -1 means the name is no longer in the list and nothing
                        // changes.
                        final int index = interests.indexOf(interestName);
                        if (index > -1) {
                            removeInterestAt(index);
                        }

                        dialog.dismiss();
                    }
                });

                builder.show();
                return true;
            }
        });

        return interestView;
    }

    /**
     * The arguments bundle is empty; the fragment reads all its data from AppState and the local
     * DAO tables.
     */
    public static BusinessMatchingProfileFragment newInstance() {
        Bundle args = new Bundle();
        BusinessMatchingProfileFragment fragment = new BusinessMatchingProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Drops the row content from the removed interest onwards and re-adds the remaining interests
    private void removeInterestAt(int index){
        // The list entry is removed first, but the views still show the old order, so index still
        // points at the removed chip's view.
        interests.remove(index);

        LinearLayout segInterests = (LinearLayout)rootView.findViewById(R.id.segment_bm_interests);
        LinearLayout row;
        int i;
        int r;
        try {
            // A NullPointerException here, for a missing interests segment, only prints the trace
            // and returns after the list removal.
            row = (LinearLayout) segInterests.getChildAt(0);
            i = index;
            r = 0;
        } catch (NullPointerException ep){
            ep.printStackTrace();
            return;
        }

        // Walks rows, subtracting each row's chip count, until i falls inside row r. Example: rows
        // with 3 and 2 chips, index 4: 4 >= 3 so i becomes 1 and r becomes 1; 1 < 2 stops, giving
        // the second chip of the second row. Each row child wraps exactly one chip, so child
        // counts equal chip counts.
        while (i >= row.getChildCount() && i > 0) {
            i -= row.getChildCount();
            row = (LinearLayout) segInterests.getChildAt(++r);
        }

        // Drops the removed chip and every chip after it in that row; the next line drops all
        // later rows, because Java evaluates ++r before segInterests.getChildCount() - r, so both
        // arguments use r + 1.
        row.removeViews(i, row.getChildCount() - i);
        if (r + 1 < segInterests.getChildCount())
            segInterests.removeViews(++r, segInterests.getChildCount() - r);

        // After the removal, entries from index onward are exactly the interests whose chips were
        // just dropped, so new chips for them are rebuilt and flowed onto the end of the shortened
        // row.
        List<View> views = new ArrayList<>();
        for (int j = index; j < interests.size(); j++) {
            views.add(createInterestView(interests.get(j)));
        }

        View[] forArray = new View[views.size()];
        views.toArray(forArray);
        appendInterestViews(segInterests, forArray);

        rootView.findViewById(R.id.text_bm_unsavedchange).setVisibility(View.VISIBLE);
    }

    /**
     * Posts the activate or the deactivate request for the profile depending on check;
     * matchmakingOn changes only when the server answers.
     */
    private void setMatchmaking(int profileId, final Boolean check){
        final SwitchCompat matchmakingSwitch = (SwitchCompat) rootView.findViewById(R.id.widget_bm_matchmaking);

        RestCall.RestResponseListener responseListener = new RestCall.RestResponseListener() {
            @Override
            public void onResponse(Object object) {
                matchmakingOn = check;
            }
        };

        RestCall.RestErrorListener errorListener = new RestCall.RestErrorListener() {
            @Override
            public void onErrorResponse(Exception e, String message) {
                CommonUtils.showShortToast("There is an error in finishing the request");
                // matchmakingOn is updated before the switch is reverted, so the change listener
                // sees isChecked equal to matchmakingOn and sends no new request during the
                // rollback.
                matchmakingOn = !check;
                matchmakingSwitch.setChecked(!check);
                e.printStackTrace();
            }
        };

        try {
            // Both requests carry the same parameters and listeners and differ only in endpoint.
            if (check) {
                RestCall.post()
                        .setUrl(ApiEndpoints.ACTIVATE_MATCHMAKING)
                        .asString()
                        .addParam("apikey", AppState.apiKey)
                        .addParam("instanceid", AppState.eventId)
                        .addParam("bmprofileid", profileId)
                        .setResponseListener(responseListener)
                        .setErrorListener(errorListener)
                        .send();
            } else {
                RestCall.post()
                        .setUrl(ApiEndpoints.DEACTIVATE_MATCHMAKING)
                        .asString()
                        .addParam("apikey", AppState.apiKey)
                        .addParam("instanceid", AppState.eventId)
                        .addParam("bmprofileid", profileId)
                        .setResponseListener(responseListener)
                        .setErrorListener(errorListener)
                        .send();
            }
        } catch (JSONException ex) {
            // If the request cannot be built, the trace is printed and neither listener runs.
            ex.printStackTrace();
        }
    }

    private void addInterestView(LinearLayout layout, View interestView){
        // Wraps a single chip so it goes through the same row-filling path as a batch.
        View[] view = new View[]{interestView};
        appendInterestViews(layout, view);
    }

    /**
     * Rebuilds the segment from scratch: all rows are removed and filling starts with a fresh
     * empty row and a running width of 0.
     */
    private void layoutInterestViews(LinearLayout layout, View[] interestViews){
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout row = createRowLayout();
        arrangeViews(interestViews, 0, layout, row);
    }

    /**
     * Reads the local profile into the form, or starts a server fetch and returns before the form
     * is filled; the switch listener and the interest chips are set up only on a call that reaches
     * the end.
     */
    private void loadProfile(Boolean overwrite){
        final CEditText textActivity = (CEditText)rootView.findViewById(R.id.edit_bm_activity);
        final CEditText textLookingfor = (CEditText)rootView.findViewById(R.id.edit_bm_lookingfor);
        final SwitchCompat matchmakingSwitch = (SwitchCompat) rootView.findViewById(R.id.widget_bm_matchmaking);

        // Any edit to either text field shows the unsaved-change label.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rootView.findViewById(R.id.text_bm_unsavedchange).setVisibility(View.VISIBLE);
            }
        };

        textActivity.addTextChangedListener(textWatcher);
        textLookingfor.addTextChangedListener(textWatcher);
        // First stored profile for this user and event, or null when there is none.
        profile = DaoHolder.daoSession.getCDBmProfileDao().queryBuilder()
                .where(CDBmProfileDao.Properties.userId.eq(AppState.userId),
                        CDBmProfileDao.Properties.instanceId.eq(AppState.eventId))
                .limit(1)
                .unique();

        // A forced reload always restarts the retry budget. Calls with overwrite false come back
        // from fetchProfile and fetch again only while bmProfileOnServer is set and there is no local
        // profile.
        if (overwrite)
            retryCount = 0;

        // A forced reload always fetches. Example: loadProfile(true) sets retryCount to 1 and
        // fetches; while the server has a profile but no local row appears, each
        // loadProfile(false) fetches again until retryCount reaches 5, and the next call shows the
        // connection toast, hides the spinner and returns without filling the form.
        if ((AppState.bmProfileOnServer && profile == null) || overwrite) {
            if (retryCount < 5) {
                retryCount++;
                fetchProfile();
                return;
            } else if (retryCount >= 5){
                CommonUtils.showShortToast("Error encountered. Please check your internet connection");
                rootView.findViewById(R.id.progress_bm_profile).setVisibility(View.GONE);
                return;
            }
        }

        // setText fires the text watcher and shows the unsaved label, so the label is hidden only
        // after both fields are filled.
        if (profile != null){
            textActivity.setText(profile.getActivityName());
            textLookingfor.setText(profile.getLookingFor());
            rootView.findViewById(R.id.text_bm_unsavedchange).setVisibility(View.GONE);

            // matchmakingOn is set before setChecked, so a listener left from an earlier call sees
            // isChecked equal to matchmakingOn and sends no request.
            matchmakingOn = profile.getIsHide() == 0;
            matchmakingSwitch.setChecked(matchmakingOn);
        }

        matchmakingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a stored profile the switch is forced back to off and the user is asked
                // to save a profile first.
                if (profile == null){
                    CommonUtils.showDialog(getActivity(), "Business Matching", "Please complete your profile first and save it");
                    matchmakingSwitch.setChecked(false);
                } else if (isChecked != matchmakingOn) {
                    setMatchmaking(profile.getBmProfileId(),(isChecked));
                }
            }
        });

        // Chips and suggestions are built from the local tables only after the profile step has
        // reached the end.
        loadInterests();
    }

    private void saveProfile(String activity, String lookingFor){
        // Remembers whether the unsaved label was showing so every failure path can restore it.
        final int unsavedChange = rootView.findViewById(R.id.text_bm_unsavedchange).getVisibility();
        rootView.findViewById(R.id.text_bm_unsavedchange).setVisibility(View.GONE);
        rootView.findViewById(R.id.progress_bm_saveprofile).setVisibility(View.VISIBLE);
        // Activity is required; an empty or null value stops the save before any request is sent.
        if (activity == null || activity.isEmpty()){
            CommonUtils.showShortToast("Please fill in your activity");
            if (unsavedChange == View.VISIBLE)
                rootView.findViewById(R.id.text_bm_unsavedchange).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.progress_bm_saveprofile).setVisibility(View.GONE);
            return;
        }

        // Builds a JSON array text by hand, with JSONObject.quote adding quotes and escapes.
        // Example: interests A and B give "A","B", with the trailing comma cut, giving ["A","B"];
        // an empty list gives [].
        String interestParams = "[";
        if (interests.size() > 0){
            for(String interest : interests){
                interestParams += JSONObject.quote(interest) + ",";
            }
            interestParams = interestParams.substring(0, interestParams.length()-1);
        }
        interestParams += "]";

        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.SET_PROFILE)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("activity", activity)
                    .addParam("lookingfor", lookingFor)
                    .addParam("bminterests", interestParams)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object object) {
                            CommonUtils.showShortToast("Profile has been saved");
                            rootView.findViewById(R.id.text_bm_unsavedchange).setVisibility(View.GONE);
                            rootView.findViewById(R.id.progress_bm_saveprofile).setVisibility(View.GONE);
                            // A forced reload fetches the saved profile back from the server so
                            // the local rows match what was stored.
                            loadProfile(true);
                        }
                    }).setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception e, String response) {
                            if (unsavedChange == View.VISIBLE)
                                rootView.findViewById(R.id.text_bm_unsavedchange).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.progress_bm_saveprofile).setVisibility(View.GONE);
                        }
                    }).send();
        } catch (JSONException e){
            e.printStackTrace();
            if (unsavedChange == View.VISIBLE)
                rootView.findViewById(R.id.text_bm_unsavedchange).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.progress_bm_saveprofile).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the user's interest links for this event: all existing links are deleted, then one
     * link per array element is inserted using its interestid. A null array leaves the stored
     * links unchanged, and an empty array deletes them all.
     */
    private void saveInterests(JSONArray jsonInterests) throws JSONException{
        if (jsonInterests != null) {
            DaoHolder.daoSession.getCDBmInterestUserDao()
                    .queryBuilder()
                    .where(CDBmInterestUserDao.Properties.UserId.eq(AppState.userId),
                            CDBmInterestUserDao.Properties.InstanceId.eq(AppState.eventId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            List<BmInterestUser> bmInterestUsers = new ArrayList<>();
            // getJSONObject and getInt throw JSONException for a non-object element or a missing
            // interestid, which the caller handles; the delete above has already run by then.
            for (int i = 0; i < jsonInterests.length(); i++) {
                JSONObject jsonInterestUser = jsonInterests.getJSONObject(i);

                BmInterestUser bmInterestUser = new BmInterestUser();
                bmInterestUser.setUserId(AppState.userId);
                bmInterestUser.setInterestId(jsonInterestUser.getInt("interestid"));
                bmInterestUser.setInstanceId(Integer.valueOf(AppState.eventId));

                bmInterestUsers.add(bmInterestUser);
            }

            DaoHolder.daoSession.getCDBmInterestUserDao().insertOrReplaceInTx(bmInterestUsers);

        } else {
            DebugLog.log("There is no Bm Interests passed in");
        }
    }

    // Wraps the interest views into rows that fit the screen width
    private void arrangeViews(View[] views, int total, LinearLayout layout, LinearLayout row){
        // Usable width is the display width minus 20 pixels, minus the parent's left and right
        // padding when the segment has a parent.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        View parent = ((View) layout.getParent());
        int width = (display.getWidth() - 20);
        if (parent != null){
            width -= parent.getPaddingLeft();
            width -= parent.getPaddingRight();
        }

        // Each chip is wrapped in its own chip row, and measure(0, 0) gives its natural size,
        // because the chip is not attached yet.
        for (View view : views) {
            LinearLayout chipRow = createChipRow();
            view.measure(0,0);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(view.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.setMargins(5,0,5,0);
            chipRow.addView(view, rowParams);
            chipRow.measure(0,0);

            // The running total adds each chip's measured width. Example: width 700 and chips of
            // 300, 300 and 200: totals 300 and 600 stay in the row; 800 reaches 700, so a new row
            // starts with the third chip and the total becomes that chip row's width.
            total += view.getMeasuredWidth();
            if (total >= width){
                // The row passed in may already be attached (the last row from
                // appendInterestViews), and adding a view that already has a parent throws, so it
                // is added only when detached; a first chip wider than the limit leaves an empty
                // row attached.
                if (row.getParent() == null){
                    layout.addView(row);
                }
                row = createRowLayout();
                row.addView(chipRow, new LinearLayout.LayoutParams(chipRow.getMeasuredWidth(), chipRow.getMeasuredHeight()));
                total = chipRow.getMeasuredWidth();

            } else {
                row.addView(chipRow);
            }
        }

        // The row still being filled is attached at the end so its chips become visible.
        if (row.getParent() == null){
            layout.addView(row);
        }
    }

    /**
     * Adds chips after the existing ones: with no rows it lays out from scratch, otherwise it adds
     * up the measured widths of the last row's chip rows and continues filling that row from
     * there.
     */
    private void appendInterestViews(LinearLayout layout, View[] interestViews){
        layout.setOrientation(LinearLayout.VERTICAL);
        if (layout.getChildCount() == 0) {
            layoutInterestViews(layout, interestViews);
        } else {
            LinearLayout lastrow = (LinearLayout) layout.getChildAt(layout.getChildCount()-1);
            int totalWidth = 0;
            for (int i = 0; i < lastrow.getChildCount(); i++){
                totalWidth += lastrow.getChildAt(i).getMeasuredWidth();
            }

            arrangeViews(interestViews, totalWidth, layout, lastrow);
        }
    }

    /**
     * Fills the name and title from the stored profile for this user and event; with no stored
     * profile the activity is finished and a toast asks for a refresh.
     */
    private void bindProfileHeader(){
        CTextView username = (CTextView)rootView.findViewById(R.id.text_bm_name);
        CTextView userProfession = (CTextView)rootView.findViewById(R.id.text_bm_title);
        Profile profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder()
                .where(CDProfileDao.Properties.UserId.eq(AppState.userId), CDProfileDao.Properties.InstanceId.eq(AppState.eventId))
                .limit(1)
                .unique();

        if (profile == null){
            getActivity().finish();
            CommonUtils.showShortToast("Error encountered. Please refresh your apps");
        } else {
            username.setText(profile.getName());
            userProfession.setText(profile.getTitle());
        }
    }

    /**
     * Rebuilds the chips, the interests list and the autocomplete suggestions from the local
     * tables for the current user and event, so chips added but not yet saved are replaced.
     */
    private void loadInterests(){
        final LinearLayout segInterests = (LinearLayout) rootView.findViewById(R.id.segment_bm_interests);
        List<BmInterestUser> userInterests = DaoHolder.daoSession.getCDBmInterestUserDao().queryBuilder()
                .where(CDBmInterestUserDao.Properties.UserId.eq(AppState.userId),
                        CDBmInterestUserDao.Properties.InstanceId.eq(AppState.eventId))
                .list();

        final List<BmInterest> addedInterests = new ArrayList<>();
        interests = new ArrayList<>();
        if (userInterests.size() > 0){
            segInterests.setVisibility(View.VISIBLE);
            List<View> interestViews = new ArrayList<>();
            for (BmInterestUser user : userInterests){
                // Each link is resolved to its catalogue interest by id; links without a matching
                // interest are skipped for both the chips and the list, which keeps the two
                // aligned.
                BmInterest interest = DaoHolder.daoSession.getCDBmInterestDao().queryBuilder().where(CDBmInterestDao.Properties.id.eq(user.getInterestId())).limit(1).unique();
                if (interest != null){
                    interestViews.add(createInterestView(interest.getInterestName()));
                    interests.add(interest.getInterestName());
                    addedInterests.add(interest);
                }
            }

            View[] viewsArray = new View[interestViews.size()];
            interestViews.toArray(viewsArray);
            layoutInterestViews(segInterests, viewsArray);
        } else {
            segInterests.removeAllViews();
        }

        final CAutoCompleteTextView txtInterests = (CAutoCompleteTextView) rootView.findViewById(R.id.edit_bm_searchinterests);

        // The autocomplete suggestions are every catalogue interest of this event.
        List<BmInterest> trendingInterests = DaoHolder.daoSession.getCDBmInterestDao()
                .queryBuilder()
                .where(CDBmInterestDao.Properties.instanceId.eq(AppState.eventId))
                .list();
        // removeAll matches through BmInterest.equals, removing interests already shown as chips
        // from the suggestions.
        trendingInterests.removeAll(addedInterests);

        List<String> trendingInterestNames = new ArrayList<>();
        for (BmInterest bmInterest : trendingInterests){
            trendingInterestNames.add(bmInterest.getInterestName());
        }

        String[] trendingInterestArray = new String[trendingInterestNames.size()];
        trendingInterestNames.toArray(trendingInterestArray);

        final ArrayAdapter<String> interestAdapter = new ArrayAdapter<String>(getActivity(), R.layout.segment_dropdown_item_1line, trendingInterestArray);
        txtInterests.setAdapter(interestAdapter);
        // Suggestions appear after one typed character.
        txtInterests.setThreshold(1);
        txtInterests.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name is read from the text1 view of the dropdown item layout.
                String selInterest = ((CTextView)view.findViewById(android.R.id.text1)).getText().toString().trim();
                interests.add(selInterest);
                CTextView interestView = createInterestView(selInterest);
                addInterestView(segInterests, interestView);

                // The chosen name is dropped from the adapter so it is not suggested again.
                interestAdapter.remove(interestAdapter.getItem(position));
                rootView.findViewById(R.id.text_bm_unsavedchange).setVisibility(View.VISIBLE);
                txtInterests.setText("");
                segInterests.setVisibility(View.VISIBLE);
                txtInterests.clearFocus();
                // After a choice the field is cleared, loses focus and the soft keyboard is
                // hidden.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(txtInterests.getWindowToken(), 0);
            }
        });

        txtInterests.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Enter adds whatever text was typed as an interest, whether or not it is
                // in the catalogue.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){

                    String selInterest = txtInterests.getText().toString().trim();
                    txtInterests.setText("");
                    interests.add(selInterest);
                    CTextView interestView = createInterestView(selInterest);
                    addInterestView(segInterests, interestView);

                    rootView.findViewById(R.id.text_bm_unsavedchange).setVisibility(View.VISIBLE);
                    segInterests.setVisibility(View.VISIBLE);
                    txtInterests.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(txtInterests.getWindowToken(), 0);
                }
                // Returning false leaves the default editor-action handling to run as well.
                return false;
            }
        });
    }

    private void fetchProfile() {
        // The spinner stays visible until a response or the delayed retry hides it.
        rootView.findViewById(R.id.progress_bm_profile).setVisibility(View.VISIBLE);
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.GET_MY_PROFILE)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("instanceid", AppState.eventId)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object object) {
                            try {
                                // A response without a bmprofile object throws JSONException and
                                // takes the delayed retry path below.
                                JSONObject bmProfileObject = ((JSONObject)object).getJSONObject("bmprofile");
                                if (bmProfileObject.has("bmprofileid")) {
                                    // bmProfileOnServer is set only when the server has a profile, so a
                                    // missing local row after this point leads loadProfile to
                                    // fetch again, within its retry limit.
                                    AppState.bmProfileOnServer = true;

                                    // The profile object and its interests go to BmProfileMapper
                                    // and BmInterestParser, and saveInterests rewrites the user's
                                    // interest links, before loadProfile reads the local tables.
                                    BmProfileMapper bmProfileMapper = new BmProfileMapper();
                                    bmProfileMapper.parseObject(bmProfileObject);

                                    JSONArray jsonInterests = bmProfileObject.getJSONArray("bminterests");
                                    BmInterestParser bmInterestParser = new BmInterestParser();
                                    bmInterestParser.parseArray(jsonInterests);
                                    saveInterests(jsonInterests);
                                } else {
                                    // With no server profile, bmProfileOnServer is cleared, so the
                                    // following loadProfile(false) shows the empty form instead of
                                    // fetching again.
                                    AppState.bmProfileOnServer = false;
                                }
                                loadProfile(false);
                                rootView.findViewById(R.id.progress_bm_profile).setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // After a parse failure the form is reloaded after 2000 ms;
                                // loadProfile(false) then fetches again only while
                                // bmProfileOnServer is set, no local profile exists and retries
                                // remain.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rootView.findViewById(R.id.progress_bm_profile).setVisibility(View.GONE);
                                        loadProfile(false);
                                    }
                                }, 2000);
                            }
                        }
                    }).setErrorListener(new RestCall.RestErrorListener() {
                        public void onErrorResponse(Exception e, String response) {
                            e.printStackTrace();
                            // A failed request takes the same 2000 ms delayed path as a parse
                            // failure, so repeated network errors use up the same retry budget.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rootView.findViewById(R.id.progress_bm_profile).setVisibility(View.GONE);
                                    loadProfile(false);
                                }
                            }, 2000);
                        }
                    }).send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fetchInterests() {
        try {
            // Fetches this event's interest catalogue, hands it to BmInterestParser and then
            // rebuilds the chips and suggestions; request errors are ignored.
            RestCall.post()
                    .setUrl(ApiEndpoints.GET_INTERESTS)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("instanceid", AppState.eventId)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object object) {
                            try {
                                JSONArray jsonInterests = ((JSONObject)object).getJSONArray("interests");
                                BmInterestParser bmInterestParser = new BmInterestParser();
                                bmInterestParser.parseArray(jsonInterests);
                                loadInterests();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).setErrorListener(new RestCall.RestErrorListener() {
                        public void onErrorResponse(Exception e, String response) {
                        }
                    }).send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private LinearLayout createRowLayout(){
        // Each row fills the width, lays chips left to right and has 7 dp bottom padding that
        // spaces the rows.
        LinearLayout row = new LinearLayout(getActivity());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.LEFT);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0,0,0,CommonUtils.dpToPx(7));
        return row;
    }

    private LinearLayout createChipRow(){
        // Wrapper holding a single chip; every row child is one of these, which the row walk in
        // removeInterestAt depends on.
        LinearLayout chipRow = new LinearLayout(getActivity());
        chipRow.setOrientation(LinearLayout.HORIZONTAL);
        chipRow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        chipRow.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return chipRow;
    }

    /**
     * Returns the inverse of the last confirmed matchmaking state, not the switch's current
     * position.
     */
    protected Boolean isMatchmakingOff(){
        return !matchmakingOn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here before onResume, because every other method looks up views
        // through it.
        rootView = inflater.inflate(R.layout.fragment_businessmatching_profile, null);

        rootView.findViewById(R.id.button_bm_saveprofile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so the current text is saved, while the chips
                // come from the interests list.
                CEditText textActivity = (CEditText) rootView.findViewById(R.id.edit_bm_activity);
                CEditText textLookingFor = (CEditText) rootView.findViewById(R.id.edit_bm_lookingfor);

                saveProfile(textActivity.getText().toString(), textLookingFor.getText().toString());
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the header first, then a forced profile reload that fetches from
        // the server, then a catalogue refresh; both requests run at once and each ends by
        // rebuilding the chips.
        bindProfileHeader();
        loadProfile(true);
        fetchInterests();
    }
}
