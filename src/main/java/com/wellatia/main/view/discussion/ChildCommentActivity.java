/*
 * Shows one discussion message with its replies, lets the user post a reply to it, and offers an
 * anonymous toggle. init reads the message id, builds the header and adapter through showMessage,
 * and wires the input, the submit button and a MESSAGE_UPDATE receiver. A post whose reply carries
 * an id is handed to MessageParser and broadcasts MESSAGE_UPDATE, which reaches that receiver and
 * runs loadComments to query the replies again. The anonymous flag is read from preferences in
 * onResume, applied by updateAnonymousOption, sent with each post and written back in onPause.
 */
package com.wellatia.main.view.discussion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellatia.main.CDMessageDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Message;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.IconImageView;
import com.wellatia.main.shared.view.NestedListView;
import com.wellatia.main.sync.MessageParser;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildCommentActivity extends BaseActivity{
    /**
     * Stays null until showMessage finds the message; loadComments checks it to choose between a
     * full rebuild and a list refresh.
     */
    private MessageAdapter adapter;
    private ListView commentList;
    private int messageId;
    /**
     * Parent message, reloaded by both showMessage and loadComments; postComment reads its room
     * and message ids and refuses to post while it is null.
     */
    private Message message;
    private EditText input;
    /**
     * elapsedRealtime of the last accepted submit attempt, used by postComment to keep attempts at
     * least 1000 ms apart.
     */
    private long lastPostTime = 0;
    /**
     * Whether the next post goes out as anonymous; persisted under DiscussionAnonymousOpt between
     * onPause and onResume.
     */
    private boolean anonymous = false;

    /**
     * Load comments from the local database
     */
    private void loadComments(){
        // If the first showMessage found no message, the adapter was never built, so the whole
        // screen is built again instead of only the list.
        if (adapter == null) {
            showMessage();
            return;
        }
        message =  DaoHolder.daoSession.getCDMessageDao()
                .queryBuilder()
                .where(CDMessageDao.Properties.MessageId.eq(messageId))
                .unique();
        if (message != null) {
            QueryBuilder<Message> qb = DaoHolder.daoSession.getCDMessageDao()
                    .queryBuilder();
            // Replies have parentId equal to this message, further limited by a condition built
            // from approvalStatus 1 and userId equal to AppState.userId. showMessage runs the
            // same query, so both must change together.
            adapter.setMessages((ArrayList<Message>) qb
                            .where(CDMessageDao.Properties.ParentId.eq(messageId), new WhereCondition[]{qb.or(CDMessageDao.Properties.ApprovalStatus.eq(1),CDMessageDao.Properties.UserId.eq(AppState.userId), new WhereCondition[0])})
                            .list());
            commentList.setAdapter(adapter);
            commentList.setEnabled(true);
        }
    }

    /**
     * This method post a comment to the server and regular the frequency of comments
     */
    private void postComment(String comment){

        // An attempt within 1000 ms of the last accepted one only shows a wait toast, e.g. a press
        // at 5600 ms after one at 5000 ms gives 600 < 1000. lastPostTime starts at 0, so the first
        // press passes once the device has been up for over a second.
        if (SystemClock.elapsedRealtime() - lastPostTime < 1000){
            CommonUtils.showShortToast(getString(R.string.discussion_toast_wait));
        }else {
            // The clock is stamped before the empty check, so an empty submit also opens a new
            // 1000 ms window.
            lastPostTime = SystemClock.elapsedRealtime();
            if (comment.equals("")){
                CommonUtils.showShortToast(getString(R.string.discussion_toast_emptypost));
            }else {
                if (message == null) {
                    CommonUtils.showShortToast(getString(R.string.discussion_toast_invalidroom));
                    return;
                }
                input.setText("");
                try {
                    RestCall.RestResponseListener listener = new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object object) {
                            // Only a reply object carrying an id counts as a created comment;
                            // anything else is dropped without a toast.
                            if (((JSONObject) object).has("id")) {
                                MessageParser parser = new MessageParser();
                                parser.parseObject((JSONObject) object);
                                // The broadcast reaches the receiver registered in init, which
                                // clears the input and reloads the replies from the database.
                                BroadcastHelper.sendBroadcast(BroadcastHelper.BroadcastAction.MESSAGE_UPDATE);
                                CommonUtils.showShortToast(getString(R.string.discussion_toast_successfulpost));
                            }
                        }
                    };
                    // parentid ties the reply to the shown message, and anonymous is sent as 1 or
                    // 0 from the current toggle.
                    RestCall.post()
                            .setUrl(ApiEndpoints.POST_COMMENT)
                            .asObject()
                            .addParam("roomid", message.getRoomId())
                            .addParam("parentid", message.getMessageId())
                            .addParam("message", comment)
                            .addParam("apikey", AppState.apiKey)
                            .addParam("anonymous", anonymous? 1: 0)
                            .setResponseListener(listener)
                            .setErrorListener(new RestCall.RestErrorListener() {
                                @Override
                                public void onErrorResponse(Exception e, String error) {
                                    e.printStackTrace();
                                    CommonUtils.showRestError();
                                }
                            })
                            .send();
                } catch (JSONException e) {
                    // A JSONException while building the parameters is only logged; the input has
                    // already been cleared by then.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_child_comment);
        setTitle("DISCUSSION");
        // A missing extra yields 0, which ends the activity below; Math.round takes the float
        // overload here, so the result is an int.
        messageId = Math.round(getIntent().getLongExtra("messageId", 0));
        // The screen also closes when option_disallowcomment is on, showing the invalid-room toast
        // in both cases.
        if (messageId == 0 || CommonUtils.isOptionEnabled("option_disallowcomment")) {
            CommonUtils.showShortToast(getString(R.string.discussion_toast_invalidroom));
            finish();
            return;
        }
        showMessage();
        final View submitButton = findViewById(R.id.imgbtnSubmitQuestion);
        input = (EditText) findViewById(R.id.editQuestion);
        // Focus moves to the row layout so the input field does not hold focus when the screen
        // opens.
        findViewById(R.id.linearlayout_discussion_row).requestFocus();
        input.addTextChangedListener(new TextWatcher() {
            // Disable the submit button if there is no input
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.length() == 0)
                    submitButton.setClickable(false);
            }

            // The final clickable state follows the new length; beforeTextChanged only covers an
            // edit that starts from empty text.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() > 0) {
                    submitButton.setClickable(true);
                } else
                    submitButton.setClickable(false);
            }
        });

        // setOnClickListener makes the view clickable, so until the first edit the button responds
        // even with empty input, and postComment's empty check then shows its toast.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postComment(input.getText().toString());
            }
        });

        // Runs on every MESSAGE_UPDATE, including the one this screen sends after its own post;
        // onDestroy unregisters it.
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.MESSAGE_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                input.setText("");
                loadComments();
            }
        });
    }

    private void showMessage(){
        // Looked up by messageId alone; if nothing matches, the header stays as laid out and the
        // adapter stays null.
        message =  DaoHolder.daoSession.getCDMessageDao()
                .queryBuilder()
                .where(CDMessageDao.Properties.MessageId.eq(messageId))
                .unique();
        commentList = (NestedListView) findViewById(R.id.childCommentDiscussion);
        commentList.setFocusable(false);
        if (message != null) {
            // refresh reloads the entity's fields from the database, so an instance cached by the
            // session does not show stale text or likes.
            DaoHolder.daoSession.getCDMessageDao().refresh(message);
            // qb only builds the or condition; the replies query itself runs on a fresh builder,
            // with the same filter as loadComments.
            QueryBuilder<Message> qb = DaoHolder.daoSession.getCDMessageDao()
                    .queryBuilder();

            // initialize adapter with the replies to this message
            adapter = new MessageAdapter(this, R.layout.segment_childchat, (ArrayList<Message>) DaoHolder.daoSession.getCDMessageDao()
                    .queryBuilder()
                    .where(CDMessageDao.Properties.ParentId.eq(messageId), new WhereCondition[]{qb.or(CDMessageDao.Properties.ApprovalStatus.eq(1),CDMessageDao.Properties.UserId.eq(AppState.userId), new WhereCondition[0])})
                    .list());

            // Set adapter
            commentList.setAdapter(adapter);

            // Set the profile
            final Profile profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.eq(message.getUserId())).limit(1).unique();

            // A profile with userId above 0 shows its name, otherwise the anonymous string; with
            // no profile at all the picture's container is hidden as well.
            if (profile != null) {
                // Set the author name and the profile image
                if (profile.getUserId() > 0) {
                    ((CTextView) findViewById(R.id.txtAuthor)).setText(profile.getName());
                } else {
                    ((CTextView) findViewById(R.id.txtAuthor)).setText(getString(R.string.anonymous));
                }
                ImageUtil.loadProfileImage(message.getUserId(), (ImageView) findViewById(R.id.networkimageview_profilepic));
            }else{
                ((View) findViewById(R.id.networkimageview_profilepic).getParent()).setVisibility(View.GONE);
                ((CTextView) findViewById(R.id.txtAuthor)).setText(getString(R.string.anonymous));
            }
            ((CTextView) findViewById(R.id.txtAuthor)).setTypeface(null, Typeface.BOLD);
            // Time post
            ((CTextView) findViewById(R.id.txtTime)).setText(CommonUtils.timeAgo(message.getTimestampCreated()).toUpperCase(Locale.getDefault()));

            ((CTextView) findViewById(R.id.txtMessage)).setText(message.getMessage());
            ((CTextView) findViewById(R.id.txtLike)).setText(String.valueOf(message.getLikes()));
            // A display id shows as "#" plus the id, e.g. 42 becomes "#42"; without one the field
            // is hidden.
            if (message.getDisplayId() != null ){
                ((CTextView) findViewById(R.id.txtDisplayId)).setText("#".concat(message.getDisplayId().toString()));
            }else{
                findViewById(R.id.txtDisplayId).setVisibility(View.GONE);
            }
            ((IconImageView) findViewById(R.id.thumbsup)).setImageResource(R.drawable.button_discussion_thumbsup);

        }
    }

    /**
     * Shows the anonymous bar only when option_ipad_anonymousopt is on and the current user has a
     * profile; with the option off the flag is forced to false, so posts go out with anonymous 0.
     * With the option on but no profile, the bar is left as laid out and the stored flag is kept.
     */
    private void updateAnonymousOption(){
        if(CommonUtils.isOptionEnabled("option_ipad_anonymousopt")){
            final Profile profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().
                    where(CDProfileDao.Properties.UserId.eq(AppState.userId)).limit(1).unique();
            if (profile != null) {
                findViewById(R.id.linearlayout_chatbottombar_anonymous).setVisibility(View.VISIBLE);
                final CTextView nameView = (CTextView) findViewById(R.id.tv_chatbottombar_name);
                final CTextView changeNameView = (CTextView) findViewById(R.id.tv_chatbottombar_change);
                // The label shows the guest string while anonymous and the profile name otherwise.
                nameView.setText(String.format(getString(R.string.discussion_anonymous_message), anonymous?getString(R.string.guest):profile.getName()));
                SpannableString msg = new SpannableString(getString(R.string.discussion_anonymous_switch));
                // Underlines all but the first and last characters, e.g. a 12-character string
                // gets the span 1 to 11.
                msg.setSpan(new UnderlineSpan(), 1, msg.length() - 1, 0);
                changeNameView.setText(msg);
                changeNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click only flips the in-memory flag and relabels; the choice reaches
                        // preferences in onPause.
                        anonymous = !anonymous;
                        nameView.setText(String.format(getString(R.string.discussion_anonymous_message), anonymous ? getString(R.string.guest) : profile.getName()));
                    }
                });
            }
        }else{
            anonymous = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved under the same key onResume reads, so the choice survives leaving and reopening
        // this screen.
        SharedPreferences.Editor editor = CommonUtils.getPrefs().edit();
        editor.putBoolean("DiscussionAnonymousOpt", anonymous);
        editor.apply();
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in init, so later MESSAGE_UPDATE broadcasts no longer
        // reach this screen.
        BroadcastHelper.unregisterReceiver(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored flag is read before updateAnonymousOption, which may force it to false or
        // show it on the bar.
        anonymous = CommonUtils.getPrefs().getBoolean("DiscussionAnonymousOpt", false);
        updateAnonymousOption();
    }
}
