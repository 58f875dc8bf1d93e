/*
 * Shows the chat screen for one channel, whose id arrives through newInstance. onCreate loads the
 * channel row from the local DAO session. onCreateView builds the list, adapter and input, then
 * updateInputState reads the current user's participant row to unlock or lock the input and to set
 * the title from buildTitle. Typed text becomes a chat request body, and activity results upload
 * cropped images or chosen files or react to changes made on the participant screen. Between
 * onStart and onStop a broadcast receiver reloads the adapter on chat events.
 */
package com.wellatia.main.view.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.wellatia.main.CDChatChannelDao;
import com.wellatia.main.CDChatParticipantDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Profile;
import com.wellatia.main.CDChatChannel;
import com.wellatia.main.ChatParticipant;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.FileUtil;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.util.JsonValidator;
import com.wellatia.main.shared.view.CEditText;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.v5.iwf2017.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responsible for showing chat messages for a particular channel.
 */
public class ChatMainFragment extends TitledFragment
{
    private View          rootView;
    private ListView      messageList;
    private CEditText     messageInput;
    private ChatMessageAdapter adapter;
    private SwipeRefreshLayout refreshLayout; // Used for pagination
    /**
     * Read from the fragment arguments in onCreate; it is also the key for the channel,
     * participant and message queries.
     */
    private int           channelId;
    private Activity      activity;
    /**
     * Loaded once in onCreate; buildTitle and onResume read its type, and type 2 gets a title
     * taken from another participant's name.
     */
    private CDChatChannel   channel;
    /**
     * The current user's newest participant row for this channel, refreshed by each
     * updateInputState call; buildTitle needs it to be set first.
     */
    private ChatParticipant participant;

    public ChatMainFragment() {}

    /**
     * Stores the id under "channelid", the same key onCreate reads back with a default of 0.
     */
    public static final ChatMainFragment newInstance(int channelId) {
        ChatMainFragment fragment = new ChatMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channelid", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected String setTitle() { return null; }

    /**
     * Reloads the messages after an invitation result.
     * @param accepted BOOLEAN specifying whether or not the invitation was accepted or not.
     */
    private void    onInvitationResult(boolean accepted) {
        adapter.reload();
    }

    /**
     * For type 2 channels, walks participants newest first and takes the name of the first one
     * whose profile belongs to another user. No such profile gives "", and no participants at all
     * gives "Channel". Other types use the channel name. Example: if the current user is blocked
     * in a type 3 channel named "Team", the result is "Team (BLOCKED)".
     */
    private String buildTitle() {
        String str = "";
        // Building title bar
        if (channel.getType() == 2) {
            ArrayList<ChatParticipant> participantList = (ArrayList<ChatParticipant>) DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder().where(CDChatParticipantDao.Properties.ChannelId.eq(channel.getChannelId())).orderDesc(CDChatParticipantDao.Properties.TimestampCreated).list();
            if (participantList.size() > 0) {
                boolean found = false;
                for (int i = 0; i < participantList.size(); ++i) {
                    ChatParticipant temp = participantList.get(i);
                    ArrayList<Profile> profiles = (ArrayList<Profile>) DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.eq(temp.getUserId())).list();
                    if (profiles.size() > 0) {
                        Profile p = profiles.get(0);
                        if (p.getUserId() != AppState.userId) {
                            str = p.getName();
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    str = "";
                }
            } else {
                str = "Channel";
            }
        } else {
            str = channel.getName();
        }
        str += (participant.getTimestampBlocked() > 0) ? " (BLOCKED)":"";
        return str;
    }

    /**
     * Updates the state of the input.
     */
    private void    updateInputState() {
        // Ordering by creation time descending with limit 1 picks the most recent participant row
        // of this user, so a later block or unblock row wins over older ones.
        this.participant = DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder().where(CDChatParticipantDao.Properties.ChannelId.eq(this.channelId), CDChatParticipantDao.Properties.UserId.eq(AppState.userId)).orderDesc(CDChatParticipantDao.Properties.TimestampCreated).limit(1).unique();
        final ImageButton sendButton = (ImageButton) rootView.findViewById(R.id.imgbtnSubmitChatMessage);

        // A positive block timestamp locks the input: no focus, an explanatory hint, and a send
        // button that ignores clicks.
        if (participant.getTimestampBlocked() > 0) {
            messageInput.setFocusable(false);
            messageInput.setFocusableInTouchMode(false);
            messageInput.setHint("Please unblock the channel to post");

            // Disabling the send button
            sendButton.setClickable(false);
        } else {
            // Enable chat UI
            messageInput.setFocusable(true);
            messageInput.setFocusableInTouchMode(true);
            messageInput.setHint("Type your message");

            // Keeps the send button in step with the text length. Typing "h" (length 1) makes it
            // green and clickable; deleting back to length 0 makes it grey and unclickable.
            messageInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        sendButton.setClickable(true);
                        sendButton.setImageResource(R.drawable.button_chat_submit_green);
                    } else {
                        sendButton.setClickable(false);
                        sendButton.setImageResource(R.drawable.button_chat_submit_grey);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Text that is empty before a change leaves the button unclickable until
                    // onTextChanged sees the new length.
                    if (s.length() == 0) {
                        sendButton.setClickable(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Messages are loaded only in the unblocked branch, and this line requires the adapter
            // to exist already.
            this.adapter.loadMessages();
        }

        // Sets the title of the chat
        CTextView title = (CTextView) rootView.findViewById(R.id.tv_chatmain_title);
        title.setText(buildTitle());
        View titleWrapper = rootView.findViewById(R.id.ll_chatmain_title_wrapper);
        titleWrapper.setVisibility(View.VISIBLE);
        // Opens the participant screen with the channel id and the current block state. Request
        // code 6384 matches the case in onActivityResult that handles the outcome.
        titleWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChannelParticipantActivity.class);
                intent.putExtra("channelID", channelId);
                intent.putExtra("isBlocked", (participant.getTimestampBlocked() > 0));
                startActivityForResult(intent, 6384);
            }
        });
    }

