/*
 * Binds Message rows for a discussion list, each showing author, time, text, profile picture,
 * display id and a like control. getView looks up the author's profile in the local database for
 * each row, picks the author label, colours the like icon from the stored liked state, then marks
 * the row's message read and saves it. Pressing like updates the message and row at once and posts
 * the like to the server, ignoring the reply. setMessages swaps the whole list and redraws.
 */
package com.wellatia.main.view.discussion;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Message;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.LinkedTextView;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

/**
 * Adapter to display a list of messages in chat and child chat
 */
public class MessageAdapter extends ArrayAdapter<Message> {
    private Activity activity = null;
    /**
     * Backs getCount and getView; setMessages replaces it, while ArrayAdapter's own storage keeps
     * the list passed to the constructor, so getItem and similar inherited methods still see that
     * one.
     */
    private ArrayList<Message> messages = null;
    private int layoutResId;

    /**
     * Set for the row being bound and shared by every row and click listener, so it holds
     * whichever message was touched last.
     */
    private Message currentMessage;
    private Profile authorProfile;

    /**
     * Constructor for Message Adapter
     */
    public MessageAdapter(Activity activity, int layoutResId, ArrayList<Message> messages) {
        super(activity, layoutResId, messages);
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.messages = messages;
    }

    /**
     * Set the individual messages
     */
    public void setMessages(ArrayList<Message> messages){
        // The list is taken by reference, not copied; later changes to the caller's list appear
        // after the next redraw.
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    /**
     * Get the number of items
     */
    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     *
     * @param position row index
     * @param convertView an old row for recycling
     *
     * @return Views
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        currentMessage = messages.get(position);

        // Recycling views
        MessageViewHolder holder;
        if(convertView == null) {
            // A new row is inflated only when no recycled view is given; its subviews are found
            // once and kept in the tag.
            convertView = activity.getLayoutInflater().inflate(layoutResId, null);
            holder = new MessageViewHolder();
            // find the row views
            holder.authorView = (CTextView) convertView.findViewById(R.id.txtAuthor);
            holder.descriptionView = (LinkedTextView) convertView.findViewById(R.id.txtDescription);
            holder.timeView = (CTextView) convertView.findViewById(R.id.txtTime);
            holder.profileView = (ImageView) convertView.findViewById(R.id.networkimageview_profilepic);
            holder.likeCount = (CTextView) convertView.findViewById(R.id.txtLike);
            holder.likeButton = convertView.findViewById(R.id.btnLike);
            holder.displayIdView = (CTextView) convertView.findViewById(R.id.txtDisplayId);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.thumbsup);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder in its tag, so every field below must be set on
            // each bind or it keeps the previous row's value.
            holder = (MessageViewHolder) convertView.getTag();
        }

