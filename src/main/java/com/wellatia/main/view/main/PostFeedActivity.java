/*
 * Lets the user write a new top-level post and send it to the feed endpoint. submitPost sends the
 * text with parentid 0, parses the returned "feed" object and closes the screen, while cancel
 * closes it without sending.
 */
package com.wellatia.main.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.sync.FeedParser;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFeedActivity extends PermissionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_userpost);

        findViewById(R.id.button_feed_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        findViewById(R.id.button_feed_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPost((EditText) findViewById(R.id.edit_feed_message));
            }
        });
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Shows the progress view, then hides it on every outcome of the request.
     */
    private void submitPost(EditText editPost) {
        final View progressView = findViewById(R.id.progress_feed_post);
        progressView.setVisibility(View.VISIBLE);
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.FEED_POST_URL)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("message", editPost.getText().toString())
                    .addParam("parentid", 0)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            try {
                                JSONObject json = (JSONObject) response;
                                FeedParser ip = new FeedParser();
                                ip.parseObject(json.getJSONObject("feed"));
                            } catch (JSONException e) {
                                // A parse failure is only logged; the success toast and the close
                                // still follow.
                                e.printStackTrace();
                            }

                            progressView.setVisibility(View.GONE);
                            CommonUtils.showShortToast(getResources().getString(R.string.userpost_successful));
                            closeActivity();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception exception, String rawResponse) {
                            // On a request failure the activity stays open with the typed text.
                            exception.printStackTrace();
                            progressView.setVisibility(View.GONE);
                            CommonUtils.showRestError();
                        }
                    })
                    .send();
        } catch (JSONException e) {
            // JSONException while the parameters are added; nothing has been sent.
            e.printStackTrace();
            progressView.setVisibility(View.GONE);
            CommonUtils.showRestError();
        }
    }
}
