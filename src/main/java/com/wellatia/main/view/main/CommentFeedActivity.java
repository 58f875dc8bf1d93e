/*
 * Shows one top-level feed item with its comments and lets the user add a comment. onCreate loads
 * the item named by the "feedid" extra from the local feed table and binds the header according to
 * the item's type. It then builds CommentAdapter, which reads the comment rows from the same
 * table. postComment sends the new comment to the server, parses the returned "feed" object, and
 * calls refreshComments so the adapter re-queries and the counter and wrapper follow. The field
 * feed is set once in onCreate and read by every bind and post method, which all run only after it
 * is found.
 */
package com.wellatia.main.view.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.main.CDFeedDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Feed2;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.sync.FeedParser;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFeedActivity extends PermissionActivity {

    /**
     * Top-level item loaded in onCreate; when the lookup finds nothing the activity finishes, and
     * the bind methods and post listener are never set up.
     */
    private Feed2 feed;
    /**
     * Created by setupCommentsView; it stays null when the feed is not found, which is why
     * refreshComments checks it.
     */
    private CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_usercomment);
        // Only the layout manager is attached here; the adapter is set later in setupCommentsView,
        // once the feed has been loaded.
        setupCommentList();

        // A missing extra gives 0 and the lookup below proceeds with that id.
        int feedID = getIntent().getIntExtra("feedid", 0);

        // Get the feed
        feed = DaoHolder.daoSession.getCDFeedDao().queryBuilder()
                .where(CDFeedDao.Properties.id.eq(feedID),
                        new WhereCondition[]{CDFeedDao.Properties.parentId.eq(0)})
                .limit(1).unique();

        // The query also requires parentId 0, so passing the id of a comment row ends up in this
        // branch as well.
        if(feed == null) {
            CommonUtils.showShortToast("This is an invalid feed. Please contact your system administrator.");
            finish();
        } else {
            // Bind the feed header by its type
            switch(feed.getType()) {
                // User posts take the author's name and picture from the profile table, the three
                // social networks use the preview fields, and any other type shows its title and
                // message.
                case "userpost":
                    bindUserPost();
                    break;
                case "facebook":
                case "twitter":
                case "instagram":
                    bindSocialFeed();
                    break;
                default:
                    bindDefaultFeed();
                    break;
            }

            // Runs after the header is bound; it creates the adapter that postComment later
            // reaches through refreshComments.
            setupCommentsView();

            // Click post
            findViewById(R.id.button_feed_post).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The EditText is looked up on each click, and its text is read only when the
                    // request is built.
                    postComment((EditText) findViewById(R.id.edit_feed_newcomment));
                }
            });
        }

    }

    /**
     * Vertical and not reversed, so the adapter's first row, the newest comment, sits at the top.
     */
    private void setupCommentList() {
        RecyclerView rvMessages = (RecyclerView) findViewById(R.id.rv_feed_comments);
        rvMessages.setLayoutManager(new LinearLayoutManager(AppState.appContext, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Posts the text as a reply by sending the current feed's id as parentid. The progress view is
     * shown first and hidden on every exit: success, a JSON error in the response, a request
     * error, or a JSON error while building the request.
     */
    private void postComment(EditText editPost) {
        final View progressView = findViewById(R.id.progress_feed_post);
        progressView.setVisibility(View.VISIBLE);
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.FEED_POST_URL)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("message", editPost.getText().toString())
                    .addParam("parentid", feed.getId().intValue())
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            try {
                                // The cast assumes the object form asked for by asObject(); a
                                // missing "feed" key throws JSONException and lands in the catch.
                                JSONObject json = (JSONObject) response;
                                FeedParser ip = new FeedParser();
                                // Right after parsing, refreshComments re-reads the comment list
                                // from the local feed table and updates the counter.
                                ip.parseObject(json.getJSONObject("feed"));

                                // Update the messages list
                                refreshComments();

                                // Notify user
                                CommonUtils.showShortToast(getResources().getString(R.string.userpost_successful));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a malformed response the error toast is shown instead of the
                                // success toast, but the steps below still run, so the progress
                                // view hides and the input clears either way.
                                CommonUtils.showShortToast(getResources().getString(R.string.userpost_comment_error));
                            }

                            // Disable progress
                            progressView.setVisibility(View.GONE);

                            // Clear the edittext
                            ((EditText) findViewById(R.id.edit_feed_newcomment)).setText("");
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception exception, String rawResponse) {
                            // Request failures keep the typed text in the input; only the progress
                            // view is hidden.
                            exception.printStackTrace();
                            progressView.setVisibility(View.GONE);
                            CommonUtils.showRestError();
                        }
                    })
                    .send();
        } catch (JSONException e) {
            // Catches a JSONException thrown while the request parameters are added, before
            // anything is sent.
            e.printStackTrace();
            progressView.setVisibility(View.GONE);
            CommonUtils.showRestError();
        }
    }

    /**
     * Header for types other than userpost and the social ones: no picture, the title as the name
     * and the message as the body. A title or message equal to the empty string hides its view
     * instead of leaving a blank line; only that exact value does so.
     */
    private void bindDefaultFeed() {
        findViewById(R.id.image_feed_profilepic).setVisibility(View.GONE);

        if ("".equals(feed.getTitle())) {
            findViewById(R.id.text_feed_name).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.text_feed_name)).setText(feed.getTitle());
        }

        if ("".equals(feed.getMessage())) {
            findViewById(R.id.text_feed_message).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.text_feed_message)).setText(feed.getMessage());
        }

        ((TextView) findViewById(R.id.text_feed_time)).setText(CommonUtils.timeAgo(feed.getTimestampPublished()));
    }

    /**
     * Same rules as bindDefaultFeed but reading the preview title and preview message; used for
     * facebook, twitter and instagram items.
     */
    private void bindSocialFeed() {
        findViewById(R.id.image_feed_profilepic).setVisibility(View.GONE);

        if ("".equals(feed.getPreviewTitle())) {
            findViewById(R.id.text_feed_name).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.text_feed_name)).setText(feed.getPreviewTitle());
        }

        if ("".equals(feed.getPreviewMessage())) {
            findViewById(R.id.text_feed_message).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.text_feed_message)).setText(feed.getPreviewMessage());
        }

        ((TextView) findViewById(R.id.text_feed_time)).setText(CommonUtils.timeAgo(feed.getTimestampPublished()));
    }

    /**
     * Header for a user post: the author's profile is found by the feed's user id within the
     * current event (AppState.eventId).
     */
    private void bindUserPost() {
        Profile profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(
                CDProfileDao.Properties.UserId.eq(feed.getUserId()),
                new WhereCondition[]{CDProfileDao.Properties.InstanceId.eq(AppState.eventId)})
                .limit(1)
                .unique();

        // Load the profile image
        ImageView profilePic = (ImageView) findViewById(R.id.image_feed_profilepic);

        if(profile != null) {
            ((CTextView)findViewById(R.id.text_feed_name)).setText(profile.getName());
            // The picture view is made visible only when the thumbnail is neither empty nor
            // "default.png"; the image load below is requested in both cases.
            if (!profile.getThumbnail().equals("default.png") && !profile.getThumbnail().isEmpty()) {
                profilePic.setVisibility(View.VISIBLE);
            }
            ImageUtil.loadProfileImage(profile.getUserId(), profilePic);
        } else {
            // No profile for this user in the event: the name falls back to the placeholder string
            // formatted with the user id, and the picture view keeps its layout visibility.
            String placeholderTxt = String.format(getResources().getString(R.string.placeholder_user_name), feed.getUserId());
            ((CTextView)findViewById(R.id.text_feed_name)).setText(placeholderTxt);
        }

        ((TextView) findViewById(R.id.text_feed_message)).setText(feed.getMessage());
        ((TextView) findViewById(R.id.text_feed_time)).setText(CommonUtils.timeAgo(feed.getTimestampPublished()));
    }

    /**
     * The adapter runs its query in the constructor, so getItemCount already gives the real count
     * here. With no comments the wrapper segment is hidden; the counters read, for example, "12
     * LIKES" and "3 COMMENTS".
     */
    private void setupCommentsView() {
        // Adapter
        RecyclerView rvComments = (RecyclerView) findViewById(R.id.rv_feed_comments);
        commentAdapter = new CommentAdapter(feed.getId().intValue());
        rvComments.setAdapter(commentAdapter);

        if(commentAdapter.getItemCount() == 0) {
            findViewById(R.id.segment_feed_wrapper).setVisibility(View.GONE);
        }

        // Likes / comments
        (((CTextView) findViewById(R.id.text_feed_likesno)))
                .setText(String.valueOf(feed.getLikes()).concat(" LIKES"));
        (((CTextView) findViewById(R.id.text_feed_commentsno)))
                .setText(String.valueOf(commentAdapter.getItemCount()).concat(" COMMENTS"));
    }

    /**
     * Called after a successful post; re-runs the adapter query and rewrites the counter. The
     * wrapper is shown once there is at least one comment, but this method never hides it again.
     */
    private void refreshComments() {
        if(commentAdapter != null) {
            commentAdapter.loadComments();

            if(commentAdapter.getItemCount() != 0) {
                findViewById(R.id.segment_feed_wrapper).setVisibility(View.VISIBLE);
            }

            (((CTextView) findViewById(R.id.text_feed_commentsno)))
                    .setText(String.valueOf(commentAdapter.getItemCount()).concat(" COMMENTS"));
        }
    }

    /**
     * Adapter over the comment rows of one feed item, held in feeds and replaced as a whole by
     * loadComments.
     */
    private class CommentAdapter extends RecyclerView.Adapter {

        private int feedId;
        private List<Feed2> feeds;

        /**
         * The list starts empty so getItemCount is valid before the first query, which runs right
         * away.
         */
        public CommentAdapter(int feedId) {
            feeds = new ArrayList<>();
            this.feedId = feedId;
            loadComments();
        }

        /**
         * Keeps userpost rows whose parentId is this feed's id and that are either approved
         * (approvalStatus 1) or pending (0) and written by the current user, newest first. For
         * example, another user's pending comment is left out, while the user's own pending
         * comment appears.
         */
        public void loadComments() {
            QueryBuilder<Feed2> qb = DaoHolder.daoSession.getCDFeedDao().queryBuilder();
            // Approved comments, or pending ones of the current user, on this feed
            feeds = qb.where(qb.or(
                    CDFeedDao.Properties.approvalStatus.eq(1),
                    qb.and(
                            CDFeedDao.Properties.approvalStatus.eq(0),
                            CDFeedDao.Properties.userId.eq(AppState.userId),
                            CDFeedDao.Properties.type.eq("userpost")),
                    new WhereCondition[0]),
                    new WhereCondition[]{CDFeedDao.Properties.parentId.eq(feedId),
                            CDFeedDao.Properties.type.eq("userpost")})
                    .orderDesc(CDFeedDao.Properties.timestampPublished).list();
            // The list object is replaced, so the whole data set is reported as changed.
            notifyDataSetChanged();
            notifyItemInserted(0);
        }

        /**
         * Inflated with the parent to get its layout params but not attached, because RecyclerView
         * attaches the row itself.
         */
        public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.segment_feed_usercomment, parent, false);
            return new CommentViewHolder(v);
        }

        /**
         * The position indexes feeds directly, so position 0 is the newest comment.
         */
        public void bindViewHolder(CommentViewHolder commentHolder, int index){
            Feed2 comment = feeds.get(index);
            bindComment(commentHolder, comment);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only CommentViewHolder instances.
            bindViewHolder((CommentViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return feeds.size();
        }

        /**
         * Runs one profile query per bound row, scoped to the current event like the header.
         */
        private void bindComment(CommentViewHolder viewHolder, Feed2 comment) {
            Profile profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(
                    CDProfileDao.Properties.UserId.eq(comment.getUserId()),
                    new WhereCondition[]{CDProfileDao.Properties.InstanceId.eq(AppState.eventId)})
                    .limit(1)
                    .unique();
            viewHolder.messageView.setText(comment.getMessage());
            viewHolder.timeView.setText(CommonUtils.timeAgo(comment.getTimestampPublished()));
            // Rows are recycled, so the picture is hidden first; otherwise a row reused from a
            // commenter with a thumbnail would keep the picture visible for one without.
            viewHolder.profilePic.setVisibility(View.GONE);
            if(profile != null) {
                viewHolder.nameView.setText(profile.getName());
                if (!profile.getThumbnail().equals("default.png") && !profile.getThumbnail().isEmpty()) {
                    viewHolder.profilePic.setVisibility(View.VISIBLE);
                }
                ImageUtil.loadProfileImage(profile.getUserId(), viewHolder.profilePic);
            } else {
                // No profile found: the name falls back to the placeholder formatted with the
                // commenter's user id.
                String placeholderTxt = String.format(getResources().getString(R.string.placeholder_user_name), comment.getUserId());
                viewHolder.nameView.setText(placeholderTxt);
            }
        }

    }

    /**
     * Holds the four views of one comment row so they are looked up once per row, not on every
     * bind.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView profilePic;
        public CTextView nameView;
        public CTextView messageView;
        public CTextView timeView;

        public CommentViewHolder(View v) {
            super(v);

            this.profilePic = (ImageView) v.findViewById(R.id.image_feed_profilepic);
            this.nameView = (CTextView) v.findViewById(R.id.text_feed_name);
            this.messageView = (CTextView) v.findViewById(R.id.text_feed_message);
            this.timeView = (CTextView) v.findViewById(R.id.text_feed_time);
        }

    }

}
