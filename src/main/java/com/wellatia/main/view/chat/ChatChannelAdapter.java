/*
 * Shows public chat channels (type 1) that the current user has not joined, and joins one when its
 * row is tapped. loadItems reads all type-1 channels sorted by name and drops those where the user
 * has an active participant row. bindView marks channels where the user is blocked. getFilter
 * narrows the same list by name or topic. Joining builds a request from app state and then
 * finishes the hosting activity.
 */
package com.wellatia.main.view.chat;

import android.app.Activity;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.wellatia.main.CDChatChannelDao;
import com.wellatia.main.CDChatParticipantDao;
import com.wellatia.main.CDChatChannel;
import com.wellatia.main.ChatParticipant;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.JsonValidator;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//Adapter for user channels
public class ChatChannelAdapter  extends BaseListAdapter<CDChatChannel> implements Filterable {


    public ChatChannelAdapter(Activity activity) {
        super(activity);
        refresh();
    }

    //join channel by id
    private void joinChannel(int c){

        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();

            // The instance id is sent both in params and at the top level; the user id is sent
            // only at the top level.
            params.put("channelid",c);
            params.put("instanceid",AppState.eventId);

            json.put("module", "chat");
            json.put("action", "joinchannel");
            json.put("userid",AppState.userId);
            json.put("apikey", AppState.apiKey);
            json.put("instanceid", AppState.eventId);
            json.put("params", params);

            JsonValidator.validateJson(json);
            // The activity finishes only after validation returns. On a JSONException it stays
            // open and the error is only logged.
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.segment_chatuser ;
    }

    @Override
    protected long idOf(CDChatChannel u) {
        return u.getChannelId();
    }

    @Override
    protected ViewHolder createViewHolder(View layout, int type) {
        ChatChannelViewHolder holder = new ChatChannelViewHolder() ;
        holder.wrapperView = layout.findViewById(R.id.linearlayout_chatmessage_wrapper);
        holder.nameView = (CTextView) layout.findViewById(R.id.name);
        holder.descView = (CTextView) layout.findViewById(R.id.desc) ;

        return holder;
    }

    @Override
    protected List<CDChatChannel> loadItems(List<CDChatChannel> items) {

        //get all public channel from db
        List<CDChatChannel> all = DaoHolder.daoSession.getCDChatChannelDao().queryBuilder().where(CDChatChannelDao.Properties.type.eq(1)).orderAsc(CDChatChannelDao.Properties.name).list() ;
        List<CDChatChannel> public_channels = new ArrayList<CDChatChannel>() ;

        //add channel to easy list if current user is not already in it
        for(int i = 0; i < all.size(); i++) {
            CDChatChannel c = all.get(i);

            // Runs one query per channel. A channel is kept unless the current user has a
            // participant row with status 1, so rows with other statuses still count as not
            // joined. The lookup matches ChannelId against the channel's getId().
            ChatParticipant p = DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder().where(CDChatParticipantDao.Properties.UserId.eq(AppState.userId),
                    CDChatParticipantDao.Properties.ChannelId.eq(c.getId()),CDChatParticipantDao.Properties.Status.eq(1)).unique() ;

            if (p == null)
                public_channels.add(c) ;
        }

        return public_channels ;

    }

    @Override
    protected void bindView(List<CDChatChannel> items, int position, View view, final CDChatChannel item, ViewHolder h) {
        ChatChannelViewHolder holder = (ChatChannelViewHolder) h;

        //find current user from participant
        //if the user is blocked in the channel -> mark the name
        ChatParticipant p = DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder().where(
                CDChatParticipantDao.Properties.ChannelId.eq(item.getId()),
                CDChatParticipantDao.Properties.UserId.eq(AppState.userId)).limit(1).unique() ;

        // Adds " (BLOCKED)" only when a participant row exists with timestampBlocked above zero; a
        // timestamp of 0 or no row gives the plain name.
        holder.nameView.setText(item.getName().concat((p==null || p.getTimestampBlocked()<=0) ? "" : " (BLOCKED)"));

        // Rows without a topic hide the description view entirely.
        if (item.getTopic()!=null) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(item.getTopic());
        }else{
            holder.descView.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The channel id is rounded to the int that joinChannel takes.
                joinChannel(Math.round(item.getChannelId()));
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence s) {

                // Each filter pass reloads from the database, so empty text restores the full list
                // of channels the user has not joined.
                List<CDChatChannel> channels = loadItems(null);

                final List<CDChatChannel> filtered = new ArrayList<CDChatChannel>();

                if (s.length() > 0) {
                    for (CDChatChannel c : channels) {
                        // Case-insensitive substring match on the name or a non-null topic, e.g.
                        // "run" matches a channel named "Running Club".
                        if (c.getName().toLowerCase().contains(s.toString().toLowerCase()) || (c.getTopic() != null && c.getTopic().toLowerCase().contains(s.toString().toLowerCase())) ) {
                            filtered.add(c) ;
                        }
                    }
                } else {
                    filtered.addAll(channels);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the filtered one; the cast matches the list built
                // in performFiltering.
                items = (List<CDChatChannel>) results.values ;
                notifyDataSetChanged();
            }
        };
    }

    private class ChatChannelViewHolder extends ViewHolder {
        TextView nameView, descView ;
        View wrapperView ;
    }
}