        // Find the profile in DataBase from message created
        int authorId = currentMessage.getUserId();
        authorProfile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.eq(authorId)).limit(1).unique();
        // Set the author's name to either guest or his name according to the profile's user id
        if(authorProfile != null) {
            if( authorProfile.getUserId() > 0) {
                holder.authorView.setText(authorProfile.getName());
            }else{
                holder.authorView.setText(activity.getString(R.string.guest));
            }
            // bold the chat creator's name
            holder.authorView.setTypeface(null, Typeface.BOLD);
        } else {
            // Without a profile the author is blank and the typeface is left as it was.
            holder.authorView.setText("");
        }

        // Anonymous flag overrides regardless of id
        if (currentMessage.getAnonymous() == 1){
            holder.authorView.setText(activity.getString(R.string.guest));
        }

        // Set the creation time
        if (currentMessage.getTimestampCreated()!=null)
            holder.timeView.setText(CommonUtils.timeAgo(currentMessage.getTimestampCreated()).toUpperCase(Locale.getDefault()));
        else holder.timeView.setText(activity.getString(R.string.timestamp_sec).toUpperCase());

        holder.descriptionView.setText(currentMessage.getMessage());

        // Set the profile image
        try {
            // Image loading failures are only logged, so one bad row does not stop the list from
            // binding.
            ImageUtil.loadProfileImage(authorId, holder.profileView);
        }catch (Exception e){
            Log.e("DiscussionActivity", "Error (NetworkImageView): " + e);
        }

        // Set display id
        if (currentMessage.getDisplayId() != null ){
            // E.g. a display id of 7 shows as "#7"; the field is made visible again because a
            // recycled row may have hidden it.
            holder.displayIdView.setText("#".concat(currentMessage.getDisplayId().toString()));
            holder.displayIdView.setVisibility(View.VISIBLE);
        }else{
            holder.displayIdView.setVisibility(View.GONE);
        }

        // Set like and the action listener
        holder.likeCount.setText(String.valueOf(currentMessage.getLikes()));
        // Check message's likes state from database
        // If liked, set color to brand color
        if(!currentMessage.getLiked()) {
            // Not liked tints the icon grey with MULTIPLY; liked paints it with the brand colour
            // string from ipad_brandcolor1 using SRC_ATOP.
            holder.likeIcon.setColorFilter(activity.getResources().getColor(R.color.grey), PorterDuff.Mode.MULTIPLY);
        }else{
            holder.likeIcon.setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), PorterDuff.Mode.SRC_ATOP);
        }

        // With option_ipad_quietdiscussion on, the like control is hidden and gets no listener.
        if(CommonUtils.isOptionEnabled("option_ipad_quietdiscussion")){
            holder.likeButton.setVisibility(View.GONE);
        }else{
            holder.likeButton.setVisibility(View.VISIBLE);
            // The listener captures this row's holder and position, because the currentMessage
            // field will have moved on to other rows by the time it runs.
            final MessageViewHolder likedHolder = holder;
            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-read by position for the same reason; the local count and colour change
                    // before the request is sent, e.g. 4 likes not liked becomes 5 liked.
                    currentMessage = messages.get(position);
                    if (currentMessage.getLiked()) {
                        currentMessage.setLiked(false);
                        currentMessage.setLikes(currentMessage.getLikes() - 1);
                        likedHolder.likeIcon.setColorFilter(activity.getResources().getColor(R.color.grey), PorterDuff.Mode.MULTIPLY);
                    } else {
                        currentMessage.setLiked(true);
                        currentMessage.setLikes(currentMessage.getLikes() + 1);
                        likedHolder.likeIcon.setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), PorterDuff.Mode.SRC_ATOP);
                    }
                    likedHolder.likeCount.setText(String.valueOf(currentMessage.getLikes()));

                    try {
                        // The server reply is ignored and an error is only logged, so the local
                        // change stays even if the request fails.
                        RestCall.post().setUrl(ApiEndpoints.LIKE_MESSAGE)
                            .asObject()
                            .addParam("objectid", currentMessage.getId())
                            .addParam("type", "message")
                            .addParam("apikey", AppState.apiKey)
                            .setResponseListener(new RestCall.RestResponseListener() {
                                @Override
                                public void onResponse(Object object) {
                                }
                            })
                            .setErrorListener(new RestCall.RestErrorListener() {
                                @Override
                                public void onErrorResponse(Exception e, String error) {
                                    Log.d("Like Error", String.valueOf(e.getMessage()));
                                }
                            })
                            .send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Every bind marks the message read and saves it, so scrolling a row back into view writes
        // it again.
        currentMessage.setUserRead(1);
        DaoHolder.daoSession.saveMessage(currentMessage);
        return convertView;
    }

    /**
     * Caches a row's subviews in its tag so recycled rows skip the findViewById lookups.
     */
    static class MessageViewHolder{
        CTextView authorView;
        LinkedTextView descriptionView;
        CTextView timeView;
        ImageView profileView;
        CTextView likeCount;
        View likeButton;
        CTextView displayIdView;
        ImageView likeIcon;
    }
}
