/*
 * Shows a single live poll as a dialog-style screen and closes it when the poll's time runs out.
 * onCreate reads the poll id from the intent, embeds a PollFragment in live mode and calls
 * startCountdown, which looks the poll up in the local database. When the countdown ends, the
 * screen finishes, the vote counts are fetched from the server, and they are handed to
 * PollResultActivity. Back navigation is blocked unless the app option allowing dismissal is
 * enabled.
 */
package com.wellatia.main.view.poll;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.main.CDPollDao;
import com.wellatia.main.Poll;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.IconImageView;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePollActivity extends PermissionActivity {

    private static String TAG = "PollQuestionListActivity";
    private int pollId;
    /**
     * Written in onSaveInstanceState and read back in onCreate when the screen is recreated.
     */
    int level = 1;
    /**
     * Kept so onDestroy can cancel the running timer during a configuration change; stays null
     * when the poll has no time limit.
     */
    private CountDownTimer countdown;

    /**
     * Matches only an active poll of the current event with this id. Without such a poll, or with
     * no time limit, the countdown label is hidden and the screen stays open until dismissed.
     */
    private void startCountdown(final int pollId) {
        Poll poll = DaoHolder.daoSession.getCDPollDao().queryBuilder()
                .where(CDPollDao.Properties.InstanceId.eq(AppState.eventId),
                        new WhereCondition[]{CDPollDao.Properties.Active.notEq(0), CDPollDao.Properties.Id.eq(pollId)})
                .limit(1)
                .unique();

        // Check pollDuration
        if (poll != null && poll.getTimeAllowed() > 0) {
            final TextView countdownView = ((TextView) findViewById(R.id.dialog_countdown));

            // Runs for the allowed seconds plus half a second, ticking every 500 ms. For 30
            // seconds it runs 30500 ms, and the first tick shows 30s because millisUntilFinished /
            // 1000 truncates, so the label changes about once a second.
            countdown = new CountDownTimer(poll.getTimeAllowed() * 1000 + 500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The timer is cancelled only when the screen is recreated and can otherwise
                    // outlive the activity, so views are touched only while it is alive.
                    if (!isDestroyed())
                        countdownView.setText(String.valueOf(millisUntilFinished / 1000).concat("s"));
                }

                @Override
                public void onFinish() {
                    // The vote-count request below is sent even when the activity is already gone,
                    // so the results screen can still open after this one was closed.
                    if (!isDestroyed())
                        LivePollActivity.this.finish();

                    try {
                        // The response is read as a JSON object, and its votecount object is
                        // passed on as a string, which PollResultActivity parses again.
                        RestCall.post()
                                .setUrl(ApiEndpoints.POLL_VOTECOUNT)
                                .asObject()
                                .addParam("apikey", AppState.apiKey)
                                .addParam("instanceid", AppState.eventId)
                                .addParam("pollid", pollId)
                                .setResponseListener(new RestCall.RestResponseListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        JSONObject jsonObject = (JSONObject) response;
                                        try {
                                            Intent pollResultIntent = new Intent(getApplicationContext(), PollResultActivity.class);
                                            pollResultIntent.putExtra("id", pollId);
                                            pollResultIntent.putExtra("votecount", jsonObject.getJSONObject("votecount").toString());
                                            // The activity is started from the application context
                                            // rather than from this finished activity, which
                                            // requires a new task.
                                            pollResultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            AppState.appContext.startActivity(pollResultIntent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).setErrorListener(new RestCall.RestErrorListener() {
                            @Override
                            public void onErrorResponse(Exception exception, String url) {
                                exception.printStackTrace();
                                CommonUtils.showRestError();
                            }
                        }).send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }.start();
        } else {
            findViewById(R.id.dialog_countdown).setVisibility(View.GONE);
        }
    }


    public int getPollId() {
        return pollId;
    }

    @Override
    public void onBackPressed() {
        // Consumes the back press with a toast unless the dismissal option is on, keeping the poll
        // on screen until it is answered or times out.
        if (!CommonUtils.isOptionEnabled("option_ipad_allowdismisspoll")) {
            CommonUtils.showShortToast(getString(R.string.poll_please_complete));
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the content view is set; together with the transparent window background
        // this gives the screen its dialog look.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.segment_dialog_livepoll);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ((IconImageView) findViewById(R.id.dialog_icon)).setImageResource(R.drawable.popicon_poll);
        CommonUtils.setAssetDrawable((ImageView) findViewById(R.id.dialog_icon), "PopIcon_Poll");

        Intent intent = getIntent();
        Bundle args = new Bundle();

        // 0 stands for a missing id: an error is shown and the screen closes without a fragment or
        // countdown.
        pollId = intent.getIntExtra("id", 0);
        if (pollId == 0) {
            CommonUtils.showRestError();
            finish();
        } else {
            ((ViewGroup) findViewById(R.id.dialog_content)).removeAllViews();
            // The id is passed again in args, which newLiveInstance merges over its own bundle.
            args.putInt("id", pollId);
            ((TextView) findViewById(R.id.dialog_title)).setText(getString(R.string.poll_live_title).toUpperCase());
            // After recreation the fragment manager restores the existing fragment, so adding one
            // here would show the poll twice.
            if (savedInstanceState == null) {
                // During initial setup, plug in the details fragment.
                PollFragment pollFragment = PollFragment.newLiveInstance(pollId, getCacheDir(), args);
                getSupportFragmentManager().beginTransaction().add(R.id.dialog_content, pollFragment).commit();
            } else {
                level = savedInstanceState.getInt("level");
            }

            // Also runs after recreation, so the countdown starts over with the full time allowed.
            startCountdown(pollId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recreated screen starts its own countdown.
        if (countdown != null && isChangingConfigurations())
            countdown.cancel();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("level", level);
    }
}
