/*
 * Shows a share dialog prefilled with the incoming intent's text and posts the edited text to
 * Twitter, LinkedIn or Facebook. When Twitter or LinkedIn is not logged in, its button starts that
 * service's login in the dialog's web view instead of posting. Posting runs in an AsyncTask that
 * shows progressDialog while it works, and the activity finishes only on a non-null response. The
 * Facebook button is kept only when the incoming text is a valid URL.
 */
package com.wellatia.main.view.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import android.os.AsyncTask;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.FacebookHelper;
import com.wellatia.main.shared.util.LinkedInUtil;
import com.wellatia.main.shared.util.TwitterUtil;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import java.net.MalformedURLException;

public class SharePostActivity extends PermissionActivity {
    /**
     * Shared by both posting tasks; each task creates its own dialog in onPreExecute and dismisses
     * it in onPostExecute.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.segment_dialog_share);

        String excerpt = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // A missing shared text becomes empty text, so setText and the URL check below always
        // get a non-null string.
        if (excerpt == null) excerpt = "";

        ((EditText) findViewById(R.id.dialog_edittext)).setText(excerpt);
        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each share button reads the edit box when tapped, so any edits made in the dialog are
        // what gets posted.
        findViewById(R.id.button_twitter_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status = ((EditText) findViewById(R.id.dialog_edittext)).getText().toString();
                postTweet(status);
            }
        });

        findViewById(R.id.button_linkedin_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status = ((EditText) findViewById(R.id.dialog_edittext)).getText().toString();
                postStatus(status);
            }
        });

        // The check uses the original intent text once, at creation, so later edits to the box do
        // not show or hide the Facebook button.
        if (CommonUtils.isValidUrl(excerpt)) {
            findViewById(R.id.button_facebook_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String status = ((EditText) findViewById(R.id.dialog_edittext)).getText().toString();
                    shareOnFacebook(status);
                }
            });
        } else {
            findViewById(R.id.button_facebook_share).setVisibility(View.GONE);
        }

        CommonUtils.setAssetDrawable((ImageView) findViewById(R.id.dialog_icon), "PopIcon_Chat");
        // Keeps the soft keyboard hidden when the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Posts status as a tweet off the main thread. When not logged in, it only starts the Twitter
     * login in web_login with dialog_content_wrapper, and nothing is posted on that tap.
     */
    private void postTweet(final String status) {
        if (!TwitterUtil.isLoggedIn()) {
            TwitterUtil.login((WebView) findViewById(R.id.web_login), findViewById(R.id.dialog_content_wrapper));
        } else {
            // executeOnExecutor with the thread pool lets this task run alongside other AsyncTasks
            // instead of queuing on the serial default executor.
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    return TwitterUtil.tweet(status);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = new ProgressDialog(SharePostActivity.this);
                    progressDialog.setMessage("Posting tweet...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                }

                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    if (progressDialog != null) progressDialog.dismiss();
                    // A null result counts as a failure: the activity stays open with the text
                    // kept, so the post can be tried again.
                    if (response != null) {
                        CommonUtils.showShortToast("Tweet Sucessfully Posted");
                        finish();
                    } else {
                        CommonUtils.showShortToast("Error encountered while posting tweet");
                    }

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Follows the same flow as postTweet, for LinkedIn: it starts the login when needed, otherwise
     * it posts in the background and finishes on a non-null response.
     */
    private void postStatus(final String status) {
        if (!LinkedInUtil.isLoggedIn()) {
            LinkedInUtil.startLinkedInLogin((WebView) findViewById(R.id.web_login), findViewById(R.id.dialog_content_wrapper));
        } else {
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    return LinkedInUtil.postToLinkedIn(status);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = new ProgressDialog(SharePostActivity.this);
                    progressDialog.setMessage("Posting Network update...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                }

                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);

                    if (progressDialog != null) progressDialog.dismiss();
                    if (response != null) {
                        CommonUtils.showShortToast("Status successfully updated");
                        finish();
                    } else {
                        CommonUtils.showShortToast("Error encountered while posting status");
                    }

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * A MalformedURLException from FacebookHelper.shareToFacebook is reported with a toast, and
     * the activity stays open. The box may have been edited to non-URL text after the button was
     * shown.
     */
    private void shareOnFacebook(String status) {
        try {
            FacebookHelper.shareToFacebook(this, status);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            CommonUtils.showShortToast("Facebook Sharing is disabled for plain text");
        }
    }
}
