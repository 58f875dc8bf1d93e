/*
 * Lists the profiles of the current event that the current user could open a personal chat with,
 * and sends an "inviteperson" request when one is tapped. The constructor first collects the type
 * 2 channels the user belongs to into channels. Then refresh runs loadItems, which drops every
 * profile already on either side of one of those channels and sorts the rest by name. The filter
 * reruns loadItems, narrows the result by keyword and swaps it in as the shown items.
 */
package com.wellatia.main.view.chat;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.main.CDChatChannelDao;
import com.wellatia.main.CDChatParticipantDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.CDChatChannel;
import com.wellatia.main.ChatParticipant;
import com.wellatia.main.Profile;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.JsonValidator;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.greendao.query.QueryBuilder;

class ChannelInviteAdapter extends BaseListAdapter<Profile> implements Filterable{
    /**
     * Type 2 channels of the current user; filled once in the constructor and read by every
     * loadItems call.
     */
    ArrayList<CDChatChannel> channels = new ArrayList<>();
    public ChannelInviteAdapter(Activity activity) {
        super(activity);
        QueryBuilder<ChatParticipant> qb = DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder();

        // Participant rows of the current user whose Status is 2 or 0; each row names a channel
        // the user belongs to.
        List<ChatParticipant> listParticipants =
                qb
                        .where(CDChatParticipantDao.Properties.UserId.eq(AppState.userId), new WhereCondition[]{qb.or(CDChatParticipantDao.Properties.Status.eq(2),
                        CDChatParticipantDao.Properties.Status.eq(0), new WhereCondition[0])})
                        .list();

        for (int i=0;i<listParticipants.size();i++) {
            CDChatChannel chatChannel;
            // unique() gives null when the channel with this id is not of type 2, and the null
            // check skips it, so only type 2 channels are kept.
            chatChannel =DaoHolder.daoSession.getCDChatChannelDao().queryBuilder().where(CDChatChannelDao.Properties.channelId.eq(listParticipants.get(i).getChannelId()),
                        new WhereCondition[]{CDChatChannelDao.Properties.type.eq(2)}).unique();
            if (chatChannel != null) {
                 channels.add(chatChannel);
            }
        }

        // Runs after channels is filled because loadItems reads it.
        refresh();
    }

    /**
     * Sends the chosen user as userid2 with channeltype 2, then closes the hosting activity once
     * the request is handed to JsonValidator.validateJson; a JSONException only prints its trace.
     */
    private void inviteUser(int userId) {
        try {
            JSONObject input = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("userid2", userId);
            params.put("channeltype", 2);
            input.put("module", "chat");
            input.put("action", "inviteperson");
            input.put("apikey", AppState.apiKey);
            input.put("instanceid", AppState.eventId);
            input.put("params", params);
            JsonValidator.validateJson(input);

            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.segment_dialog_userlist;
    }

    @Override
    protected long idOf(Profile item) {
        return item.getId();
    }
    private class UserViewHolder extends BaseListAdapter.ViewHolder {
        TextView nameView;
        TextView titleView;
        ImageView pictureView;
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder(View v, int position) {
        UserViewHolder holder = new UserViewHolder();
        holder.nameView = (CTextView) v.findViewById(R.id.name);
        holder.titleView = (CTextView) v.findViewById(R.id.title);
        holder.pictureView = (ImageView) v.findViewById(R.id.profilepic);
        return holder;
    }

    /**
     * Ignores datalist and reads fresh from the database on each call: profiles of the current
     * event with Status 1 and a nonzero user id, excluding the current user.
     */
    @Override
    protected List<Profile> loadItems(List<Profile> datalist){
        List<Profile> participants = new ArrayList<>();

        List<Profile> profiles = DaoHolder.daoSession.getCDProfileDao()
                .queryBuilder()
                .where(CDProfileDao.Properties.InstanceId.eq(AppState.eventId), new WhereCondition[]{CDProfileDao.Properties.UserId.notEq(0),
                       CDProfileDao.Properties.Status.eq(1),
                        CDProfileDao.Properties.UserId.notEq(AppState.userId)}).list();

        // drop users who already share a personal channel with the current user
        for (Profile prof : profiles){
            // A profile is marked if its user id is either side of any collected channel. For
            // example, with channels (5, 9) and (5, 14) and current user 5, profiles 9 and 14 are
            // removed while 12 stays. The break stops at the first match, so each profile is added
            // once.
            for (CDChatChannel chatChannel : channels){
                if (chatChannel.getUserId().intValue() == prof.getUserId().intValue()
                        || chatChannel.getUserId2().intValue() == prof.getUserId().intValue()){
                    participants.add(prof);
                    break;
                }
            }
        }

        // The marked objects are the same instances taken from profiles, so removeAll finds each
        // of them.
        profiles.removeAll(participants);

        Collections.sort(profiles, new Comparator<Profile>(){
            public int compare(Profile p1, Profile p2){
                return p1.getName().compareTo(p2.getName());
            }
        });

        return profiles;
    }

    @Override
    protected void bindView(List<Profile> datalist, int position, View view, final Profile item, ViewHolder holder) {
        UserViewHolder h = (UserViewHolder)holder;

        h.nameView.setText(item.getName());

        // Titles may hold HTML and are rendered through Html.fromHtml; a null title hides the
        // title view.
        if (item.getTitle() != null) {
            h.titleView.setText(Html.fromHtml(item.getTitle()));
            h.titleView.setVisibility(View.VISIBLE);
        } else {
            h.titleView.setVisibility(View.GONE);
        }

        ImageUtil.loadProfileImage(item.getUserId(), h.pictureView);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteUser(item.getUserId());
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence keyword) {
                // Reloads the full candidate list rather than the shown items, so each keyword is
                // matched against every candidate, not just the previous result.
                List<Profile> profiles = loadItems(null);
                List<Profile> filteredProfiles = new ArrayList<>();
                // An empty keyword returns the whole list. Otherwise a profile stays if its name,
                // or its non-null title, contains the keyword ignoring case; for example, "ann"
                // matches "Joanne".
                if (keyword.length() > 0) {
                    for (Profile profile : profiles) {
                        if (profile.getName().toLowerCase().contains(keyword.toString().toLowerCase()) ||
                                (profile.getTitle() != null && profile.getTitle().toLowerCase().contains(keyword.toString().toLowerCase()))) {
                            filteredProfiles.add(profile);
                        }
                    }
                    profiles = filteredProfiles;
                }
                FilterResults results = new FilterResults();
                results.values = profiles;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the adapter's items with the filtered list as a whole, then redraws.
                items = (List<Profile>) filterResults.values;
                notifyDataSetChanged();
            }


        };
    }
}
