/*
 * List adapter that loads the active polls of the current event from the local database and
 * renders each one with a VoteButton for its options. loadItems supplies the rows, filtered to one
 * poll when a poll id is set, and bindView wires the votes. Single-choice and ad hoc polls send a
 * vote on click through submitChoice, while multi-choice polls send their selection from a submit
 * button through submitChoices. After the server accepts a vote, showSubmitDialog confirms it. In
 * live mode, marked by a non-null adhocTag, confirming closes the activity and broadcasts
 * POLL_LIVE; otherwise the row shows its voted ribbon.
 */
package com.wellatia.main.view.poll;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatia.main.CDPollDao;
import com.wellatia.main.Poll;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CButton;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.VoteButton;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;
import org.json.JSONArray;
import org.json.JSONException;

public class PollQuestionAdapter extends BaseListAdapter<Poll> {

    private Activity activity;
    /**
     * Non-null marks live mode; it holds the live argument from PollFragment.
     */
    private String adhocTag;
    /**
     * 0 means no filter on the poll id.
     */
    private int pollId;

    /**
     * Caches the row's views so bindView does not look them up on every bind.
     */
    private class ViewHolder extends BaseListAdapter.ViewHolder {
        LinearLayout optionsContainer;
        CTextView questionNumberView;
        CTextView questionView;
        View votedRibbon;
        CButton submitButton;
    }

    public PollQuestionAdapter(Activity activity, String adhocTag, int pollId) {
        super(activity);
        this.activity = activity;
        // setFilter stores the filter and refreshes, so data is loaded during construction.
        setFilter(adhocTag, pollId);
    }

