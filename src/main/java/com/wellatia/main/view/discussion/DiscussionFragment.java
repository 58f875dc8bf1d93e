/*
 * Shows one discussion room's top-level messages from the local greenDAO store and posts new ones
 * through a REST call. onCreate reads the room id from the arguments. onCreateView loads the room,
 * wires the sort buttons and fills the list. onResume reloads, restores the anonymous flag and
 * wires the posting controls for open rooms. Between onStart and onStop a ROOM_UPDATE receiver
 * reloads the room and, when the reader has not scrolled or has just posted, the messages.
 * loadRoom must run before loadMessages, which returns early while room is null.
 */
package com.wellatia.main.view.discussion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.CDMessageDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.Message;
import com.wellatia.main.Profile;
import com.wellatia.main.Room;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.sync.MessageParser;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussionFragment extends TitledFragment
{
    /**
     * Set after each submit attempt, even one postMessage rejects, and cleared by loadMessages;
     * while true, the ROOM_UPDATE receiver reloads even if the list was scrolled.
     */
    private boolean posted = false;
    private EditText inputField = null;
    private DiscussionMessageAdapter messageAdapter = null;
    private Room room;
    private ListView messageList = null;
    /**
     * Recorded after each load once the list has laid out; the ROOM_UPDATE receiver compares it
     * with the current value to tell whether the reader scrolled since then.
     */
    private int lastVisiblePosition;
    private int roomId;
    private View rootView;
    private boolean recentSort = true; // sort by most recent when true, by votes otherwise
    private boolean anonymous = false; // Value of anonymous toggle
    /**
     * Milliseconds of SystemClock.elapsedRealtime at the last accepted post, used by postMessage's
     * one-second throttle.
     */
    private long lastPostTime = 0; // last time at which post was made

    public static DiscussionFragment newInstance(long roomId)
    {
        DiscussionFragment fragment = new DiscussionFragment();

        Bundle args = new Bundle();
        // The long id is cast to int, so ids above Integer.MAX_VALUE wrap.
        args.putInt("roomid", (int) roomId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A missing argument yields 0, which loadRoom looks up like any other id.
        roomId = getArguments().getInt("roomid", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.activity_main_horizontal, null);

        // Must come before loadMessages, which needs room; if the room is missing or closed, this
        // also schedules leaving the screen.
        loadRoom();

        final Button recentButton = (Button) rootView.findViewById(R.id.recentButton);
        final Button votesButton = (Button) rootView.findViewById(R.id.votesButton);

        // Initial highlight matches recentSort's default of true.
        selectButton(recentButton);
        deselectButton(votesButton);
        recentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectButton(recentButton);
                deselectButton(votesButton);
                recentSort = true;
                // Requeries with the new order; an existing adapter is reused and only its data
                // replaced.
                loadMessages(roomId);
            }
        });

        votesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectButton(votesButton);
                deselectButton(recentButton);
                recentSort = false;
                loadMessages(roomId);
            }
        });

        loadMessages(roomId);
        return rootView;
    }

    // Called when switching away from page
    @Override
    public void onPause() {
        super.onPause();
        // Saved here so onResume can restore the toggle after the fragment comes back.
        SharedPreferences.Editor pe = CommonUtils.getPrefs().edit();
        pe.putBoolean("DiscussionAnonymousOpt", anonymous);
        pe.apply();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs before anonymous is restored; setupAnonymousToggle below then labels the bottom bar
        // with the restored value.
        loadMessages(roomId);

        // restore anonymous toggle state
        anonymous = CommonUtils.getPrefs().getBoolean("DiscussionAnonymousOpt", false);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A null room has already had a back navigation scheduled by loadRoom.
        if (room == null)
            return;

        // Posting controls are wired only when closed is 0. Any other value hides the bottom bar
        // and drops the list padding kept for it.
        if (room.getClosed() == 0)
        {
            setupAnonymousToggle();
            // set up sending messages
            inputField = (EditText) rootView.findViewById(R.id.editQuestion);
            final TextView sendButton = (TextView) rootView.findViewById(R.id.imgbtnSubmitQuestion);

            // Submit message from keyboard using Return key
            inputField.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN of Enter submits; returning true consumes it so no newline
                    // is typed, and all other keys fall through to the field.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:
                                postMessage(inputField.getText().toString());
                                posted = true;
                                return true;
                        }
                    }
                    return false;
                }
            });

            // Change visibility of send button according to text input
            inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Hides the button when the field was empty before the edit; onTextChanged
                    // then sets the final state from the new length.
                    if (s.length() == 0) {
                        sendButton.setVisibility(View.GONE);
                        sendButton.setClickable(false);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        sendButton.setVisibility(View.VISIBLE);
                        sendButton.setClickable(true);
                    } else {
                        sendButton.setVisibility(View.GONE);
                        sendButton.setClickable(false);
                    }
                }
            });

            // Starts hidden until the first character is typed.
            sendButton.setVisibility(View.GONE);

            // Send button clicked
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    postMessage(inputField.getText().toString());
                    posted = true;
                }
            });
        } else
        {
            rootView.findViewById(R.id.linearlayout_chatbottombar).setVisibility(View.GONE);
            rootView.findViewById(R.id.listview_discussion).setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered in onStart and removed in onStop, so updates arrive only while the fragment
        // is started.
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.ROOM_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refreshing the room first lets a room closed since the last load trigger
                // loadRoom's toast and back navigation.
                loadRoom();
                int newLastPosition = messageList.getLastVisiblePosition();

                // Reloads only when the list is at the top and the last visible row is unchanged,
                // so a reader who scrolled is not moved. Example: after a load that left row 7
                // last visible, scrolling to rows 3 to 10 skips the reload unless posted is true.
                if (messageList.getFirstVisiblePosition() == 0 && newLastPosition == lastVisiblePosition)
                {
                    loadMessages(roomId);
                } else if (posted) {
                    loadMessages(roomId);
                }
            }
        });
    }

    @Override
    public void onStop()
    {
        super.onStop();
        BroadcastHelper.unregisterReceiver(this);
    }

    private void loadRoom()
    {
        // Find the room matching the room id
        room = DaoHolder.daoSession.getCDRoomDao().queryBuilder()
                .where(CDRoomDao.Properties.Id.eq(roomId), new WhereCondition[0]).unique();

        // A missing room, or one with closed == 1, shows a toast and backs out of this screen
        // (after the fragment transaction that is creating this view has finished).
        if (room == null || room.getClosed() == 1)
        {
            if (room == null)
                CommonUtils.showShortToast(getString(R.string.discussion_toast_invalidroom));
            else if (room.getClosed() == 1)
                CommonUtils.showShortToast(getString(R.string.discussion_toast_closedroom));

            // Posted to the view's queue so the back press runs after the fragment transaction
            // that is creating this view has finished.
            rootView.post(() -> getActivity().onBackPressed());
        }
    }

    /**
     * Fills the button with brand colour 1, uses brand colour 2 for text and draws a 2dp brand-1
     * stroke. The background must be a GradientDrawable for the cast to work, and Color.parseColor
     * throws on a brand string it cannot parse.
     */
    private void selectButton(Button b)
    {
        String brand1 = CommonUtils.getBrandSetting("ipad_brandcolor1");
        String brand2 = CommonUtils.getBrandSetting("ipad_brandcolor2");

        GradientDrawable dr = (GradientDrawable) (b.getBackground());
        dr.setColor(Color.parseColor(brand1));
        b.setTextColor(Color.parseColor(brand2));
        dr.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()), Color.parseColor(brand1));

        b.setSelected(true);
    }

    /**
     * Counterpart of selectButton: a light grey fill with brand-1 text and stroke, so the selected
     * button appears filled and the other outlined.
     */
    private void deselectButton(Button b)
    {
        String brand1 = CommonUtils.getBrandSetting("ipad_brandcolor1");

        GradientDrawable dr = (GradientDrawable) (b.getBackground());
        dr.setColor(Color.parseColor("#ededed"));
        b.setTextColor(Color.parseColor(brand1));
        dr.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()), Color.parseColor(brand1));

        b.setSelected(false);
    }

    private void postMessage(String message)
    {
        // Do nothing if nothing is entered or if last post was too recent (possible double posting)
        if (message.equals(""))
        {
            CommonUtils.showShortToast(getString(R.string.discussion_toast_emptypost));
            return;
        }
        else if (SystemClock.elapsedRealtime() - lastPostTime < 1000)
        {
            CommonUtils.showShortToast(getString(R.string.discussion_toast_wait));
            return;
        }

        // Stamped before the request, so a failed request still blocks another post for one
        // second.
        lastPostTime = SystemClock.elapsedRealtime();

        // clear the input and hide the keyboard before posting
        inputField.setText("");
        inputField.clearFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);

        try {
            // parentid 0 makes this a top-level post, the only kind loadMessages lists.
            RestCall.post().setUrl(ApiEndpoints.postMessageUrl)
                    .asObject()
                    .addParam("roomid", roomId)
                    .addParam("parentid", "0")
                    .addParam("message", message)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("anonymous", anonymous ? 1 : 0) // false = real profile name, true = guest name
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONObject object = (JSONObject) response;

                            // A response without an id is ignored with no toast; one with an id is
                            // parsed by MessageParser.
                            if (object.has("id"))
                            {
                                MessageParser mesRes = new MessageParser();
                                mesRes.parseObject(object);

                                // This fragment's own receiver listens for ROOM_UPDATE, not
                                // MESSAGE_UPDATE; its list reloads when a ROOM_UPDATE arrives
                                // while posted is still true.
                                BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.MESSAGE_UPDATE);
                                CommonUtils.showShortToast(getString(R.string.discussion_toast_successfulpost));
                            }
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String reason) {
                            error.printStackTrace();
                            CommonUtils.showRestError();
                        }
                    }).send();
        }
        catch (JSONException e) {e.printStackTrace();}
    }

    private void showMessages(ArrayList<Message> messages)
    {
        // The adapter is built once, with the no-comment flag read from the room at that moment;
        // later loads only swap its data.
        if (messageAdapter == null)
            messageAdapter = new DiscussionMessageAdapter(getActivity(), R.layout.segment_chat, messages, room.getNoComment() == 0);
        else
            messageAdapter.updateMessages(messages);

        rootView.findViewById(R.id.linearlayout_nopost_wrapper).setVisibility(View.GONE);
        rootView.findViewById(R.id.listview_discussion).setVisibility(View.VISIBLE);
    }

    private void showEmptyView()
    {
        // Dropping the adapter makes loadMessages set a null adapter on the list, and the next
        // non-empty load builds a fresh one.
        messageAdapter = null;

        rootView.findViewById(R.id.linearlayout_nopost_wrapper).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.listview_discussion).setVisibility(View.GONE);

        Bitmap b = CommonUtils.loadBitmap("Image_NoMessage");
        if (b != null)
            ((ImageView) rootView.findViewById(R.id.iv_room_empty)).setImageBitmap(b);

        // Each global layout re-evaluates whether the soft keyboard is open and hides the
        // empty-room text while it is.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootView.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;

                        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            rootView.findViewById(R.id.discussion_nopost).setVisibility(View.GONE);
                        }
                        else {
                            // keyboard is closed
                            rootView.findViewById(R.id.discussion_nopost).setVisibility(View.VISIBLE);

                        }
                    }
                });
    }

    /**
     * With the option off, anonymous is forced false so posts carry the real name. Without a
     * profile for AppState.userId the toggle row stays hidden.
     */
    private void setupAnonymousToggle()
    {
        if (!CommonUtils.isOptionEnabled("option_ipad_anonymousopt"))
        {
            anonymous = false;
            return;
        }

        // Looks up the profile for AppState.userId to label the bottom bar.
        Profile currentProfile = DaoHolder.daoSession.getCDProfileDao().queryBuilder()
                .where(CDProfileDao.Properties.UserId.eq(AppState.userId), new WhereCondition[0]).limit(1).unique();

        if (currentProfile == null)
            return;

        rootView.findViewById(R.id.linearlayout_chatbottombar_anonymous).setVisibility(View.VISIBLE);

        final CTextView nameView = (CTextView) rootView.findViewById(R.id.tv_chatbottombar_name);
        final CTextView changeView = (CTextView) rootView.findViewById(R.id.tv_chatbottombar_change);

        // The label shows the guest string while anonymous is true, otherwise the profile name.
        nameView.setText(String.format(getString(R.string.discussion_anonymous_message), anonymous ? getString(R.string.guest) : currentProfile.getName()));

        SpannableString switchText = new SpannableString(getString(R.string.discussion_anonymous_switch));
        // Underlines every character except the first and last; a 10-character string gets the
        // span 1 to 9.
        switchText.setSpan(new UnderlineSpan(),1,switchText.length()-1,0);
        changeView.setText(switchText);

        final Profile profile = currentProfile;

        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the field and relabels; the value is sent with the next post and
                // saved in onPause.
                anonymous = !anonymous;
                nameView.setText(String.format(getString(R.string.discussion_anonymous_message), anonymous ? getString(R.string.guest) : profile.getName()));
            }
        });
    }

    /**
     * The parameter shadows the roomId field; every call in this class passes the field. Matches
     * messages in the room with parent 0 that are approved or written by the current user.
     */
    public void loadMessages(int roomId)
    {
        posted = false;
        messageList = (ListView) rootView.findViewById(R.id.listview_discussion);
        if (room == null)
            return;
        QueryBuilder<Message> query = DaoHolder.daoSession.getCDMessageDao().queryBuilder();
        query.where(CDMessageDao.Properties.RoomId.eq(roomId),
                new WhereCondition[]{CDMessageDao.Properties.ParentId.eq(0),  // only top-level posts
                        // approved posts or the current user's own posts
                        query.or(CDMessageDao.Properties.ApprovalStatus.eq(1), CDMessageDao.Properties.UserId.eq(AppState.userId), new WhereCondition[0])});

        // if "quiet" module, show only the current user's messages
        if (CommonUtils.isOptionEnabled("option_ipad_quietdiscussion"))
        {
            // Adds a further AND on the current user, so in quiet mode even approved posts by
            // others are left out.
            query.where(CDMessageDao.Properties.UserId.eq(AppState.userId), new WhereCondition[0]);
            rootView.findViewById(R.id.linear_layout1).setVisibility(View.GONE);
        }

        ArrayList<Message> messages;

        // Sorts newest first by creation time or most liked first; the cast requires list() to
        // return an ArrayList.
        if (recentSort)
            messages = (ArrayList<Message>) query.orderDesc(CDMessageDao.Properties.TimestampCreated).list();
        else
            messages = (ArrayList<Message>) query.orderDesc(CDMessageDao.Properties.Likes).list();

        // Type "3" is the room type newWordCloudInstance lists, and it gets its own empty-room
        // wording.
        if (room.getType().equals("3"))
            ((TextView) rootView.findViewById(R.id.tv_room_empty)).setText(getString(R.string.discussion_empty_words));

        if (messages.size() == 0)
            showEmptyView();
        else
            showMessages(messages);

        // Set after showMessages or showEmptyView, so an empty result leaves the list with no
        // adapter.
        messageList.setAdapter(messageAdapter);
        messageList.setEnabled(true);
        // Read in a posted runnable because the last visible position is only known after the list
        // lays out the new data.
        messageList.post(new Runnable() {
            @Override
            public void run() {
                lastVisiblePosition = messageList.getLastVisiblePosition();
            }
        });
    }

    @Override
    protected String setTitle()
    {
        // Empty while the room is missing.
        return room != null ? room.getRoomName() : "";
    }
}
