/*
 * Previews a cropped image passed in the launching intent and uploads it, with an optional
 * message, to the room named by the roomid extra. onCreate shows the image and wires the share and
 * cancel buttons. Share calls postCanvas, which limits how often taps are accepted, disables the
 * button and sends a multipart POST. A successful upload sets RESULT_OK and finishes; a failed one
 * shows an error and finishes without setting a result.
 */
package com.wellatia.main.view.canvas;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import java.io.File;

import org.json.JSONObject;

/**
 * ShareCanvasActivity
 * Handles share event of the canvas
 */

public class ShareCanvasActivity extends PermissionActivity {
    /**
     * elapsedRealtime of the last accepted share tap; the starting value of 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;

    /**
     * postCanvas
     * upload canvas to the selected room.
     */
    private void postCanvas(final View currentView) {
        // The image URI is read again from the intent rather than kept from onCreate.
        Uri imageUri = ImageUtil.getCroppedImageUri(getIntent());

        final File file = new File(imageUri.getPath()); // This is the file to upload.
        final EditText textField = (EditText) this.findViewById(R.id.canvas_message_edit_text);


        // This is compared with elapsedRealtime, which counts milliseconds, so the window is one
        // second.
        final long SPAM_CHECK_SECONDS = 1000;

        // Example: after a tap accepted at 5000 ms, a tap at 5600 ms is 600 ms later and only gets
        // a wait toast. A tap at 6100 ms is accepted and moves the mark to 6100.
        if(SystemClock.elapsedRealtime() - lastClickTime < SPAM_CHECK_SECONDS) {
            CommonUtils.showShortToast(getString(R.string.canvas_toast_wait));
            return;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
        }

        try {
            // The button stays disabled while the request runs and is enabled again on every
            // outcome, including the local exception path below.
            currentView.setEnabled(false);
            currentView.setClickable(false);

            String message = textField.getText().toString();
            // Describes the file part: field name "media", JPEG type and the fixed name media.jpg.
            // The file itself is attached under the same "media" key.
            JSONObject mediaJSON = new JSONObject();
            mediaJSON.put("fieldname", "media");
            mediaJSON.put("mimetype", "image/jpeg");
            mediaJSON.put("filename", "media.jpg");

            RestCall.post().setUrl(ApiEndpoints.canvasUpload)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("message", message)
                    .addParam("roomid", getIntent().getStringExtra("roomid"))
                    .addParam("media", mediaJSON)
                    .addFileUpload("media", file)
                    .asString()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            currentView.setEnabled(true);
                            currentView.setClickable(true);

                            // RESULT_OK tells the calling activity that the upload succeeded.
                            ShareCanvasActivity.this.setResult(RESULT_OK);
                            ShareCanvasActivity.this.finish();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String errorMsg) {
                            currentView.setEnabled(true);
                            currentView.setClickable(true);

                            CommonUtils.showRestError();
                            error.printStackTrace();
                            ShareCanvasActivity.this.finish();
                        }
                    }).send();
        } catch (Exception e) {
            currentView.setEnabled(true);
            currentView.setClickable(true);

            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.segment_share_canvas);

        // The soft keyboard starts hidden and the window background is transparent, so only the
        // layout's own content is drawn over the previous screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imageView = (ImageView) this.findViewById(R.id.image_canvas);
        Uri imageUri = ImageUtil.getCroppedImageUri(getIntent());

        if(imageUri == null) {
            CommonUtils.showRestError();
            finish();
        }

        // The same cropped URI is shown as a preview of what will be uploaded.
        ImageUtil.displayBannerImage(imageUri, imageView);

        CTextView dialogTitle = (CTextView) this.findViewById(R.id.dialog_title);
        dialogTitle.setText(getString(R.string.canvas_share_title));

        View shareButton = this.findViewById(R.id.button_canvas_share);
        ColorHelper.applyUserButton(shareButton, R.drawable.custom_button_lessrounded_green);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCanvas(v);
            }
        });

        this.findViewById(R.id.button_canvas_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes without calling setResult, so the caller gets the default
                // canceled result.
                CommonUtils.showShortToast(ShareCanvasActivity.this.getString(R.string.canvas_post_cancel));
                ShareCanvasActivity.this.finish();
            }
        });
    }
}