    /**
     * Expects choice to be 1-based already. The server's reply text is ignored: any success shows
     * the confirmation dialog, and failures show the shared error message.
     */
    private void submitChoice(int pollId, int choice, final ViewHolder holder) {
        // A JSONException from building the request is only logged, so nothing is shown to the
        // user in that case.
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.POLL_VOTE)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("pollid", String.valueOf(pollId))
                    .addParam("choice", String.valueOf(choice))
                    .asString()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            showSubmitDialog(holder);
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception exception, String url) {
                            CommonUtils.showRestError();
                        }
                    })
                    .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submitChoices(int pollId, int requiredNumberOfOptions, ArrayList<Integer> choices, final ViewHolder holder) {
        // With a minimum of 0 this check always passes, so even an empty selection is sent.
        // Otherwise a plural toast names the required count.
        if (choices.size() < requiredNumberOfOptions) {
            CommonUtils.showShortToast(activity.getResources().getQuantityString(R.plurals.poll_toast_multivote, requiredNumberOfOptions, requiredNumberOfOptions));
        } else {
            ArrayList<Integer> submittableChoices = new ArrayList<Integer>();
            for (Integer o : choices) {
                // Example: selected indices [0, 2] become [1, 3] and are sent as the string
                // "[1,3]".
                submittableChoices.add(o + 1); // Need to add 1 because poll system returns 0, 1 etc for options A, B, C etc
            }
            try {
                RestCall.post()
                        .setUrl(ApiEndpoints.POLL_VOTE_MULTIPLE)
                        .addParam("apikey", AppState.apiKey)
                        .addParam("pollid", String.valueOf(pollId))
                        .addParam("choices", new JSONArray(submittableChoices).toString())
                        .asString()
                        .setResponseListener(new RestCall.RestResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                showSubmitDialog(holder);
                            }
                        })
                        .setErrorListener(new RestCall.RestErrorListener() {
                            @Override
                            public void onErrorResponse(Exception exception, String url) {
                                CommonUtils.showRestError();
                            }
                        })
                        .send();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showSubmitDialog(final ViewHolder holder) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(activity.getString(R.string.poll_submit_title));
        alert.setPositiveButton(activity.getString(R.string.ok).toUpperCase(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The activity is finished before broadcasting; the broadcast lets regular poll
                // lists reload.
                if (adhocTag != null) {
                    activity.finish();
                    BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.POLL_LIVE);
                } else {
                    holder.votedRibbon.setVisibility(View.VISIBLE);
                }
            }
        });
        alert.show();
    }

    @Override
    protected int getLayoutId(int position) {
        // Every row uses the same layout regardless of position.
        return R.layout.segment_pollquestion_detail;
    }

    @Override
    protected long idOf(Poll entity) {
        // Row ids come from the entity's database id, which is a separate field from the getPollId
        // value sent to the server in bindView.
        return entity.getId();
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder(View convertView, int position) {
        ViewHolder holder = new ViewHolder();
        holder.optionsContainer = (LinearLayout) convertView.findViewById(R.id.text_options);
        holder.questionNumberView = (CTextView) convertView.findViewById(R.id.text_questionno);
        holder.questionView = (CTextView) convertView.findViewById(R.id.text_question);
        holder.votedRibbon = convertView.findViewById(R.id.ribbon_voted);
        holder.submitButton = (CButton) convertView.findViewById(R.id.button_submit_multiple);
        return holder;
    }

    @Override
    protected List<Poll> loadItems(List<Poll> newData) {
        // Only polls that belong to the current event and have a non-zero Active flag are listed.
        QueryBuilder<Poll> query = DaoHolder.daoSession
                .getCDPollDao()
                .queryBuilder()
                .where(CDPollDao.Properties.InstanceId.eq(AppState.eventId),
                        new WhereCondition[]{CDPollDao.Properties.Active.notEq(0)});
        if (pollId != 0) {
            // The empty array fills the varargs parameter; this adds a second condition that is
            // combined with the first.
            query.where(CDPollDao.Properties.Id.eq(pollId), new WhereCondition[0]);
        }
        // Sorted by question number so the rows follow the poll's order.
        return query
                .orderAsc(new Property[]{CDPollDao.Properties.QuestionNumber})
                .list();
    }

    @Override
    public void refresh() {
        super.refresh();

        // Update the content in the list view
        notifyDataSetChanged();
    }

    /**
     * Update the filter
     */
    public void setFilter(String adhocTag, int pollId) {
        this.adhocTag = adhocTag;
        this.pollId = pollId;
        refresh();
    }

    @Override
    protected void bindView(List<Poll> list, int position, View view, Poll entity, BaseListAdapter.ViewHolder holder2) {
        ViewHolder holder = (ViewHolder) holder2;
        // The id sent with votes is the entity's poll id, not the row id from idOf.
        final int pollId = entity.getPollId();
        int maxOptions = entity.getMultiple();
        // A multiple value of 0 or less is treated as single-choice.
        if (maxOptions < 1)
            maxOptions = 1;
        final int finalMaxOptions = maxOptions;
        String question = entity.getQuestion();

        holder.questionNumberView.setText(activity.getString(R.string.poll_normal_questionno));

        holder.questionView.setText(question);

        final ArrayList<String> options = new ArrayList<String>();
        // Reads up to 10 option slots and keeps only non-empty texts, so the list is shorter when
        // slots are blank.
        for (int o = 0; o < 10; o++) {
            String option = entity.getOption(o);
            if (!option.equals("") && option.length() > 0)
                options.add(option);
        }

        // Reset first because rows are recycled, and a previous poll may have shown the ribbon.
        holder.votedRibbon.setVisibility(View.GONE);
        final VoteButton voteButton;
        // Ad hoc polls build their button from the option count alone, without option texts. Their
        // own question-number label is used only in live mode.
        if (entity.getAdhoc() > 0) {
            if (adhocTag != null) {
                holder.questionNumberView.setText(activity.getString(R.string.poll_adhoc_questionno));
            }
            if (entity.getVoted() > 0) { // if user has voted already
                // getVoted holds the chosen option 1-based, with 0 for no vote. For example, 3
                // preselects index 2, while -1 below means nothing is preselected.
                voteButton = new VoteButton(AppState.appContext, entity.getAdhoc(), (entity.getVoted() - 1));
                holder.votedRibbon.setVisibility(View.VISIBLE);
            } else {
                voteButton = new VoteButton(AppState.appContext, entity.getAdhoc(), -1);
            }
        } else {
            if (entity.getVoted() > 0) { // if user has voted already
                voteButton = new VoteButton(AppState.appContext, finalMaxOptions, options, new ArrayList<String>(), (entity.getVoted() - 1));
                holder.votedRibbon.setVisibility(View.VISIBLE);
            } else {
                voteButton = new VoteButton(AppState.appContext, finalMaxOptions, options, new ArrayList<String>());
            }
        }

        // For single-choice polls the clicked view's id is taken as the 0-based option index and
        // sent at once; index 1 is sent as 2.
        if (finalMaxOptions == 1) {
            voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    voteButton.onButtonClick(view);
                    int choice = Integer.valueOf(view.getId());
                    submitChoice(pollId, choice + 1, holder); // Need to add 1 because poll system returns 0, 1 etc for options A, B, C etc
                }
            });
        }
        // Ad hoc polls set a second listener that reads the selection from getResults instead of
        // from the view id.
        if (entity.getAdhoc() > 0) {
            voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    voteButton.onButtonClick(view);
                    submitChoice(pollId, voteButton.getResults().get(0) + 1, holder); // Need to add 1 because poll system returns 0, 1 etc for options A, B, C etc
                }
            });
        }
        // Clears the recycled row's previous button before adding this poll's button.
        holder.optionsContainer.removeAllViews();
        holder.optionsContainer.addView(voteButton.getView());

        // The minimum number of selections a multi-choice submit must contain.
        final int minSubmit = entity.getMinimum();
        // Mask Save button if it's single-choice
        if (finalMaxOptions > 1) {
            holder.submitButton.setVisibility(View.VISIBLE);
            holder.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the selection, so the list handed to submitChoices is independent of
                    // the button's own list.
                    ArrayList<Integer> selectedChoices = new ArrayList<Integer>(voteButton.getResults());
                    submitChoices(pollId, minSubmit, selectedChoices, holder);
                }
            });
        } else {
            holder.submitButton.setVisibility(View.GONE);
        }

    }


}
