/*
 * Shows a searchable list in a dialog-styled screen, chosen by the "channelType" intent extra. A
 * value of 1 lists channels to join through ChatChannelAdapter, any other nonzero value lists
 * users to invite through ChannelInviteAdapter, and 0 closes the screen at once with a toast.
 * Typing in the search field feeds the chosen adapter's filter, and an adapter that is empty right
 * after construction closes the screen.
 */
package com.wellatia.main.view.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

public class ChannelJoinActivity extends PermissionActivity {
    /**
     * Copied from the intent in onCreate; it is 0 when the extra is absent or zero.
     */
    private int channelType;

    private void setupList() {
        EditText et = (EditText) findViewById(R.id.et_dialog_addchannel);
        ListView lv = (ListView) findViewById(R.id.lv_dialog_addchannel);

        if (channelType == 1) {
            final ChatChannelAdapter adapter = new ChatChannelAdapter(this);
            lv.setAdapter(adapter);
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filter.filter works asynchronously, and the list updates when the adapter
                    // publishes its results.
                    adapter.getFilter().filter(s.toString());
                }
            });

            // Checked right after the adapter is built, so it reflects only what the constructor
            // loaded. finish() does not return from this method, so the toast still shows.
            if (adapter.getCount() == 0) {
                finish();
                CommonUtils.showShortToast("There is no channel to join");
            }
        } else {
            final ChannelInviteAdapter adapter = new ChannelInviteAdapter(this);
            lv.setAdapter(adapter);
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    adapter.getFilter().filter(s.toString());
                }
            });

            if (adapter.getCount() == 0) {
                finish();
                CommonUtils.showShortToast("There is no channel to join");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window opens, even though the screen has a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent intent = getIntent();
        channelType = intent.getIntExtra("channelType",0);

        // Returns before setContentView, so setupList never runs without its views.
        if (channelType == 0){
            CommonUtils.showShortToast("Invalid Channel Type");
            finish();
        } else {
            setContentView(R.layout.segment_dialog_addchannel);

            setupList();
        }
    }
}