    /**
     * Sends a message through the editMessage CEditText view.
     */
    private void    sendMessage() {
        // The request body nests the message and channel id under "params", alongside module,
        // action, api key and instance id from AppState.
        String msg      = messageInput.getText().toString();
        JSONObject temp;
        try {
            /* Mechanism for carrying out a send message API call */
            JSONObject body = new JSONObject();
            temp            = new JSONObject();
            temp.put("message", msg);
            temp.put("channelid", this.channelId);
            body.put("module", "chat");
            body.put("action", "newmessage");
            body.put("apikey", AppState.apiKey);
            body.put("instanceid", AppState.eventId);
            body.put("params", temp);
            // The body goes to JsonValidator.validateJson. The input is cleared only when no
            // JSONException was thrown, so the typed text stays if building the body fails.
            JsonValidator.validateJson(body);
            messageInput.setText("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the list of chat messages when receiving a signal of a new message.
     */
    private void    onNewMessage() {
        adapter.reload();
        // The selection is posted to the view's queue rather than set directly, so it runs after
        // the current call returns. Selecting index getCount() moves the list to its end.
        messageList.post(new Runnable() {
            @Override
            public void run() {
                messageList.setSelection(adapter.getCount());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // The returned intent is turned into the cropped image's URI, and that file is posted
            // to the chat image endpoint with type "image". A cancelled result uploads nothing.
            case 6001: {
                if (resultCode != Activity.RESULT_CANCELED) {
                    Uri uri = ImageUtil.getCroppedImageUri(data);
                    File  media = new File(uri.getPath());
                    try {
                        RestCall call = RestCall.post();
                        call.setUrl(ApiEndpoints.baseUrl + "/chat/image")
                                .addParam("apikey", AppState.apiKey)
                                .addParam("channelid", channelId)
                                .addFileUpload("media", media)
                                .addParam("type", "image")
                                .send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // Results from the participant screen. Leaving or deleting the channel closes this
            // screen via a back press. Blocking or unblocking calls updateInputState, which
            // re-reads the participant row and rebuilds the title.
            case 6384: {
                if (resultCode == Activity.RESULT_OK) {
                    String type = data.getStringExtra("type");
                    if (type.equals("leavechannel") || type.equals("deletechannel")) {
                        // If the channel no longer valid, pop the backstack
                        getActivity().onBackPressed();
                    }
                    if (type.equals("blockchannel") || type.equals("unblockchannel")) {
                        updateInputState();
                    }
                }
                break;
            }
            case 9000: {
                if (resultCode == Activity.RESULT_OK) {
                    // Where the file is returned
                    Uri uri = data.getData();
                    // The chosen URI is resolved to a file path. Only a non-null path that
                    // FileUtil accepts is uploaded, to the same endpoint with type "file".
                    String path = FileUtil.resolvePath(activity, uri);
                    if (path != null && FileUtil.isValidFile(path)) {
                        File file = new File(path);
                        try {
                            RestCall call = RestCall.post();
                            call.setUrl(ApiEndpoints.baseUrl + "/chat/image")
                                    .addParam("apikey", AppState.apiKey)
                                    .addParam("channelid", channelId)
                                    .addParam("type", "file")
                                    .addFileUpload("media", file)
                                    .send();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity        = getActivity();

        // Retrieves the arguments from the parent (i.e. the channelID)
        this.channelId       = getArguments().getInt("channelid", 0);
        // Looks up the single channel row matching the argument id. Later code that reads this
        // channel depends on that row being present.
        this.channel         = DaoHolder.daoSession.getCDChatChannelDao().queryBuilder().where(CDChatChannelDao.Properties.channelId.eq(this.channelId)).unique();
        ((BaseActivity)getActivity()).hideTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView    = inflater.inflate(R.layout.fragment_chatmain, container, false);
        this.messageList = (ListView) rootView.findViewById(R.id.listChatMessage);
        // The adapter is built before updateInputState runs, because that method calls
        // adapter.loadMessages.
        this.adapter     = new ChatMessageAdapter(getActivity(), this.channelId);
        // Records which channel is open in shared application state.
        AppState.currentChannelId = this.channelId;
        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        messageInput     = (CEditText) rootView.findViewById(R.id.editMessage);
        messageInput.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean ret = false;
                // Only the key-down half of Enter sends. Returning true consumes that event, and
                // all other keys fall through to normal handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    sendMessage();
                    ret = true;
                }
                return ret;
            }
        });
        updateInputState();
        ImageButton  sendButton     = (ImageButton) rootView.findViewById(R.id.imgbtnSubmitChatMessage);
        sendButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { sendMessage(); } });
        // Posted so the jump to the last message happens once the view's queue runs, after the
        // adapter has been attached below.
        messageList.post(new Runnable() {
            @Override
            public void run() {
                messageList.setSelection(adapter.getCount() - 1);
            }
        });
        messageList.setAdapter(adapter);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Records how far the first visible row sits below the list's top padding.
                // Example: a row top of 12 with padding 8 gives offset 4.
                int offset = 0;
                View v = messageList.getChildAt(0);
                if (v != null) {
                    offset = v.getTop() - messageList.getPaddingTop();
                }

                // When refreshMessages reports true, the list is positioned at item 30 with the
                // saved pixel offset.
                if (adapter.refreshMessages(refreshLayout)) {
                    messageList.setSelectionFromTop(30, offset);
                }
            }
        });

        // Sets the title of the chat
        CTextView title = (CTextView) rootView.findViewById(R.id.tv_chatmain_title);
        title.setText(buildTitle());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats buildTitle's participant walk for type 2 channels, stopping at the first
        // participant whose profile belongs to another user.
        if (channel.getType() == 2) {
            ArrayList<ChatParticipant> participantList = (ArrayList<ChatParticipant>) DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder().where(CDChatParticipantDao.Properties.ChannelId.eq(channel.getChannelId())).orderDesc(CDChatParticipantDao.Properties.TimestampCreated).list();
            if (participantList.size() > 0) {
                for (int i = 0; i < participantList.size(); ++i) {
                    ChatParticipant temp = participantList.get(i);
                    ArrayList<Profile> profiles = (ArrayList<Profile>) DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.eq(temp.getUserId())).list();
                    if (profiles.size() > 0) {
                        Profile p = profiles.get(0);
                        if (p.getUserId() != AppState.userId) {
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The receiver lives only between onStart and onStop, which unregisters it. A missing type
        // is ignored. Either invitation outcome just reloads the adapter. An incoming message
        // reloads and scrolls to the end.
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.CHAT, new BroadcastReceiver()
        {
            @Override public void onReceive(Context context, Intent intent)
            {
                String type = intent.getStringExtra("type");
                if (type != null)
                {
                    if (type.equals("acceptedinvitation")) { onInvitationResult(true); }
                    else if (type.equals("rejectedinvitation")) { onInvitationResult(false); }
                    else if (type.equals("incomingmessage")) { onNewMessage(); }
                }
            }
        });
    }

    @Override
    public void onStop()
    {
        BroadcastHelper.unregisterReceiver(this);
        super.onStop();
    }
}
