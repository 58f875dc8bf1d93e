/*
 * Shows a small dialog-styled screen where the user types a channel name. On OK, it builds a chat
 * "createchannel" request, hands it to JsonValidator.validateJson and closes. onCreate sets the
 * generic dialog layout, then setupDialog fills it and wires both buttons, and OK leads to
 * createChannel.
 */
package com.wellatia.main.view.chat;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.JsonValidator;
import com.wellatia.main.shared.view.CEditText;
import com.wellatia.main.shared.view.IconImageView;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelCreateActivity extends PermissionActivity {
    /**
     * Reuses the generic dialog layout: it clears whatever dialog_content holds and inflates the
     * create-channel form into it, so text_new_name exists only after this inflate.
     */
    private void setupDialog(){
        ((IconImageView) findViewById(R.id.dialog_icon)).setImageResource(R.drawable.popicon_bubble);
        findViewById(R.id.dialog_title).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.dialog_content)).removeAllViews();
        View addChannelView = getLayoutInflater().inflate(R.layout.segment_dialog_create, null);
        ((LinearLayout) findViewById(R.id.dialog_content)).addView(addChannelView);
        findViewById( R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((CEditText)findViewById(R.id.text_new_name)).getText().toString();
                // Only a zero-length name is rejected; a name of a single space has length 1 and
                // is sent unchanged.
                if (name.isEmpty()){
                    CommonUtils.showShortToast("Please fill in a valid name");
                } else {
                    createChannel(name);
                }
            }
        });
    }

    /**
     * Nests a params object (the name, an empty topic, channeltype 1) inside an envelope with the
     * user id, API key and current event id as instanceid. The activity finishes right after the
     * hand-off; on JSONException only the trace is printed and the dialog stays open.
     */
    private void createChannel(String name) {
        try {
            JSONObject input = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("channelname", name);
            params.put("channeltopic", "");
            params.put("channeltype", 1);
            input.put("module", "chat");
            input.put("action", "createchannel");
            input.put("userid", AppState.userId);
            input.put("apikey", AppState.apiKey);
            input.put("instanceid", AppState.eventId);
            input.put("params", params);
            JsonValidator.validateJson(input);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.segment_custom_dialog);
        setupDialog();
    }
}
