package com.wellatia.main.view.discussion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.wellatia.main.CDMessageDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Message;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.CTextViewUntranslated;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;

/**
 * Adapter for one discussion thread's messages. likedStates mirrors each message's liked flag by
 * position, so the like button can toggle without re-reading the row.
 */
public class DiscussionMessageAdapter extends ArrayAdapter<Message> {
    private Activity activity = null;
    private Message currentMessage;
    private ArrayList<Message> messages = null;
    private int layoutResId;
    private ArrayList<Boolean> likedStates;
    private  boolean  replyEnabled;
    public DiscussionMessageAdapter(Activity activity, int textViewResourceId,  ArrayList<Message> messages, boolean isEnabled) {
        super(activity, textViewResourceId, messages);
        this.activity = activity;
        this.layoutResId = textViewResourceId;
        this.messages = messages;
        likedStates = new ArrayList<>();
        this.replyEnabled = isEnabled;
        updateMessages(messages);

    }

    /**
     * Replaces the backing list and rebuilds likedStates so that entry i matches messages.get(i).
     * The like click reads likedStates.get(position), so the two lists must stay the same length.
     */
    public void updateMessages(ArrayList<Message> messages) {
        this.messages = messages;
        likedStates.clear();
        for (int i=0; i<this.messages.size(); i++) {
            if(this.messages.get(i).getLiked()) {
                likedStates.add(true);
            } else {
                likedStates.add(false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Count comes from this.messages, because updateMessages swaps the list without handing it to
     * the ArrayAdapter superclass.
     */
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // currentMessage is one field shared by every row, so each getView call overwrites it.
        // Code that runs later, such as click handlers, must re-read messages.get(position).
        currentMessage = messages.get(position);
        MessageViewHolder holder;
        // A fresh row inflates the layout and caches its child views in a holder. A recycled row
        // takes that holder back from its tag.
        if(convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutResId, null);
            holder = new MessageViewHolder();
            holder.authorView = (CTextView) convertView.findViewById(R.id.txtAuthor);
            holder.timeView = (CTextView) convertView.findViewById(R.id.txtTime);
            holder.messageView = (CTextViewUntranslated) convertView.findViewById(R.id.txtMessage);
            holder.profilePicView = (ImageView) convertView.findViewById(R.id.networkimageview_profilepic);
            holder.likeCountView = (CTextView) convertView.findViewById(R.id.txtLike);
            holder.likeButton= convertView.findViewById(R.id.btnLike);
            holder.displayIdView = (CTextView)convertView.findViewById(R.id.txtDisplayId);
            holder.thumbsUpView = (ImageView)convertView.findViewById(R.id.thumbsup);
            holder.newMessageView = (CTextView)convertView.findViewById(R.id.new_message);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        holder.authorView.setTypeface(null, Typeface.BOLD);

        try {
            int tempId = currentMessage.getUserId();
            Profile author = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(
                    CDProfileDao.Properties.UserId.eq(tempId), new WhereCondition[0]
            ).limit(1).unique();
            // Anonymous messages (getAnonymous() == 1) and authors with no profile show as guest.
            // A profile whose onboarded timestamp is not positive also shows as guest, but its
            // picture is still loaded.
            if (author != null && currentMessage.getAnonymous()!=1) {
                ((View) holder.profilePicView.getParent()).setVisibility(View.VISIBLE);
                ImageUtil.loadProfileImage(tempId,holder.profilePicView);
                if(author.getTimestampOnboarded() > 0)
                    holder.authorView.setText(author.getName());
                else
                    holder.authorView.setText(activity.getString(R.string.guest));
            }
            else{
                holder.authorView.setText(activity.getString(R.string.guest));
                ((View) holder.profilePicView.getParent()).setVisibility(View.GONE);
            }


        } catch(Exception e) {
            // Any failure while looking up the author leaves the row labelled as guest instead of
            // breaking the list.
            holder.authorView.setText(activity.getString(R.string.guest));
            e.printStackTrace();
        }

        final long messageId = currentMessage.getMessageId();
        // Replies are the messages whose parentId equals this message's id. Their count drives
        // both the reply button and the unread badge.
        final ArrayList<Message> replyMessages = (ArrayList<Message>)DaoHolder.daoSession.getCDMessageDao().queryBuilder().where(
                CDMessageDao.Properties.ParentId.eq(messageId), new WhereCondition[0]
        ).list();

        holder.timeView.setText(CommonUtils.timeAgo(currentMessage.getTimestampCreated()).toUpperCase(Locale.getDefault()));
        holder.messageView.setText(currentMessage.getMessage());
        holder.likeCountView.setText(String.valueOf(currentMessage.getLikes()));

        // An unliked thumb is tinted grey with MULTIPLY. A liked thumb takes the brand colour with
        // SRC_ATOP, so the icon is fully recoloured.
        if(!currentMessage.getLiked()) {
            holder.thumbsUpView.setColorFilter(activity.getResources().getColor(R.color.grey), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.thumbsUpView.setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), PorterDuff.Mode.SRC_ATOP);
        }

        if(currentMessage.getDisplayId() != null) {
            holder.displayIdView.setVisibility(View.VISIBLE);
            holder.displayIdView.setText("#".concat(currentMessage.getDisplayId().toString()));
        } else {
            holder.displayIdView.setVisibility(View.GONE);
        }
        int unreadCounter = 0;
        CTextView replyButton = (CTextView) convertView.findViewById(R.id.btnReply);

        // Replies and the new-reply badge are hidden when comments are disallowed, when the
        // discussion is quiet, or when the adapter was built with replies disabled.
        if(CommonUtils.isOptionEnabled("option_disallowcomment")||CommonUtils.isOptionEnabled("option_ipad_quietdiscussion")||!replyEnabled){
            ((View) holder.newMessageView.getParent()).setVisibility(View.GONE);
            ((View) replyButton.getParent()).setVisibility(View.GONE);
        }else {
            ((View) replyButton.getParent()).setVisibility(View.VISIBLE);
            int listLength =replyMessages.size();

            // With no replies the count label is hidden, but its parent stays clickable, so a
            // first reply can still be started.
            if(listLength > 0){
                replyButton.setVisibility(View.VISIBLE);
                replyButton.setText(String.format(activity.getString(R.string.discussion_button_number),listLength));
            }
            else{
                replyButton.setVisibility(View.GONE);
            }
            ((View)replyButton.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent replyIntent = new Intent(AppState.appContext, ChildCommentActivity.class);
                    replyIntent.putExtra("messageId", messageId);
                    activity.startActivity(replyIntent);
                }
            });


            // Counts replies with userRead 0. For example, three replies with one unread show "1"
            // in the badge.
            for (int i = 0; i < listLength;i++){
                if(replyMessages.get(i).getUserRead()==0) unreadCounter++;
            }
            if(unreadCounter>0){
                ((View) holder.newMessageView.getParent()).setVisibility(View.VISIBLE);
                holder.newMessageView.setText(String.format(activity.getString(R.string.discussion_button_number),unreadCounter));
            }else
                ((View) holder.newMessageView.getParent()).setVisibility(View.GONE);

        }
        // Quiet discussion mode also hides liking.
        if(CommonUtils.isOptionEnabled("option_ipad_quietdiscussion")){
            holder.likeButton.setVisibility(View.GONE);
        }else {
            holder.likeButton.setVisibility(View.VISIBLE);

            final MessageViewHolder finalHolder = holder;
            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-reads the message for this position, because the shared field may now
                    // point at whichever row was bound last.
                    currentMessage=messages.get(position);
                    // likedStates, not the message, decides which way the toggle goes; the flag
                    // and the count are updated together. For example, 4 likes becomes 5 on like
                    // and goes back to 4 on unlike.
                    if(likedStates.get(position)) {
                        likedStates.set(position, false);
                        currentMessage.setLiked(false);
                        currentMessage.setLikes(currentMessage.getLikes() - 1);
                        finalHolder.thumbsUpView.setColorFilter(activity.getResources().getColor(R.color.grey), PorterDuff.Mode.MULTIPLY);
                    } else {
                        likedStates.set(position, true);
                        currentMessage.setLiked(true);
                        currentMessage.setLikes(currentMessage.getLikes() + 1);
                        finalHolder.thumbsUpView.setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), PorterDuff.Mode.SRC_ATOP);
                    }
                    finalHolder.likeCountView.setText(String.valueOf(currentMessage.getLikes()));
                    // The local change is stored and the cache cleared before the server call, so
                    // the row updates without waiting for the network. A failed post is only
                    // logged and does not revert the local count.
                    DaoHolder.daoSession.updateMessage(currentMessage);
                    DaoHolder.daoSession.clearCache();

