/*
 * Shows a text message in a screen with a transparent window background, an announcement icon and
 * a close button. The message comes from the intent's "message" extra. The base class calls
 * setupContent once on create and handleIntent for the launching intent and for each later one, so
 * a new intent replaces the text shown. The shown text is saved to and restored from the
 * instance-state bundle under the same "message" key.
 */
package com.wellatia.main.event.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.v5.iwf2017.R;

/**
 * Shows an announcement message.
 */
public class EventAnnouncementActivity extends EventBaseActivity {
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_announcement_event);

        ImageView dialogIcon = (ImageView) findViewById(R.id.dialog_icon);
        CommonUtils.setAssetDrawable(dialogIcon, "PopIcon_Announcement");

        // Clears the window's own background so only what the layout draws is painted.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void handleIntent(boolean isNewActivity, Intent intent) {
        final String key_message = "message";
        // When the extra is missing, empty or the literal text "null", the base class has already
        // called finish(), so the text and close button are left untouched.
        if (hasRequiredExtras(intent, key_message)) {
            ((CTextView)findViewById(R.id.announcement_message)).setText(intent.getStringExtra(key_message));

            View closeBtn = findViewById(R.id.announcement_close_btn);
            ColorHelper.applyUserButton(closeBtn, R.drawable.custom_button_rounded_green);
            // The listener is set again on every intent that passes the check; it only closes the
            // screen.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Runs after onCreate has handled the launching intent, so the saved text replaces whatever
     * that intent set.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        final String key_message = "message";
        if (savedInstanceState != null && savedInstanceState.containsKey(key_message)) {
            ((CTextView)findViewById(R.id.announcement_message)).setText(savedInstanceState.getString(key_message));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the text currently on screen, not the intent's extra, so a recreated screen shows
        // what the user last saw.
        outState.putString("message", ((CTextView)findViewById(R.id.announcement_message)).getText().toString());
    }
}
