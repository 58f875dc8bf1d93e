/*
 * Offers three actions for one stored canvas: share its file address as text, email it through the
 * server, or download its image. onCreate loads the canvas by the canvasid extra, hides the email
 * and share buttons when their options are off, and wires each button to its action. Share and
 * save finish the activity as soon as they hand off; email shows a dialog and leaves the activity
 * open.
 */
package com.wellatia.main.view.canvas;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.wellatia.main.CDCanvasDao;
import com.wellatia.main.Canvas2;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CDialog;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONException;

/**
 * Responsible for sharing a canvas to social media, email and save image.
 */

public class ActionCanvasActivity extends PermissionActivity {
    /**
     * The row looked up in onCreate; every action reads its filename or its canvas id.
     */
    private Canvas2 canvas;

    /**
     * shareContent
     * Code for shareing content to third party apps
     * Parameters are Action: Intent.ACTION_SEND, Intent.EXTRA_TEXT: URL of the canvas and MIME type: text/plain
     */
    private void shareContent() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The filename, which saveCanvasImage parses as a download URL, is sent as plain text so
        // that any app that accepts ACTION_SEND text can share it.
        shareIntent.putExtra(Intent.EXTRA_TEXT, canvas.getFilename());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
        finish();
    }

    /**
     * showEmailDialog
     * Custom dialog to show for enter email address for sending canvas image
     * All the layouts are declared in files 'segment_email_pdf'
     */
    private void showEmailDialog() {
        final CDialog mailDialog = new CDialog(this);
        mailDialog.setTitle("EMAIL ME");

        // A loaded icon named PopIcon_Email is used when there is one; when loadBitmap returns
        // null, the bundled email drawable is used.
        Bitmap canvasLogo = CommonUtils.loadBitmap("PopIcon_Email");
        if (canvasLogo != null) {
            mailDialog.setLogo(canvasLogo);
        } else {
            mailDialog.setLogo(R.drawable.popicon_email);
        }

        View layout = View.inflate(AppState.appContext, R.layout.segment_email_pdf, null);
        View cancel = layout.findViewById(R.id.email_pdf_close_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mailDialog.dismiss();
            }
        });

        final EditText emailText = (EditText) layout.findViewById(R.id.email_pdf);
        mailDialog.setContent(layout);
        mailDialog.show();
        final CheckBox rememberCheckBox = (CheckBox) layout.findViewById(R.id.checkBox_email_pdf);
        // The remembered address is kept in the private "rememberedEmail" preferences under the
        // "email" key; when it is present it fills the field and ticks the checkbox.
        SharedPreferences prefs = getSharedPreferences("rememberedEmail", Context.MODE_PRIVATE);
        String restoredText = prefs.getString("email", null);
        if (restoredText != null) {
            emailText.setText(restoredText);
            rememberCheckBox.setChecked(true);
        } else {
            rememberCheckBox.setChecked(false);
        }
        View ok = layout.findViewById(R.id.email_pdf_ok_btn);
        ColorHelper.applyBrandBackground(ok, R.drawable.custom_button_lessrounded_green);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailText.getText().toString();
                SharedPreferences prefs = getSharedPreferences("rememberedEmail", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // When the box is ticked, the typed address is stored, even an empty one. When it
                // is not ticked, the whole preference file is cleared, so the next dialog opens
                // blank.
                if (rememberCheckBox.isChecked()) {
                    editor.putString("email", email);
                    editor.commit();
                } else {
                    editor.clear();
                    editor.commit();
                }
                // An empty field sends nothing and leaves the dialog open, but the preference
                // change above has already been committed.
                if (!email.equals("")) {
                    // A brand-specific success text is used when one is set; otherwise a default
                    // message is shown.
                    String notification = CommonUtils.getBrandSetting("email_success_body");
                    if (notification.isEmpty()) {
                        notification = "Email request has been sent to the server";
                    }
                    CommonUtils.showShortToast(notification);
                    // The toast and the dismissal happen before the request is sent, and both
                    // listeners below only log the outcome, so the user sees the same thing
                    // whatever the server returns.
                    mailDialog.dismiss();

                    try {
                        RestCall.post().setUrl(ApiEndpoints.emailCanvas)
                                .addParam("email", email)
                                .addParam("canvasid", canvas.getCanvasId())
                                .addParam("apikey", AppState.apiKey)
                                .setResponseListener(new RestCall.RestResponseListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        Log.d("ActionCanvasActivity", "Message Post Successful!");
                                    }
                                })
                                .setErrorListener(new RestCall.RestErrorListener() {
                                    @Override
                                    public void onErrorResponse(Exception error, String errorMsg) {
                                        Log.d("ActionCanvasActivity", "Message cannot sent!");
                                    }
                                }).send();
                    } catch (JSONException e) {
                        // A JSONException from building the request parameters is only printed,
                        // and no request is sent.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * saveCanvasImage
     * Download canvas image to the Downloads folder of the device, named after the app.
     */
    private void saveCanvasImage() {
        // The filename is parsed as the source URL. DownloadManager saves it in the public
        // Downloads directory under the app's name and shows a notification while it runs and
        // after it completes.
        Uri uri = Uri.parse(canvas.getFilename());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getString(R.string.app_name));
        // Registers the finished file with the media scanner so that gallery apps can list it.
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        manager.enqueue(request);
        CommonUtils.showShortToast(getString(R.string.canvas_download_message));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.segment_action_canvas);

        Intent intent = getIntent();
        // A missing extra gives id 0.
        int canvasId = intent.getIntExtra("canvasid", 0);

        canvas = DaoHolder.daoSession.getCDCanvasDao().queryBuilder().where(CDCanvasDao.Properties.canvasId.eq(canvasId)).limit(1).unique();

        if(canvas == null) {
            finish();
            CommonUtils.showRestError();
        }

        // The email and share actions are shown only when their options are enabled; save is
        // always offered.
        if(!CommonUtils.isOptionEnabled("option_ipad_allowemailcanvas")) {
            findViewById(R.id.canvas_action_email).setVisibility(View.GONE);
        }

        if(!CommonUtils.isOptionEnabled("option_ipad_socialmediasharing")) {
            findViewById(R.id.canvas_action_share).setVisibility(View.GONE);
        }

        findViewById(R.id.canvas_action_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent();
            }
        });

        findViewById(R.id.canvas_action_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmailDialog();
            }
        });

        findViewById(R.id.canvas_action_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCanvasImage();
            }
        });
    }
}
