/*
 * Shows the members of one chat channel, given by the "channelID" extra, and offers invite, leave,
 * block, unblock and delete actions. Each action builds a request with the channel id, API key and
 * event id and hands it to JsonValidator.validateJson without closing the screen. The screen
 * closes only when a CHANNEL_UPDATE broadcast for the current user confirms the action, and it
 * returns a result whose "type" names that action. The receiver is live between onStart and
 * onStop; other channel updates refresh the member list.
 */
package com.wellatia.main.view.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellatia.main.CDChatChannelDao;
import com.wellatia.main.CDChatChannel;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.JsonValidator;
import com.wellatia.main.shared.view.CDialog;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelParticipantActivity extends PermissionActivity {

    /**
     * Kept as a field so that the broadcast receiver can refresh the member list.
     */
    private ChatUserAdapter adapter;
    /**
     * From the "channelID" extra, 0 when absent; every request below sends it as params.channelid.
     */
    private int channelId;



    /**
     * Sends "leavechannel", which is answered by a "leftchannel" broadcast. The four request
     * methods differ only in the action string, and the JSONException toast text is the same in
     * each.
     */
    private void leaveChannel(){
        try {
            JSONObject input = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("channelid", channelId);
            input.put("module", "chat");
            input.put("action", "leavechannel");
            input.put("apikey", AppState.apiKey);
            input.put("instanceid", AppState.eventId);
            input.put("params", params);
            JsonValidator.validateJson(input);
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtils.showShortToast("Error encountered when leaving the room");
        }
    }

    /**
     * Sends "blockchannel", which is answered by a "blockedchannel" broadcast.
     */
    private void blockChannel(){
        try {
            JSONObject input = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("channelid", channelId);
            input.put("module", "chat");
            input.put("action", "blockchannel");
            input.put("apikey", AppState.apiKey);
            input.put("instanceid", AppState.eventId);
            input.put("params", params);
            JsonValidator.validateJson(input);
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtils.showShortToast("Error encountered when leaving the room");
        }
    }

    /**
     * Sends "unblockchannel", which is answered by an "unblockedchannel" broadcast.
     */
    private void unblockChannel(){
        try {
            JSONObject input = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("channelid", channelId);
            input.put("module", "chat");
            input.put("action", "unblockchannel");
            input.put("apikey", AppState.apiKey);
            input.put("instanceid", AppState.eventId);
            input.put("params", params);
            JsonValidator.validateJson(input);
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtils.showShortToast("Error encountered when leaving the room");
        }
    }

    /**
     * Sends "deletechannel", which is answered by a "deletedchannel" broadcast.
     */
    private void deleteChannel(){
        try {
            JSONObject input = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("channelid", channelId);
            input.put("module", "chat");
            input.put("action", "deletechannel");
            input.put("apikey", AppState.apiKey);
            input.put("instanceid", AppState.eventId);
            input.put("params", params);
            JsonValidator.validateJson(input);
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtils.showShortToast("Error encountered when leaving the room");
        }
    }

    /**
     * Pins the window to the top of the screen at full width and content height. updateViewLayout
     * needs the decor view already added to the window manager, so this runs once the view is
     * attached rather than in onCreate.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        View v = this.getWindow().getDecorView();
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
        p.gravity = Gravity.TOP;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;

        this.getWindowManager().updateViewLayout(v, p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channelparticipant);

        // Getting value from intent
        Intent intent = getIntent();
        channelId = intent.getIntExtra("channelID", 0);

        ListView lv = (ListView) findViewById(R.id.listUsers);
        // The adapter is created before the count below is read, so the header shows the member
        // count the adapter loaded on construction.
        adapter = new ChatUserAdapter(this,channelId);
        lv.setAdapter(adapter);

        // The channel row is read here only to decide whether inviting is offered.
        CDChatChannel chatChannel =
                DaoHolder.daoSession.getCDChatChannelDao()
                        .queryBuilder().where(CDChatChannelDao.Properties.channelId.eq(channelId)).unique();

        // Taken from the intent, not from the channel row; it only chooses whether block or
        // unblock is visible.
        boolean isBlocked = getIntent().getBooleanExtra("isBlocked", false);

        ((CTextView) findViewById(R.id.channel_participant_number)).setText(String.valueOf(adapter.getCount()));
        final RelativeLayout imgbtnInvite = (RelativeLayout) findViewById(R.id.imgbtnInvite);
        // Type 2 channels hide the invite button. Other types open a dialog that lists users
        // through ChannelInviteAdapter2, with a search box wired to its createFilter.
        if (chatChannel.getType() == 2){
            imgbtnInvite.setVisibility(View.GONE);
        } else {
            imgbtnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CDialog dialog = new CDialog(ChannelParticipantActivity.this);
                    // A new dialog and adapter are built on each tap, so the user list is reloaded
                    // every time the dialog opens.
                    final ChannelInviteAdapter2 adapter = new ChannelInviteAdapter2(ChannelParticipantActivity.this, dialog,channelId);

                    View dialogView = View.inflate(AppState.appContext, R.layout.segment_dialog_joinchannel, null);
                    ((CTextView)dialogView.findViewById(R.id.channel_subtitle)).setText("USERS");
                    ((ImageView)dialogView.findViewById(R.id.channel_icon)).setImageResource(R.drawable.icon_participant_number);
                    ((CTextView)dialogView.findViewById(R.id.channel_number)).setText(String.valueOf(adapter.getCount()));
                    ((ListView)dialogView.findViewById(R.id.listChannels)).setAdapter(adapter);
                    ((EditText) dialogView.findViewById(R.id.et_dialog_addchannel)).addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            adapter.createFilter().filter(s.toString());
                        }
                    });
                    dialog.removeUnderline();
                    dialog.setContent(dialogView);
                    dialog.setTitle("SEND AN INVITATION");

                    dialog.show();
                }
            });
        }
        ColorHelper.applyUserButton(imgbtnInvite, R.drawable.custom_button_lessrounded_green);

        findViewById(R.id.imgbtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button leaves the channel, and the screen stays open until the
                // "leftchannel" broadcast arrives.
                leaveChannel();
            }
        });

        final View imgbtnBlock = findViewById(R.id.imgbtnBlock);
        imgbtnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockChannel();
            }
        });

        final View imgbtnUnblock = findViewById(R.id.imgbtnUnblock);
        imgbtnUnblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unblockChannel();
            }
        });

        // Both buttons are wired either way; when isBlocked is false, their visibility is left as
        // the layout sets it.
        if (isBlocked) {
            imgbtnBlock.setVisibility(View.GONE);
            imgbtnUnblock.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.imgbtnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChannel();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered in onStart and removed in onStop, so updates that arrive while the screen is
        // stopped never reach this receiver.
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.CHANNEL_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String channelType = intent.getStringExtra("type");
                int user = intent.getIntExtra("userid",0);
                // Events whose userid equals AppState.userId are answers to this user's own
                // request and close the screen; events with a null type are ignored.
                if (channelType != null && user == AppState.userId){
                    // Each recognised type maps to the result "type" that the caller reads:
                    // leftchannel to leavechannel, blockedchannel to blockchannel,
                    // unblockedchannel to unblockchannel, and deletedchannel to deletechannel. An
                    // event for the current user with any other type does nothing, not even a
                    // refresh.
                    if (channelType.equalsIgnoreCase("leftchannel")) {
                        CommonUtils.showShortToast("Successfully left the channel");
                        Intent i = new Intent();
                        i.putExtra("type", "leavechannel");
                        ChannelParticipantActivity.this.setResult(RESULT_OK, i);
                        finish();
                    }
                    if (channelType.equalsIgnoreCase("blockedchannel")) {
                        CommonUtils.showShortToast("Successfully blocked the channel");
                        Intent i = new Intent();
                        i.putExtra("type","blockchannel");
                        ChannelParticipantActivity.this.setResult(RESULT_OK,i);
                        finish();
                    }
                    if (channelType.equalsIgnoreCase("unblockedchannel")) {
                        CommonUtils.showShortToast("Successfully unblocked the channel");
                        Intent i = new Intent();
                        i.putExtra("type","unblockchannel");
                        ChannelParticipantActivity.this.setResult(RESULT_OK, i);
                        finish();
                    }
                    if (channelType.equalsIgnoreCase("deletedchannel")) {
                        CommonUtils.showShortToast("Successfully deleted the channel");
                        Intent i = new Intent();
                        i.putExtra("type","deletechannel");
                        ChannelParticipantActivity.this.setResult(RESULT_OK, i);
                        finish();
                    }
                } else {
                    // Updates about other users reload only the member list; the header count set
                    // in onCreate stays as it was.
                    if (channelType != null && adapter != null) {
                        adapter.refresh();
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, matching the registration made in onStart.
        BroadcastHelper.unregisterReceiver(this);
        super.onStop();
    }
}
