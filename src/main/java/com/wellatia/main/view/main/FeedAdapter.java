/*
 * Fills a RecyclerView with the event's home feed: any header views come first, then Feed2 rows
 * read through the greenDAO session and drawn in one of four row layouts. reloadFeed queries and
 * filters the rows. getItemViewType picks a layout resource for each row type, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder hands each row to a per-type binder. Those
 * binders look up the linked record and share helpers for the header text, the footer preview, and
 * the like, comment and share controls. The header list, the loaded rows and the lastSeen cutoff
 * are shared state, and every feed row's adapter position is its list index plus the header count.
 * Compact mode narrows the query and hides the social controls.
 */
package com.wellatia.main.view.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.main.CDCheckinDao;
import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDFeedDao;
import com.wellatia.main.CDInfoPageDao;
import com.wellatia.main.CDInstanceDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.CDProjectDao;
import com.wellatia.main.CDQuizDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.Profile;
import com.wellatia.main.CDProject;
import com.wellatia.main.Quiz;
import com.wellatia.main.Room;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.Survey;
import com.wellatia.main.Checkin;
import com.wellatia.main.ContentItem;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.shared.util.ColorCompat;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.Feed2;
import com.wellatia.main.InfoPage;
import com.wellatia.main.CDInstance;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.config.ModuleRegistry;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter positions 0 to headerViews.size()-1 are headers and the feed rows follow. With two
 * headers, for example, feedItems index 3 is adapter position 5; every lookup and notify call here
 * applies that offset.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host activity, used to resolve strings and resources and to start the intents fired by row
     * taps.
     */
    private Activity activity;

    /**
     * Rows currently shown. reloadFeed replaces the whole list, and binders mutate the Feed2
     * objects it holds in place.
     */
    private List<Feed2> feedItems;

    /**
     * Views shown above the feed, each hosted in its own FrameLayout row. They are added only
     * through addHeaderView, which skips duplicates.
     */
    private List<View> headerViews;

    /**
     * Set only by the two-argument constructor. When true, the comment, like and share controls
     * are hidden and the feed query uses the compact visibility filter.
     */
    private boolean compactMode = false;

    /**
     * Cutoff in seconds for the "new" badge. An item shows the badge only when its
     * timestampPublished is strictly greater than this value.
     */
    private long lastSeen;

    /**
     * Whitelist applied by reloadFeed: a row whose type is not listed is dropped before it can
     * reach getItemViewType or onBindViewHolder. Each listed type has a case in onBindViewHolder,
     * so adding a type here also needs a binder there.
     */
    private static final String[] feedTypes = {"schedule","survey","weblink","quiz","quiz","instance","page","project","announcement","refresh","twitter","userpost","slides","room","checkin","facebook","instagram"};

    /**
     * Standard feed: keeps the default visibility filter {0,2} and loads rows at once, so
     * feedItems is never null by the time RecyclerView calls getItemCount.
     */
    public FeedAdapter(Activity activity) {
        this.headerViews = new ArrayList<>();
        this.activity = activity;
        // The stored preference is in milliseconds and feed timestamps are in seconds, so the
        // value is divided by 1000. A stored value of 5,000,000 becomes 5000; an item published at
        // 5001 is then new, and one published at 5000 is not. A missing preference gives 0, so
        // every item with a positive timestamp counts as new.
        this.lastSeen = CommonUtils.getPrefs().getLong("lastSeen", 0) / 1000;

        // Must come last, after lastSeen and the header list are set, because it fills feedItems
        // and calls notifyDataSetChanged.
        this.reloadFeed();
    }

    /**
     * Allowed pushNotification values for reloadFeed's IN clause. Field initializers run before
     * any constructor body, so the compact constructor's replacement always wins over this default
     * even though it is declared further down.
     */
    private Integer[] visibilityFilter = new Integer[] {0,2};

    /**
     * Compact variant: with compact true it switches the filter to {1,2}, so rows with
     * pushNotification 0 drop out and rows with 1 come in, and it hides the social controls. With
     * false it behaves like the one-argument constructor.
     */
    public FeedAdapter(Activity activity, boolean compact) {
        this.headerViews = new ArrayList<View>();
        if (compact) {
            this.visibilityFilter = new Integer[] {1,2};
            this.compactMode = true;
        }
        this.activity = activity;
        this.lastSeen = CommonUtils.getPrefs().getLong("lastSeen", 0) / 1000;

        this.reloadFeed();
    }

    // Count the comments on a feed item and bind the comment button
    private void bindCommentButton(View commentButton, final int feedId) {
        // Compact mode or the hide-social-feed option removes the button entirely. The listener is
        // cleared as well, so a recycled view cannot keep opening a comment screen for the feed
        // item it showed before.
        if (CommonUtils.isOptionEnabled("option_ipad_hidesocialfeed") || compactMode) {
            commentButton.setVisibility(View.GONE);
            commentButton.setOnClickListener(null);
        } else {
            // Counts comments the way reloadFeed selects top-level rows: approved rows (status 1)
            // plus the current user's own pending userposts (status 0). Here the rows are
            // restricted to userposts whose parentId is this feed item.
            QueryBuilder<Feed2> qb = DaoHolder.daoSession.getCDFeedDao().queryBuilder();
            // greenDAO's where ANDs its first condition with the extra array, and or/and combine
            // their arguments the same way. The result reads: (approved OR own pending userpost)
            // AND parentId = feedId AND type = userpost.
            QueryBuilder<Feed2> q = qb.where(
                    qb.or(
                            CDFeedDao.Properties.approvalStatus.eq(1),
                            qb.and(
                                    CDFeedDao.Properties.approvalStatus.eq(0),
                                    CDFeedDao.Properties.userId.eq(AppState.userId),
                                    CDFeedDao.Properties.type.eq("userpost")
                            ),
                            new WhereCondition[0]
                    ),
                    new WhereCondition[] {
                            CDFeedDao.Properties.parentId.eq(feedId),
                            CDFeedDao.Properties.type.eq("userpost")
                    }
            );
            // count() runs a separate SQL COUNT on every bind, so scrolling back to a row
            // re-counts its comments. The long is narrowed to int for display.
            int commentCount = (int) q.count();

            // The label is rewritten only when the button is a TextView. With three approved
            // replies and one own pending reply, for example, it reads as the comment string
            // followed by " (4)"; with none it shows the bare comment string.
            if (commentButton instanceof TextView) {

                // change comment button text to show number of comments
                if (commentCount > 0) {
                    ((TextView) commentButton).setText(activity.getString(R.string.feed_comment)+" ("+commentCount+")");
                } else {
                    ((TextView) commentButton).setText(activity.getString(R.string.feed_comment));
                }
            }

            // Visibility is restored explicitly because the same view may have been hidden during
            // an earlier bind in compact or hidden-feed mode.
            commentButton.setVisibility(View.VISIBLE);
            // The click opens CommentFeedActivity with the id under the "feedid" extra; the
            // receiving screen looks the thread up by that key.
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, CommentFeedActivity.class);
                    intent.putExtra("feedid", feedId);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the button and makes it send the given text as plain text through ACTION_SEND. Callers
     * decide what text to share and whether sharing is enabled at all.
     */
    private void bindShareButton(View shareButton, final String message) {
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send intent is started directly rather than through a chooser, so the system
                // resolves which app handles it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");
                activity.startActivity(sendIntent);
            }
        });
    }

    /**
     * Liked look: the brand-tinted rounded background, white text and the "liked" label. It must
     * set every property that styleUnlikedButton sets, since the same button flips between the two
     * looks on recycling and on tap.
     */
    private void showLikedState(TextView likeButton) {
        // The drawable is passed through ColorHelper so the background follows the app's brand
        // colour rather than the drawable's own colour.
        ColorHelper.applyBrandBackground(likeButton, R.drawable.custom_button_lessrounded_green);
        likeButton.setTextColor(ColorCompat.getColorCompat(R.color.white));
        likeButton.setText(activity.getString(R.string.feed_liked));
    }

    /**
     * Binds both the like button and the count label, whose parent container is shown or hidden as
     * a unit. A tap changes the Feed2 object held in feedItems, saves it, and asks RecyclerView to
     * rebind that row.
     */
    private void bindLikeControls(final TextView likeButton, final TextView likeCount, final Feed2 item) {
        // Compact mode hides the button and the whole count container. No click listener is set in
        // this branch.
        if (compactMode) {
            likeButton.setVisibility(View.GONE);
            hideParent(likeCount);
        } else {
            // set like button color depending on whether user has already liked it or not
            if (item.getLiked()) {
                // Styling follows the stored liked flag, so each rebind redraws the state left by
                // the last tap or by the last feed sync.
                showLikedState(likeButton);
            } else {
                styleUnlikedButton(likeButton);
            }

            // Visible again explicitly in case this recycled view was last bound while hidden.
            likeButton.setVisibility(View.VISIBLE);
            // When the count is zero the count's parent container is hidden rather than showing
            // "0".
            toggleParentVisibility(likeCount, item.getLikes());
            likeCount.setText(String.format("%d", item.getLikes()));

            // Each tap toggles the state. Tapping twice sends two requests, and the count goes +1
            // then -1, ending where it started.
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The request is fire-and-forget: the error listener only logs, and the local
                    // toggle below runs at once whatever the server answers.
                    try {
                        // The like endpoint receives the feed row id as objectid, the literal type
                        // "feed" and the stored API key. addParam may throw JSONException, which
                        // is why the chain sits in this try block.
                        RestCall.post().setUrl(ApiEndpoints.likeUrl).asObject()
                                .addParam("objectid",item.getId())
                                .addParam("type","feed")
                                .addParam("apikey", AppState.apiKey)
                                .setErrorListener(new RestCall.RestErrorListener() {
                                    @Override
                                    public void onErrorResponse(Exception e, String message) {
                                        Log.d("Like Error", String.valueOf(e.getMessage()));
                                    }
                                })
                                .send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // The new state is the opposite of the current flag. The count moves by one in
                    // the same direction, so 4 likes not yet liked become 5 and liked.
                    if (item.getLiked()) {
                        styleUnlikedButton(likeButton);
                        item.setLikes(item.getLikes() - 1);
                        item.setLiked(false);
                    } else {
                        showLikedState(likeButton);
                        item.setLikes(item.getLikes() + 1);
                        item.setLiked(true);
                    }

                    // Re-evaluated after the change: going from 1 like to 0 hides the count
                    // container, and going from 0 to 1 shows it again.
                    toggleParentVisibility(likeCount, item.getLikes());
                    // Persists the toggled flag and count, so a reloadFeed before the next server
                    // sync still shows the user's choice.
                    DaoHolder.daoSession.getCDFeedDao().insertOrReplace(item);

                    // The label is set here and the row is then rebound through notifyItemChanged.
                    // Its position is the object's index in feedItems plus the header count, so
                    // with 2 headers and the item at index 3 the call targets position 5.
                    likeCount.setText(String.format("%d", item.getLikes()));

                    // trigger rebind of item
                    FeedAdapter.this.notifyItemChanged(feedItems.indexOf(item)+headerViews.size());
                }
            });
        }
    }

    /**
     * Passing three empty strings makes bindFooter take its branch that hides the whole preview
     * layout.
     */
    private void hideFooter(final GenericViewHolder holder) {
        bindFooter(holder, "", "", "");
    }

    /**
     * Schedule row. The linked ScheduleItem supplies the footer text. When no such record exists,
     * only the bottom controls are rebound and the header, badge, icon and footer are left as they
     * were.
     */
    private void bindScheduleItem(final GenericViewHolder holder, final Feed2 item) {
        // unique() returns null when no row matches, which the null check below relies on. It
        // throws if more than one row shares the id.
        ScheduleItem schedule = DaoHolder.daoSession.getCDScheduleDao().queryBuilder().where(CDScheduleDao.Properties.Id.eq(item.getObjectId()), new WhereCondition[0]).unique();

        // Share is hidden first and turned back on further down only if the sharing option is set,
        // so a recycled row never keeps a share button from its previous item.
        hideShareButtons(holder);
        bindCommentButton(holder.commentButton, item.getId().intValue());
        bindLikeControls(holder.likeButton, holder.likeCount, item);

        // Everything that describes the schedule entry itself is bound only when the record
        // exists.
        if (schedule != null) {
            bindCommonHeader(holder, item);
            showNewBadge(holder, item);
            bindPreviewClick(holder, item);

            // The icon comes from the agenda module's registry entry, tinted through ColorHelper.
            // The lookup assumes that module key is registered.
            int iconRes = ModuleRegistry.modules.get("ipad_module_agenda").iconRes;
            holder.icon.setImageDrawable(ColorHelper.getTintedDrawable(iconRes));

            // previewHidden == 1 selects the compact footer with no banner. Any other value shows
            // the item's thumbnail above the schedule title and subtitle.
            if (item.getPreviewHidden() == 1) {
                // small image, use two line footer
                bindFooterTwoLines(holder, schedule.getTitle(), schedule.getSubtitle());
            } else {
                // large image
                bindFooter(holder, item.getThumbnail(), schedule.getTitle(), schedule.getSubtitle());
            }

            // When sharing is on, the text shared is the item's shareMessage and shareLink on two
            // lines, built in bindShareAction.
            if (CommonUtils.isOptionEnabled("option_ipad_socialmediasharing")) {
                bindShareAction(holder, item);
            } else {
                hideShareButtons(holder);
            }
        }
    }

    /**
     * Passes an empty banner URL, so bindFooter hides the image and keeps only the title and
     * message lines.
     */
    private void bindFooterTwoLines(final GenericViewHolder holder, final String title, final String message) {
        bindFooter(holder, "", title, message);
    }

    /**
     * Each of the three parts is hidden when its string is exactly "" and shown otherwise; when
     * all three are "" the whole preview area is hidden. For example, ("", "Title", "") leaves
     * only the title line visible.
     */
    private void bindFooter(final GenericViewHolder holder, final String bannerUrl, final String title, final String message) {
        // Comparisons use "".equals(x), so a null argument is not treated as empty here.
        if ("".equals(bannerUrl) && "".equals(title) && "".equals(message)) {
            holder.previewLayout.setVisibility(View.GONE);
        } else {
            holder.previewLayout.setVisibility(View.VISIBLE);

            // The banner load goes through ImageUtil only when a URL is present; an empty URL just
            // hides the image view.
            if ("".equals(bannerUrl)) {
                holder.previewImage.setVisibility(View.GONE);
            } else {
                holder.previewImage.setVisibility(View.VISIBLE);
                ImageUtil.displayBannerImage(bannerUrl, holder.previewImage);
            }

            if ("".equals(title)) {
                holder.previewTitle.setVisibility(View.GONE);
            } else {
                holder.previewTitle.setVisibility(View.VISIBLE);
                holder.previewTitle.setText(title);
            }

            if ("".equals(message)) {
                holder.previewMessage.setVisibility(View.GONE);
            } else {
                holder.previewMessage.setVisibility(View.VISIBLE);
                holder.previewMessage.setText(message);
            }
        }
    }

    /**
     * Holder for header rows. Its root is a bare FrameLayout created in onCreateViewHolder, into
     * which setContainerView places one header view at a time.
     */
    private static class ContainerViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;

        private ContainerViewHolder(View itemView) {
            super(itemView);

            // The cast is valid because onCreateViewHolder always passes the FrameLayout it built
            // for view type 111.
            this.container = (FrameLayout) itemView;
        }
    }

    /**
     * Moves a header view into this holder's container. A header can end up in a different
     * recycled container on a later bind, so it has to be moved each time.
     */
    private void setContainerView(ContainerViewHolder holder, View view) {
        // A View can have only one parent, and addView throws if the child is still attached
        // elsewhere, so the view is detached from its previous container first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // Clears whatever header this container showed before, so each container holds exactly one
        // header.
        holder.container.removeAllViews();
        holder.container.addView(view);
    }

    /**
     * Twitter row: sets the Twitter icon and background colour, then delegates to the shared
     * social binder.
     */
    private void bindTwitterItem(final SocialViewHolder holder, final Feed2 item) {
        holder.icon.setImageResource(R.drawable.ic_twitter_blue);
        // getColor with a theme argument resolves the colour resource with no theme applied.
        holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.background_feed_twitter, null));

        bindSocialItem(holder, item);
    }
    
    /**
     * Instance row in the system layout. Header text is always filled from the feed item itself;
     * the linked CDInstance decides whether the badge and action button are bound.
     */
    private void bindInstanceItem(final SystemViewHolder holder, final Feed2 item) {
        // Matches the instance record by the feed item's objectId; a null result skips the badge
        // and button wiring below.
        final CDInstance instance = DaoHolder.daoSession.getCDInstanceDao().queryBuilder().where(CDInstanceDao.Properties.Id.eq(item.getObjectId()), new WhereCondition[0]).unique();
        holder.description.setText(item.getMessage());
        holder.title.setText(item.getTitle());
        holder.time.setText(CommonUtils.shortTimeAgo(item.getTimestampPublished()));
        holder.text.setText(activity.getString(R.string.feed_view));
        holder.icon.setImageDrawable(ColorHelper.getTintedDrawable(R.drawable.icon_clock));
        // The action button is shown only when the instance record exists.
        if (instance != null) {
            showNewIndicator(holder, item);
            holder.actionButton.setVisibility(View.VISIBLE);

            //Check if Instance has any modules assigned to it
            final int moduleCount = (int) DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(instance.getId()),new WhereCondition[] {CDModuleDao.Properties.Activated.eq(1)}).count();

            // The activated-module count is captured when the row is bound, so modules activated
            // later are not seen until the row is rebound.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With at least one activated module the router builds an intent from the
                    // item's type and objectId and starts it if one is returned. With none, a
                    // dialog titled with the instance name explains that there are no modules.
                    if (moduleCount > 0) {
                        //Do the Intent if modules are assigned
                        Intent intent = IntentRouter.intentForId(item.getType(), item.getObjectId());
                        // intentForId can return null, for example when it cannot map the type, so
                        // nothing is started in that case.
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                    } else {
                        //Display Dialog Alert that says there are no modules assigned
                        CommonUtils.showDialog(activity,instance.getName(),activity.getResources().getString(R.string.error_message_nomodule));
                    }
                }
            });
        }
    }

    /**
     * Refresh row in the system layout. All of its binding runs inside one try block, so any
     * failure is printed and the row stays partly bound instead of crashing the list.
     */
    private void bindRefreshItem(final SystemViewHolder holder, final Feed2 item, final int position) {
        // Title, message and relative time come straight from the feed item, since a refresh row
        // has no linked record to look up.
        try {
            holder.description.setText(item.getMessage());
            holder.title.setText(item.getTitle());
            holder.time.setText(CommonUtils.shortTimeAgo(item.getTimestampPublished()));
            holder.text.setText(activity.getString(R.string.feed_refresh));
            holder.icon.setImageResource(R.drawable.icon_feedrefresh);
            showNewIndicator(holder, item);

            //Feed Refresh Icon
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTempStorage = new byte[16 * 1024];
            // A named bitmap from CommonUtils, when one is found, replaces the default refresh
            // drawable set just above; otherwise the drawable stays.
            Bitmap fmIcon = CommonUtils.loadBitmap("Icon_FeedRefresh");
            if (fmIcon != null) {
                holder.icon.setImageBitmap(fmIcon);
            }
            // The button is always shown for refresh rows. Its tap routes the item's type,
            // objectId and params through IntentRouter.
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The params string travels unchanged to the router, which decides what to
                    // open.
                    Intent intent = IntentRouter.intentForType(item.getType(), item.getObjectId(), item.getParams());
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Post written by an attendee. It shows the author's profile, the text and an optional preview
     * chosen by the subtype, plus comment, like and share controls. The whole bind is wrapped in a
     * try block that prints failures.
     */
    private void bindUserPostItem(final UserPostViewHolder holder, final Feed2 item) {
        try {
            // The author's profile is matched on both the post's userId and the current event's
            // instance, so a profile from another event is not used. limit(1) keeps unique() from
            // throwing when duplicates exist.
            Profile userProfile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.eq(item.getUserId()), new WhereCondition[] {CDProfileDao.Properties.InstanceId.eq(AppState.eventId)}).limit(1).unique();

            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(item.getMessage());

            holder.time.setText(CommonUtils.shortTimeAgo(item.getTimestampPublished()));
            // Same new-badge rule as showNewBadge, inlined because this holder type differs from
            // the generic one.
            if (item.getTimestampPublished() > lastSeen) {
                holder.newIcon.setVisibility(View.VISIBLE);
            } else {
                holder.newIcon.setVisibility(View.GONE);
            }

            // With a profile, the row shows its name and loads its picture by userId.
            if (userProfile != null) {
                holder.title.setText(userProfile.getName());
                ImageUtil.loadProfileImage(userProfile.getUserId(), holder.icon);
            } else {
                // Without a profile, the name is formatted from the placeholder string with the
                // item's objectId, and the icon first gets the local no-picture drawable.
                String username = String.format(activity.getResources().getString(R.string.placeholder_user_name),item.getObjectId());
                holder.title.setText(username);
                holder.icon.setImageResource(R.drawable.image_nopicsmall);

                // Then the profile image for id 0 is requested into the same icon.
                ImageUtil.loadProfileImage(0, holder.icon);
            }

            bindCommentButton(holder.commentButton, item.getId().intValue());
            bindLikeControls(holder.likeButton, holder.likeCount, item);

            // When sharing is on, the plain bindShareButton shares only the message. For weblink
            // posts that listener is replaced further down by one that also shares the link.
            if (CommonUtils.isOptionEnabled("option_ipad_socialmediasharing")) {
                bindShareButton(holder.shareButton, item.getMessage());
            } else {
                holder.shareButton.setVisibility(View.GONE);
            }

            // An empty or "text" subtype means a text-only post, so the preview block is hidden.
            if ("".equals(item.getSubtype()) || "text".equals(item.getSubtype())) {
                holder.previewLayout.setVisibility(View.GONE);
            } else {
                holder.previewLayout.setVisibility(View.VISIBLE);

                // bind preview based on type
                if ("weblink".equals(item.getSubtype())) {
                    // Each preview part is hidden when empty, mirroring bindFooter, but is read
                    // from the item's own preview fields.
                    if ("".equals(item.getPreviewImage())) {
                        holder.previewImage.setVisibility(View.GONE);
                    } else {
                        holder.previewImage.setVisibility(View.VISIBLE);
                        ImageUtil.displayBannerImage(item.getPreviewImage(), holder.previewImage);
                    }

                    if ("".equals(item.getPreviewTitle())) {
                        holder.previewTitle.setVisibility(View.GONE);
                    } else {
                        holder.previewTitle.setVisibility(View.VISIBLE);
                        holder.previewTitle.setText(item.getPreviewTitle());
                    }

                    if ("".equals(item.getPreviewMessage())) {
                        holder.previewMessage.setVisibility(View.GONE);
                    } else {
                        holder.previewMessage.setVisibility(View.VISIBLE);
                        holder.previewMessage.setText(item.getPreviewMessage());
                    }

                    // Tapping the preview opens the item as a weblink, passing the shareLink as
                    // the target.
                    holder.previewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The type is fixed to "weblink" here rather than taken from the item,
                            // whose type is "userpost".
                            Intent intent = IntentRouter.intentForType("weblink", item.getObjectId(), item.getShareLink());
                            if (intent != null) {
                                activity.startActivity(intent);
                            }
                        }
                    });

                    // Set after bindShareButton above, so for weblink posts this listener wins and
                    // shares shareMessage and shareLink on two lines. This holds even when sharing
                    // is off and the button is hidden.
                    holder.shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, item.getShareMessage() + "\n" + item.getShareLink());
                            sendIntent.setType("text/plain");
                            activity.startActivity(sendIntent);
                        }
                    });
                } else if ("image".equals(item.getSubtype())) {
                    // just show the image, feed description won't be displayed so put it as the preview message instead
                    if ("".equals(item.getThumbnail())) {
                        // With no thumbnail the image is hidden, and description, title and
                        // message keep the visibility set earlier in this bind.
                        holder.previewImage.setVisibility(View.GONE);
                    } else {
                        holder.previewImage.setVisibility(View.VISIBLE);
                        ImageUtil.displayBannerImage(item.getThumbnail(), holder.previewImage);

                        // With a thumbnail, the post text moves from the description into the
                        // preview message under the image, and the preview title is hidden.
                        holder.description.setVisibility(View.GONE);
                        holder.previewTitle.setVisibility(View.GONE);
                        holder.previewMessage.setVisibility(View.VISIBLE);
                        holder.previewMessage.setText(item.getMessage());
                    }

                    // Image previews are not tappable; clearing the listener also removes any
                    // weblink handler left by a recycled row.
                    holder.previewLayout.setOnClickListener(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes the view has a parent View; used on the like count, whose container holds the count.
     */
    private void showParent(View view) {
        ((View)view.getParent()).setVisibility(View.VISIBLE);
    }

    // hide the like counter's container when there are no likes
    private void toggleParentVisibility(View view, int count) {
        // Only exactly zero hides the container; any other value, including a negative count,
        // shows it.
        if (count == 0) {
            hideParent(view);
        } else {
            showParent(view);
        }
    }

    /**
     * Unliked look: the discussion button background, dark gray text and the "like" label. It must
     * undo everything showLikedState sets.
     */
    private void styleUnlikedButton(TextView likeButton) {
        likeButton.setBackgroundResource(R.drawable.button_discussion_comment);
        likeButton.setTextColor(ColorCompat.getColorCompat(R.color.darkgray));
        likeButton.setText(activity.getString(R.string.feed_like));
    }

    /**
     * Removes the preview tap so a recycled row does not open the link of the item it showed
     * before.
     */
    private void clearPreviewClick(final GenericViewHolder holder) {
        holder.previewLayout.setOnClickListener(null);
    }

    /**
     * Survey row. Unlike the schedule binder, the module icon is set before the record check, so
     * it is drawn even when the survey is missing.
     */
    private void bindSurveyItem(final GenericViewHolder holder, final Feed2 item) {
        // Looks up the survey by the feed item's objectId; unique() gives null when none exists.
        Survey survey = DaoHolder.daoSession.getCDSurveyDao().queryBuilder().where(CDSurveyDao.Properties.Id.eq(item.getObjectId()), new WhereCondition[0]).unique();

        hideShareButtons(holder);
        bindCommentButton(holder.commentButton, item.getId().intValue());
        bindLikeControls(holder.likeButton, holder.likeCount, item);

        // Icon from the survey module's registry entry; the lookup assumes the key is registered.
        int iconRes = ModuleRegistry.modules.get("ipad_module_survey").iconRes;
        holder.icon.setImageDrawable(ColorHelper.getTintedDrawable(iconRes));

        // Header, badge, preview tap and footer are bound only for an existing survey.
        if (survey != null) {
            bindCommonHeader(holder, item);
            showNewBadge(holder, item);
            bindPreviewClick(holder, item);
            // previewHidden == 1 gives the two-line footer with the survey name and description;
            // any other value adds the item's thumbnail as the banner.
            if (item.getPreviewHidden() == 1) {
                // small image, use two line footer
                bindFooterTwoLines(holder, survey.getName(), survey.getDescription());
            } else {
                // large image
                bindFooter(holder, item.getThumbnail(), survey.getName(), survey.getDescription());
            }
        }
    }

    /**
     * Facebook row: letter icon and the generic feed background, then the shared social binder.
     */
    private void bindFacebookItem(final SocialViewHolder holder, final Feed2 item) {
        holder.icon.setImageResource(R.drawable.icon_facebook_letter);
        // Same theme-less colour lookup as the other social binders.
        holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.background_feed_generic, null));

        bindSocialItem(holder, item);
    }

    /**
     * Slides row. The text is always bound from the feed item; the badge and open button appear
     * only when the linked content record is a PDF.
     */
    private void bindSlidesItem(final SystemViewHolder holder, final Feed2 item) {
        // Content record matched by objectId; null when it no longer exists.
        final ContentItem file = DaoHolder.daoSession.getCDContentDao().queryBuilder().where(CDContentDao.Properties.Id.eq(item.getObjectId()), new WhereCondition[0]).unique();

        holder.description.setText(item.getMessage());
        holder.title.setText(item.getTitle());
        holder.time.setText(CommonUtils.shortTimeAgo(item.getTimestampPublished()));
        holder.text.setText(activity.getString(R.string.feed_view));
        int iconRes = ModuleRegistry.modules.get("ipad_module_slides").iconRes;
        holder.icon.setImageDrawable(ColorHelper.getTintedDrawable(iconRes));

        // Only the MIME type "application/pdf" enables the open action; any other type, or a
        // missing record, takes the hiding branch.
        if (file != null && file.getType().equals("application/pdf")) {
            showNewIndicator(holder, item);
            holder.actionButton.setVisibility(View.VISIBLE);

            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentRouter.intentForType(item.getType(), item.getObjectId(), item.getParams());
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            // The badge, the button and its listener are all reset, so a recycled row cannot open
            // a previous slide.
            holder.newIcon.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.GONE);
            holder.actionButton.setOnClickListener(null);
        }
    }

    /**
     * Like showParent, this assumes the view sits inside a parent View.
     */
    private void hideParent(View view) {
        ((View)view.getParent()).setVisibility(View.GONE);
    }

    /**
     * Hides the share button. In compact mode the whole bottom bar is also hidden. Nothing in this
     * adapter makes that bar visible again, which stays consistent because compactMode never
     * changes after construction.
     */
    private void hideShareButtons(GenericViewHolder holder) {
        holder.shareButton.setVisibility(View.GONE);
        // Only compact mode hides the bar, since there the comment and like controls are also
        // hidden and the bar would be empty.
        if (compactMode) {
            holder.bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Weblink row. It has no linked record, so the header, badge and preview tap are always bound
     * and the footer uses the item's own preview fields.
     */
    private void bindWeblinkItem(final GenericViewHolder holder, final Feed2 item) {
        bindCommonHeader(holder, item);
        showNewBadge(holder, item);
        bindPreviewClick(holder, item);
        hideShareButtons(holder);
        bindCommentButton(holder.commentButton, item.getId().intValue());
        bindLikeControls(holder.likeButton, holder.likeCount, item);
        holder.icon.setImageDrawable(ColorHelper.getTintedDrawable(R.drawable.icon_paperclip));

        // previewHidden == 1 drops the preview image and keeps title and message; any other value
        // shows previewImage as the banner.
        if (item.getPreviewHidden() == 1) {
            // small image, use two line footer
            bindFooterTwoLines(holder, item.getPreviewTitle(), item.getPreviewMessage());
        } else {
            // large image
            bindFooter(holder, item.getPreviewImage(), item.getPreviewTitle(), item.getPreviewMessage());
        }

        // Share stays hidden, as set by hideShareButtons above, unless the item has a share link
        // and the sharing option is on. isEmpty assumes getShareLink is not null.
        if (!item.getShareLink().isEmpty() && CommonUtils.isOptionEnabled("option_ipad_socialmediasharing")) {
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, item.getShareMessage() + "\n" + item.getShareLink());
                    sendIntent.setType("text/plain");
                    activity.startActivity(sendIntent);
                }
            });
        }
    }

    /**
     * Instagram row: Instagram icon and background colour, then the shared social binder.
     */
    private void bindInstagramItem(final SocialViewHolder holder, final Feed2 item) {
        holder.icon.setImageResource(R.drawable.icon_instagram);
        holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.background_feed_instagram, null));

        bindSocialItem(holder, item);
    }

    /**
     * New-badge rule for system rows: published strictly after lastSeen shows the badge, otherwise
     * it is hidden.
     */
    private void showNewIndicator(final SystemViewHolder holder, final Feed2 item) {
        // Both branches set the visibility, which matters because the holder may have shown the
        // badge for another item.
        if (item.getTimestampPublished() > lastSeen) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Quiz row, built like the survey row: the icon is set unconditionally and the rest only when
     * the quiz record exists.
     */
    private void bindQuizItem(final GenericViewHolder holder, final Feed2 item) {
        Quiz quiz = DaoHolder.daoSession.getCDQuizDao().queryBuilder().where(CDQuizDao.Properties.Id.eq(item.getObjectId()), new WhereCondition[0]).unique();

        hideShareButtons(holder);
        bindCommentButton(holder.commentButton, item.getId().intValue());
        bindLikeControls(holder.likeButton, holder.likeCount, item);

        int iconRes = ModuleRegistry.modules.get("ipad_module_quiz").iconRes;
        holder.icon.setImageDrawable(ColorHelper.getTintedDrawable(iconRes));

        if (quiz != null) {
            bindCommonHeader(holder, item);
            showNewBadge(holder, item);
            bindPreviewClick(holder, item);
            if (item.getPreviewHidden() == 1) {
                // small image, use two line footer
                bindFooterTwoLines(holder, quiz.getTitle(), quiz.getDescription());
            } else {
                // large image
                bindFooter(holder, item.getThumbnail(), quiz.getTitle(), quiz.getDescription());
            }
        }
    }

    /**
     * Shared binding for the twitter, facebook and instagram rows after each sets its icon and
     * background. Any exception inside is printed and the row stays partly bound.
     */
    private void bindSocialItem(final SocialViewHolder holder, final Feed2 item) {
        try {
            bindCommentButton(holder.commentButton, item.getId().intValue());
            bindLikeControls(holder.likeButton, holder.likeCount, item);

            // The author line prefers the item title and falls back to the preview title; it is
            // hidden only when both are "".
            if ("".equals(item.getTitle()) && "".equals(item.getPreviewTitle())) {
                holder.user.setVisibility(View.GONE);
            } else {
                holder.user.setVisibility(View.VISIBLE);
                // With title "" and preview title "Jane", the line shows "Jane"; with both set,
                // the title wins.
                holder.user.setText(!"".equals(item.getTitle()) ? item.getTitle() : item.getPreviewTitle());
            }

            // The message is hidden when empty, but the text is set below in both cases so no
            // earlier row's text remains.
            if ("".equals(item.getMessage())) {
                holder.message.setVisibility(View.GONE);
            } else {
                holder.message.setVisibility(View.VISIBLE);
            }

            holder.message.setText(item.getMessage());
            holder.time.setText(CommonUtils.shortTimeAgo(item.getTimestampPublished()));

            // previewHidden == 0 shows the preview block; any other value hides it. This is the
            // opposite test from the generic binders, which check for 1.
            if (item.getPreviewHidden() == 0) {
                holder.previewLayout.setVisibility(View.VISIBLE);

                if ("".equals(item.getPreviewImage())) {
                    holder.previewImage.setVisibility(View.GONE);
                } else {
                    holder.previewImage.setVisibility(View.VISIBLE);
                }

                ImageUtil.displayBannerImage(item.getPreviewImage(), holder.previewImage);

                if ("".equals(item.getPreviewTitle())) {
                    holder.previewTitle.setVisibility(View.GONE);
                } else {
                    holder.previewTitle.setVisibility(View.VISIBLE);
                }

                holder.previewTitle.setText(item.getPreviewTitle());

                if ("".equals(item.getPreviewMessage())) {
                    holder.previewMessage.setVisibility(View.GONE);
                } else {
                    holder.previewMessage.setVisibility(View.VISIBLE);
                }
                holder.previewMessage.setText(item.getPreviewMessage());
            } else {
                holder.previewLayout.setVisibility(View.GONE);
            }


            // With sharing off the button is hidden. With sharing on, only the listener is set, so
            // the button keeps the visibility given by the layout or an earlier bind.
            if (!CommonUtils.isOptionEnabled("option_ipad_socialmediasharing")) {
                holder.shareButton.setVisibility(View.GONE);
            } else {

                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, item.getShareMessage() + "\n" + item.getShareLink());
                        sendIntent.setType("text/plain");
                        activity.startActivity(sendIntent);
                    }
                });

            }

            // The preview tap resolves an id and opens the post through IntentRouter with the
            // share link.
            holder.previewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // objectId is the default and is kept for facebook, or whenever parsing the
                    // params JSON fails.
                    int id = item.getObjectId();

                    // Twitter rows read the numeric "id_str" from params; a parsable JSON without
                    // that key gives 0 rather than objectId.
                    if (item.getType().equals("twitter")) {
                        try {
                            // optInt coerces a numeric string to an int, and a value it cannot
                            // convert gives the default 0.
                            id = (new JSONObject(item.getParams())).optInt("id_str", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (item.getType().equals("instagram")) {
                        try {
                            id = (new JSONObject(item.getParams())).optInt("id", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The router may return null, in which case nothing is started.
                    Intent intent = IntentRouter.intentForType(item.getType(), id, item.getShareLink());
                    if (intent != null) {
                        // ActivityNotFoundException is caught because the resolved intent may
                        // target an app that is not installed; the tap then does nothing.
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Info page row, built like the survey row: the icon is set first, then header, badge, preview
     * tap and footer only when the page exists.
     */
    private void bindPageItem(final GenericViewHolder holder, final Feed2 item) {
        InfoPage page = DaoHolder.daoSession.getCDInfoPageDao().queryBuilder().where(CDInfoPageDao.Properties.Id.eq(item.getObjectId()), new WhereCondition[0]).unique();

        hideShareButtons(holder);
        bindCommentButton(holder.commentButton, item.getId().intValue());
        bindLikeControls(holder.likeButton, holder.likeCount, item);

        int iconRes = ModuleRegistry.modules.get("ipad_module_introduction").iconRes;
        holder.icon.setImageDrawable(ColorHelper.getTintedDrawable(iconRes));

        if (page != null) {
            bindCommonHeader(holder, item);
            showNewBadge(holder, item);
            bindPreviewClick(holder, item);
            if (item.getPreviewHidden() == 1) {
                // small image, use two line footer
                bindFooterTwoLines(holder, page.getPageTitle(), page.getPageSubtitle());
            } else {
                // large image
                bindFooter(holder, item.getThumbnail(), page.getPageTitle(), page.getPageSubtitle());
            }
        }
    }

    /**
     * Project row, built the same way with the project's name and description in the footer.
     */
    private void bindProjectItem(final GenericViewHolder holder, final Feed2 item) {
        final CDProject project = DaoHolder.daoSession.getCDProjectDao().queryBuilder().where(CDProjectDao.Properties.Id.eq(item.getObjectId()), new WhereCondition[0]).unique();

        hideShareButtons(holder);
        bindCommentButton(holder.commentButton, item.getId().intValue());
        bindLikeControls(holder.likeButton, holder.likeCount, item);

        int iconRes = ModuleRegistry.modules.get("ipad_module_project").iconRes;
        holder.icon.setImageDrawable(ColorHelper.getTintedDrawable(iconRes));

        if (project != null) {
            bindCommonHeader(holder, item);
            showNewBadge(holder, item);
            bindPreviewClick(holder, item);
            if (item.getPreviewHidden() == 1) {
                // small image, use two line footer
                bindFooterTwoLines(holder, project.getName(), project.getDescription());
            } else {
                // large image
                bindFooter(holder, item.getThumbnail(), project.getName(), project.getDescription());
            }
        }
    }

    /**
     * Discussion room row, built the same way with the room's name and description in the footer.
     */
    private void bindRoomItem(final GenericViewHolder holder, final Feed2 item) {
        final Room room = DaoHolder.daoSession.getCDRoomDao().queryBuilder().where(CDRoomDao.Properties.Id.eq(item.getObjectId()), new WhereCondition[0]).unique();

        hideShareButtons(holder);
        bindCommentButton(holder.commentButton, item.getId().intValue());
        bindLikeControls(holder.likeButton, holder.likeCount, item);

        int iconRes = ModuleRegistry.modules.get("ipad_module_discussion").iconRes;
        holder.icon.setImageDrawable(ColorHelper.getTintedDrawable(iconRes));

        if (room != null) {
            bindCommonHeader(holder, item);
            showNewBadge(holder, item);
            bindPreviewClick(holder, item);
            if (item.getPreviewHidden() == 1) {
                // small image, use two line footer
                bindFooterTwoLines(holder, room.getRoomName(), room.getRoomDescription());
            } else {
                // large image
                bindFooter(holder, item.getThumbnail(), room.getRoomName(), room.getRoomDescription());
            }
        }
    }

    /**
     * Renders announcements and also checkins, whose title and message onBindViewHolder has
     * already replaced. The whole bind runs inside a try block that prints failures.
     */
    private void bindAnnouncementItem(final GenericViewHolder holder, final Feed2 item) {
        try {
            bindCommonHeader(holder, item);

            // Default speaker drawable, used when no named icon bitmap is found.
            holder.icon.setImageResource(R.drawable.speaker_homefeed);

            //Announcement Icon
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTempStorage = new byte[16 * 1024];
            // When CommonUtils finds a bitmap under this name, it replaces the default speaker
            // drawable.
            Bitmap fmIcon = CommonUtils.loadBitmap("Icon_FeedAnnouncement");
            if (fmIcon != null) {
                holder.icon.setImageBitmap(fmIcon);
            }

            showNewBadge(holder, item);
            // Announcements have no linked target, so any preview tap left from a recycled row is
            // removed.
            clearPreviewClick(holder);

            bindCommentButton(holder.commentButton, item.getId().intValue());
            bindLikeControls(holder.likeButton, holder.likeCount, item);

            // The footer shows only when previewHidden is not 1 and a thumbnail exists; then it
            // repeats title and message under the image. Otherwise the whole preview area is
            // hidden.
            if (item.getPreviewHidden() == 1 || "".equals(item.getThumbnail())) {
                // smaller image, hide footer
                hideFooter(holder);
            } else {
                // large image
                bindFooter(holder, item.getThumbnail(), item.getTitle(), item.getMessage());
            }

            if (CommonUtils.isOptionEnabled("option_ipad_socialmediasharing")) {
                // Sharing an announcement sends its title only; with sharing off the share button,
                // and in compact mode the bottom bar, are hidden.
                bindShareButton(holder.shareButton, item.getTitle());
            } else {
                hideShareButtons(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the relative time and shows title and description only when non-empty, hiding them
     * otherwise so recycled text never leaks through.
     */
    private void bindCommonHeader(final GenericViewHolder holder, final Feed2 item) {
        holder.time.setText(CommonUtils.shortTimeAgo(item.getTimestampPublished()));

        // A "" title collapses its view (GONE), so the description moves up into its place.
        if (!"".equals(item.getTitle())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (!"".equals(item.getMessage())) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(item.getMessage());
        } else {
            holder.description.setVisibility(View.GONE);
        }
    }

    /**
     * New-badge rule for generic rows, the same strict comparison as showNewIndicator: a timestamp
     * equal to lastSeen is not new.
     */
    private void showNewBadge(final GenericViewHolder holder, final Feed2 item) {
        // Example: lastSeen 5000 shows the badge for 5001 and hides it for 4999 or 5000.
        if (item.getTimestampPublished() > lastSeen) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the preview area open the item through IntentRouter. It is called by every generic
     * binder except the announcement one.
     */
    private void bindPreviewClick(final GenericViewHolder holder, final Feed2 item) {
        // Weblinks pass their shareLink as the target, and every other type passes its params
        // string.
        final String link = "weblink".equals(item.getType()) ? item.getShareLink() : item.getParams();

        holder.previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentRouter.intentForType(item.getType(), item.getObjectId(), link);
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Shares shareMessage and shareLink joined by a newline; used only for schedule rows.
     */
    private void bindShareAction(final GenericViewHolder holder, final Feed2 item) {
        bindShareButton(holder.shareButton, item.getShareMessage() + "\n" + item.getShareLink());
    }

    /**
     * Rebuilds feedItems from the database and refreshes the whole list. It can be called at any
     * time to pick up synced changes, and the headers are kept.
     */
    public void reloadFeed() {
        // One QueryBuilder is used both to build the nested or/and conditions and to run the
        // query.
        QueryBuilder<Feed2> qb = DaoHolder.daoSession.getCDFeedDao().queryBuilder();

        // Same approval rule as the comment count, ANDed with: pushNotification in the visibility
        // filter, the current event's instance, top-level rows only (parentId 0), and visible to
        // everyone (privateId 0), to this user, or to one of the user's groups.
        QueryBuilder<Feed2> q = qb.where(
                qb.or(
                        CDFeedDao.Properties.approvalStatus.eq(1),
                        qb.and(
                                CDFeedDao.Properties.approvalStatus.eq(0),
                                CDFeedDao.Properties.userId.eq(AppState.userId),
                                CDFeedDao.Properties.type.eq("userpost")
                        ),
                        new WhereCondition[0]
                ),
                new WhereCondition[] {
                        CDFeedDao.Properties.pushNotification.in(Arrays.asList(visibilityFilter)),
                        CDFeedDao.Properties.instanceId.eq(AppState.eventId),
                        CDFeedDao.Properties.parentId.eq(0),
                        qb.or(
                                CDFeedDao.Properties.privateId.eq(0),
                                CDFeedDao.Properties.privateId.eq(AppState.userId),
                                new WhereCondition[] {CDFeedDao.Properties.groupId.in(AppState.groupIds)}
                        )
                }
        ).orderDesc(CDFeedDao.Properties.timestampSticky, CDFeedDao.Properties.timestampPublished);

        // Rows come sorted with the latest sticky timestamp first and then the latest publish
        // time, so sticky items stay on top.
        this.feedItems = q.list();

        // remove expired items and items of unsupported types
        Iterator<Feed2> i = feedItems.iterator();
        // Removing through the iterator is what allows deleting while looping. The try around
        // remove() covers a list type that does not support removal.
        while(i.hasNext()) {
            Feed2 item = i.next();

            // Age in seconds, computed from the current time in seconds minus the publish time in
            // seconds, then narrowed to int.
            int aliveTime = (int) (System.currentTimeMillis() / 1000 - item.getTimestampPublished());

            // Dropped when expiryTime is non-zero and the age exceeds it, or when the type is
            // null, empty or not whitelisted. Published 1000 s ago with expiryTime 600 is dropped;
            // with expiryTime 0 it never expires. This check also spares getItemViewType a null
            // type.
            if ((item.getExpiryTime() != 0 && aliveTime > item.getExpiryTime()) || item.getType() == null || item.getType().isEmpty() || !Arrays.asList(feedTypes).contains(item.getType())) {
                try {
                    i.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A full refresh, since the list may have changed anywhere.
        notifyDataSetChanged();
    }

    /**
     * Appends a header above the feed. The same view instance is never added twice.
     */
    public void addHeaderView(View view) {
        // contains() uses equals, which for views is identity, so only the very same view object
        // counts as a duplicate.
        if (!headerViews.contains(view)) {
            headerViews.add(view);
            // The new header's index equals its adapter position, since headers come first; with
            // two existing headers the third is inserted at position 2.
            notifyItemInserted(headerViews.size() - 1);
        }
    }

    // This is a similar implementation to ArrayAdapter, returning the number of elements in the array
    @Override
    public int getItemCount() {
        // Both lists count, so an empty feed with one header still yields one row.
        return headerViews.size() + feedItems.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    // This is a similar implementation to ArrayAdapter, returning the ID of the resource for the individual cells of the list
    @Override
    public int getItemViewType(int position) {
        // The view type doubles as the layout resource to inflate, apart from 111, which marks a
        // header row.
        int type;

        // Positions below the header count are headers, whatever their content.
        if (position < headerViews.size()) {
            type = 111;
        } else {
            // Feed rows are indexed past the headers; position 5 with 2 headers reads feedItems
            // index 3.
            final Feed2 item = feedItems.get(position - headerViews.size());

            // This checkin lookup does not change the view type: checkins fall to the default case
            // below.
            if (item.getType().equals("checkin")) {
                final Checkin c = DaoHolder.daoSession.getCDCheckinDao().queryBuilder().where(CDCheckinDao.Properties.CheckinId.eq(item.getObjectId()), new WhereCondition[0]).unique();

                if (c != null) {
                }
            }

            // Must agree with onCreateViewHolder and with the casts in onBindViewHolder. A type
            // mapped here to one layout but bound as another holder would raise a
            // ClassCastException.
            switch (item.getType()) {
                case "twitter":
                case "facebook":
                case "instagram": {
                    // The three social network types share one layout and SocialViewHolder.
                    type = R.layout.segment_homefeed_socmed;
                    break;
                }
                case "instance":
                case "refresh":
                case "slides": {
                    // The instance, refresh and slides rows use the system layout with a single
                    // action button.
                    type = R.layout.segment_homefeed_system;
                    break;
                }
                case "userpost": {
                    // Attendee posts get their own layout with profile and preview views.
                    type = R.layout.segment_homefeed_userpost;
                    break;
                }
                default: {
                    // Every remaining whitelisted type, checkin included, uses the generic layout.
                    type = R.layout.segment_homefeed_generic;
                    break;
                }
            }

        }

        // Always assigned, because every path above ends in an assignment.
        return type;
    }

    // This is a similar implementation to ArrayAdapter, just bind view to row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header rows are re-placed into their container on every bind, because containers are
        // recycled between header positions.
        if (position < headerViews.size()) {
            View view = headerViews.get(position);
            // The cast holds because getItemViewType returned 111 for this position.
            setContainerView((ContainerViewHolder) holder, view);
        } else {
            // Same header offset as getItemViewType.
            final Feed2 item = feedItems.get(position - headerViews.size());
            // Marks the item as shown with like info and saves it immediately, so every bind
            // writes this row to the database.
            item.setShowLikeInfo(true);
            DaoHolder.daoSession.getCDFeedDao().insertOrReplace(item);

            // Checkin rows borrow their title and message from the linked Checkin record.
            if (item.getType().equals("checkin")) {
                final Checkin c = DaoHolder.daoSession.getCDCheckinDao().queryBuilder().where(CDCheckinDao.Properties.CheckinId.eq(item.getObjectId()), new WhereCondition[0]).unique();

                // When the checkin record is missing, the feed item's own title and message are
                // kept.
                if (c != null) {
                    // Feed-specific text wins when non-empty; for example, an empty feedTitle
                    // falls back to the checkin's title. The change is made after the save above,
                    // so it stays on this object until a later insertOrReplace, such as a like
                    // tap, writes it.
                    item.setTitle(!c.getFeedTitle().isEmpty() ? c.getFeedTitle() : c.getTitle());
                    item.setMessage(!c.getFeedMessage().isEmpty() ? c.getFeedMessage() : c.getMessage());
                }
            }

            // Each case casts the holder to the type produced by the view type getItemViewType
            // chose for the same row.
            switch (item.getType()) {
                case "slides": {
                    bindSlidesItem((SystemViewHolder)holder, item);
                    break;
                }
                case "weblink": {
                    bindWeblinkItem((GenericViewHolder)holder, item);
                    break;
                }
                case "schedule": {
                    bindScheduleItem((GenericViewHolder)holder, item);
                    break;
                }
                case "quiz": {
                    bindQuizItem((GenericViewHolder)holder, item);
                    break;
                }
                case "survey": {
                    bindSurveyItem((GenericViewHolder)holder, item);
                    break;
                }
                case "page": {
                    bindPageItem((GenericViewHolder)holder, item);
                    break;
                }
                case "project": {
                    bindProjectItem((GenericViewHolder)holder, item);
                    break;
                }
                case "instance": {
                    bindInstanceItem((SystemViewHolder)holder, item);
                    break;
                }
                case "refresh": {
                    bindRefreshItem((SystemViewHolder)holder, item, position);
                    break;
                }
                case "instagram": {
                    bindInstagramItem((SocialViewHolder)holder, item);
                    break;
                }
                case "userpost": {
                    bindUserPostItem((UserPostViewHolder)holder, item);
                    break;
                }
                case "room": {
                    bindRoomItem((GenericViewHolder)holder, item);
                    break;
                }
                // Checkins render exactly like announcements, using the title and message just
                // copied from the checkin.
                case "checkin":
                case "announcement": {
                    bindAnnouncementItem((GenericViewHolder)holder, item);
                    break;
                }
                case "twitter": {
                    bindTwitterItem((SocialViewHolder)holder, item);
                    break;
                }
                case "facebook": {
                    bindFacebookItem((SocialViewHolder)holder, item);
                    break;
                }
            }
        }
    }

    // This is a similar pattern to ArrayAdapter, assign the ID in the class declaration to the inflated layout
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks a holder from the view type produced by getItemViewType.
        RecyclerView.ViewHolder holder;

        // 111 is the header marker from getItemViewType; every other value is a layout resource
        // id.
        if (viewType == 111) {
            // The header container is built in code rather than inflated, because its only job is
            // to host a caller-supplied view.
            FrameLayout container = new FrameLayout(activity);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder = new ContainerViewHolder(container);
        } else {
            // The view type is inflated directly as a layout. attachToRoot is false, so
            // RecyclerView adds the view itself while the parent still supplies layout params.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

            // Each layout maps to the holder whose fields match its view ids.
            switch (viewType) {
                case R.layout.segment_homefeed_generic: {
                    holder = new GenericViewHolder(layoutView);
                    break;
                }
                case R.layout.segment_homefeed_socmed: {
                    holder = new SocialViewHolder(layoutView);
                    break;
                }
                case R.layout.segment_homefeed_system: {
                    holder = new SystemViewHolder(layoutView);
                    break;
                }
                case R.layout.segment_homefeed_userpost: {
                    holder = new UserPostViewHolder(layoutView);
                    break;
                }
                // Any unknown layout falls back to the generic holder; getItemViewType never
                // produces one.
                default: {
                    holder = new GenericViewHolder(layoutView);
                }
            }
        }

        return holder;
    }

    /**
     * Holds the views of the attendee post layout, looked up once by id when the holder is
     * created. The fields are public so the binders can reach them.
     */
    private class UserPostViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public TextView time;
        public TextView title;
        public ImageView icon;
        public View timeContainer;
        public View bottomLayout;
        public View shareButton;
        public View commentButton;
        public View newIcon;
        public TextView likeButton;
        public TextView likeCount;
        public View previewLayout;
        public ImageView previewImage;
        public TextView previewTitle;
        public TextView previewMessage;

        /**
         * findViewById gives null for an id the inflated layout lacks, and the binders use these
         * fields without null checks.
         */
        public UserPostViewHolder(View v) {
            super(v);

            description = (TextView) v.findViewById(R.id.description_homefeed);
            time = (TextView) v.findViewById(R.id.time_homefeed);
            title = (TextView) v.findViewById(R.id.title_homefeed);
            icon = (ImageView) v.findViewById(R.id.icon_homefeed);
            timeContainer = v.findViewById(R.id.time_container);
            bottomLayout = v.findViewById(R.id.homefeed_bottom);
            commentButton = v.findViewById(R.id.comment_homefeed);
            shareButton = v.findViewById(R.id.share_homefeed);
            newIcon = v.findViewById(R.id.icon_new_homefeed);
            likeButton = (TextView) v.findViewById(R.id.like_homefeed);
            likeCount = (TextView) v.findViewById(R.id.text_like_number);
            previewLayout = v.findViewById(R.id.homefeed_preview);
            previewImage = (ImageView) v.findViewById(R.id.image_preview);
            previewTitle = (TextView) v.findViewById(R.id.text_preview_title);
            previewMessage = (TextView) v.findViewById(R.id.text_preview_message);
        }
    }


    /**
     * Holds the system layout's views: header text, the action label and button, and the new
     * badge. It has no social controls.
     */
    private class SystemViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public TextView time;
        public TextView title;
        public TextView text;
        public ImageView icon;
        public View timeContainer;
        public View bottomLayout;
        public View actionButton;
        public View newIcon;

        /**
         * The action label and button ids exist only in the system layout.
         */
        public SystemViewHolder(View v) {
            super(v);

            description = (TextView) v.findViewById(R.id.description_homefeed);
            time = (TextView) v.findViewById(R.id.time_homefeed);
            title = (TextView) v.findViewById(R.id.title_homefeed);
            text = (TextView) v.findViewById(R.id.text_homefeed_system);
            icon = (ImageView) v.findViewById(R.id.icon_homefeed);
            timeContainer = v.findViewById(R.id.time_container);
            bottomLayout = v.findViewById(R.id.homefeed_bottom);
            actionButton = v.findViewById(R.id.action_homefeed);
            newIcon = v.findViewById(R.id.icon_new_homefeed);
        }
    }

    /**
     * Holds the social network layout's views. The author, message and time use their own ids,
     * while the like, comment, share and preview ids are shared with the other layouts.
     */
    private class SocialViewHolder extends RecyclerView.ViewHolder {
        public TextView user;
        public TextView message;
        public TextView time;
        public View shareButton;
        public View commentButton;
        public ImageView icon;
        public View layout;
        public TextView likeButton;
        public TextView likeCount;
        public View previewLayout;
        public ImageView previewImage;
        public TextView previewTitle;
        public TextView previewMessage;

        /**
         * layout is the row's root container, whose background colour each network binder sets.
         */
        public SocialViewHolder(View v) {
            super(v);

            user = (TextView) v.findViewById(R.id.twitter_user);
            message = (TextView) v.findViewById(R.id.twitter_message);
            time = (TextView) v.findViewById(R.id.twitter_time);
            shareButton = v.findViewById(R.id.share_homefeed);
            commentButton = v.findViewById(R.id.comment_homefeed);
            icon = (ImageView) v.findViewById(R.id.icon_homefeed);
            layout = v.findViewById(R.id.layout_homefeed_parent);
            likeButton = (TextView) v.findViewById(R.id.like_homefeed);
            likeCount = (TextView) v.findViewById(R.id.text_like_number);
            previewLayout = v.findViewById(R.id.homefeed_preview);
            previewImage = (ImageView) v.findViewById(R.id.image_preview);
            previewTitle = (TextView) v.findViewById(R.id.text_preview_title);
            previewMessage = (TextView) v.findViewById(R.id.text_preview_message);
        }
    }

    /**
     * Holds the generic layout's views, bound by the schedule, survey, quiz, page, project, room,
     * weblink, announcement and checkin rows.
     */
    private class GenericViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public TextView time;
        public TextView title;
        public View shareButton;
        public View commentButton;
        public ImageView icon;
        public View timeContainer;
        public View bottomLayout;
        public View newIcon;
        public View layout;
        public TextView likeButton;
        public TextView likeCount;
        public View previewLayout;
        public ImageView previewImage;
        public TextView previewTitle;
        public TextView previewMessage;

        /**
         * Uses the same view ids as the other holders for shared parts, so the footer, like and
         * comment helpers work on whichever layout provides them.
         */
        public GenericViewHolder(View v) {
            super(v);

            description = (TextView) v.findViewById(R.id.description_homefeed);
            time = (TextView) v.findViewById(R.id.time_homefeed);
            title = (TextView) v.findViewById(R.id.title_homefeed);
            shareButton = v.findViewById(R.id.share_homefeed);
            commentButton = v.findViewById(R.id.comment_homefeed);
            icon = (ImageView) v.findViewById(R.id.icon_homefeed);
            timeContainer = v.findViewById(R.id.time_container);
            bottomLayout = v.findViewById(R.id.homefeed_bottom);
            newIcon = v.findViewById(R.id.icon_new_homefeed);
            layout = v.findViewById(R.id.layout_homefeed_parent);
            likeButton = (TextView) v.findViewById(R.id.like_homefeed);
            likeCount = (TextView) v.findViewById(R.id.text_like_number);
            previewLayout = v.findViewById(R.id.homefeed_preview);
            previewImage = (ImageView) v.findViewById(R.id.image_preview);
            previewTitle = (TextView) v.findViewById(R.id.text_preview_title);
            previewMessage = (TextView) v.findViewById(R.id.text_preview_message);
        }
    }
}
