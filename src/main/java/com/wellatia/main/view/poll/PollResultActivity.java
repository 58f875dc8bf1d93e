/*
 * Shows poll results as horizontal bars, one per option, from a vote-count JSON string passed in
 * the intent along with the poll id. handleIntent looks the poll up locally and turns each optionN
 * count into a whole percentage of totalvotes. It then rounds the highest percentage up to a
 * 25-step scale and adds a row per option through addResultRow. It runs from onCreate, and again
 * from onNewIntent when a new result arrives for the running screen.
 */
package com.wellatia.main.view.poll;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatia.main.CDPollDao;
import com.wellatia.main.Poll;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

public class PollResultActivity extends PermissionActivity {

    private static String TAG = "PollQuestionListActivity";
    /**
     * Bar colors, reused in order when there are more options than entries.
     */
    private static final int[] CHART_COLORS = {
            Color.rgb(78, 124, 166),
            Color.rgb(200, 78, 78),
            Color.rgb(118, 158, 92),
            Color.rgb(186, 175, 85),
            Color.rgb(167, 73, 164),
            Color.rgb(192, 115, 47)
    };

    private int pollId;
    private String voteCount;

    /**
     * exitOnError decides whether missing data closes the screen. When called from onNewIntent,
     * the current results stay visible instead.
     */
    private void handleIntent(Intent intent, Boolean exitOnError) {
        pollId = intent.getIntExtra("id", 0);
        // Looked up by id alone, without the event or active filters used elsewhere.
        Poll poll = DaoHolder.daoSession.getCDPollDao().queryBuilder()
                .where(CDPollDao.Properties.Id.eq(pollId), new WhereCondition[0])
                .limit(1)
                .unique();
        voteCount = intent.getStringExtra("votecount");

        // An empty vote-count string or an unknown poll leaves the content untouched.
        if (poll == null || "".equals(voteCount)) {
            if (exitOnError)
                finish();
            return;
        }

        ViewGroup dialogContent = (ViewGroup) findViewById(R.id.dialog_content);
        dialogContent.removeAllViews();

        // Get vote counts
        int totalVotes = 0;
        ArrayList<Integer> votes = new ArrayList<>();
        // Get total votes
        try {
            JSONObject votecount = new JSONObject(voteCount);
            totalVotes = votecount.getInt("totalvotes");
            // Insert option vote percentage if exists
            for (int o = 0; o < 6; o++) {
                if (votecount.has("option" + o)) {
                    try {
                        // Integer division truncates, so 7 of 30 votes gives 23. With totalvotes 0
                        // the division throws, and the option is recorded as 0.
                        votes.add(votecount.getInt("option" + o) * 100 / totalVotes);
                    } catch (Exception e) {
                        votes.add(0);
                    }
                }
            }
        } catch (JSONException e) {
            CommonUtils.showRestError();
            finish();
        }
        // Show total votes
        ((CTextView) findViewById(R.id.tv_totalvotes)).setText("TOTAL VOTES: ".concat(String.valueOf(totalVotes)));
        // Listen to close event
        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Round maxPercentage to levels of 25
        int maxPercentage = (int) Collections.max(votes);
        if (maxPercentage >= 75) {
            maxPercentage = 100;
        } else if (maxPercentage < 50) {
            if (maxPercentage >= 25)
                maxPercentage = 50;
            else
                maxPercentage = 25;
        } else {
            maxPercentage = 75;
        }

        // Either use predetermined max option count, or vote count if former not available
        int maxOptions = poll.getAdhoc() != 0 ? poll.getAdhoc() : votes.size();

        // Print question analysis
        for (int o = 0; o < maxOptions; o++) {
            // Ad hoc polls have no option texts, so their rows show only the letter.
            String option = poll.getOption(o);

            // Skip blank options unless a max option count was set
            if (poll.getAdhoc() != 0 || !option.isEmpty())
                addResultRow(option, votes.get(o), maxPercentage, dialogContent, o);
        }
    }

    /**
     * @param question       Option text, may be empty.
     * @param percentage     Option vote percentage.
     * @param maxPercentage  Highest vote percentage out of all options, rounded up to a level of 25.
     * @param dialogContent  ViewGroup to contain the injected view.
     * @param index          Index of the option (0 == A, 1 == B, 2 == C, ...)
     */
    @SuppressLint("SetTextI18n")
    private void addResultRow(String question, int percentage, int maxPercentage, ViewGroup dialogContent, int index) {
        // Inflated without attaching, so it can be configured before being added at the end.
        View questionView = getLayoutInflater().inflate(R.layout.segment_pollresult_question, dialogContent, false);

        CTextView tvPercentage = (CTextView) questionView.findViewById(R.id.tv_pollresult_percentage);
        tvPercentage.setText(String.valueOf(percentage).concat("%"));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPercentage.getLayoutParams();
        // This weight, relative to the row's weight sum of maxPercentage, sets the bar's width.
        layoutParams.weight = percentage;

        GradientDrawable drawable = (GradientDrawable) tvPercentage.getBackground();
        // mutate gives this view its own drawable state, so recoloring does not change other rows
        // that share the background.
        drawable.mutate();
        drawable.setColor(CHART_COLORS[index % CHART_COLORS.length]);

        // With weight 0 the bar switches to wrapping its content, so the 0% label still shows.
        if (percentage == 0) {
            layoutParams.weight = 0;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        ((LinearLayout) questionView.findViewById(R.id.ll_pollresult_maxpercentage)).setWeightSum(maxPercentage);

        CTextView tvQuestion = (CTextView) questionView.findViewById(R.id.tv_pollresult_question);
        // Index 0 is labelled A and index 2 is labelled C; the option text follows after a colon
        // when present.
        if (question != null && !question.isEmpty())
            tvQuestion.setText((char) (index + 65) + ": " + question);
        else
            tvQuestion.setText(String.valueOf((char) (index + 65)));

        dialogContent.addView(questionView);
    }

    public int getPollId() {
        return pollId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.segment_dialog_pollresult);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        CommonUtils.setAssetDrawable((ImageView) findViewById(R.id.dialog_icon), "PopIcon_Poll");

        // Passing true means data that cannot be shown closes the screen at start.
        handleIntent(getIntent(), true);
    }

    /**
     * Called by Android when a new intent is sent to the Activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, false);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing extra is saved; after recreation onCreate reads the results from the intent
        // again.
        super.onSaveInstanceState(savedInstanceState);
    }
}