                    try {
                        // Like and unlike post to the same endpoint with the same parameters.
                        RestCall.post().setUrl(ApiEndpoints.likeUrl).asObject()
                                .addParam("objectid", messageId).addParam("type", "message").addParam("apikey", AppState.apiKey)
                                .setErrorListener(new RestCall.RestErrorListener() {
                                    @Override
                                    public void onErrorResponse(Exception e, String log) {
                                        Log.d("Like Error", String.valueOf(e.getMessage()));
                                    }
                                }).send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // The on-screen ribbon is hidden for active 0 and shown for active 1. The answered ribbon
        // is hidden when timestampAnswered is 0 and shown for a positive timestamp only when
        // active is not 1.
        if(currentMessage.getActive() == 0)
            convertView.findViewById(R.id.onscreenRibbon).setVisibility(View.GONE);

        if(currentMessage.getTimestampAnswered() == 0 || currentMessage.getActive() == 1){
            convertView.findViewById(R.id.answeredRibbon).setVisibility(View.GONE);
        }
        if(currentMessage.getActive() == 1){
            convertView.findViewById(R.id.onscreenRibbon).setVisibility(View.VISIBLE);
        }else if(currentMessage.getTimestampAnswered() >0){
            convertView.findViewById(R.id.answeredRibbon).setVisibility(View.VISIBLE);
        }
        // Reflects the read flag as it was before this bind. INVISIBLE keeps the marker's layout
        // space.
        if(currentMessage.getUserRead() == 0)
            convertView.findViewById(R.id.new_message_img).setVisibility(View.VISIBLE);
        else
            convertView.findViewById(R.id.new_message_img).setVisibility(View.INVISIBLE);
        CommonUtils.setAssetDrawable((ImageView)convertView.findViewById(R.id.onscreenRibbon), "Ribbon_OnScreenMobile");
        CommonUtils.setAssetDrawable((ImageView)convertView.findViewById(R.id.answeredRibbon), "Ribbon_AnsweredMobile");
        CommonUtils.setAssetDrawable((ImageView)convertView.findViewById(R.id.new_message_img), "Ribbon_NewMobile");
        ColorHelper.applyBrandBackground((View) holder.newMessageView.getParent() ,R.drawable.custom_button_rounded_green);

        // Binding a row marks the message read and stores it, so the new marker shows only on the
        // first draw.
        currentMessage.setUserRead(1);
        DaoHolder.daoSession.updateMessage(currentMessage);
        return convertView;
    }

    static class MessageViewHolder {
        CTextView authorView;
        CTextView timeView;
        CTextViewUntranslated messageView;
        CTextView likeCountView;
        ImageView thumbsUpView;
        CTextView displayIdView;
        CTextView newMessageView;
        View likeButton;
        ImageView profilePicView;
    }
}
