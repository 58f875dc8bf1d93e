/*
 * Lists profiles of the current instance that are not yet in a given chat channel, and invites one
 * when its row is tapped. loadItems builds the candidate list by leaving out every participant of
 * the channel and user id 0. bindView fills each row from a fresh profile lookup and wires the tap
 * to inviteUser. The filter narrows the same candidate list by a search text. inviteUser builds an
 * invite request from the channel row and app state, then closes the dialog held by the adapter.
 */
package com.wellatia.main.view.chat;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Filter;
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
import com.wellatia.main.shared.view.CDialog;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//Adapter for displaying and selecting user

public class ChannelInviteAdapter2 extends BaseListAdapter<Profile> {

    /**
     * Participants of channelId as last read by loadItems, replaced on each load.
     */
    private List<ChatParticipant> participants ;
    private CDialog dialog;
    private int channelId ;

    /**
     * The dialog and channel id are stored before refresh() so that anything it loads already sees
     * this channel.
     */
    public ChannelInviteAdapter2(Activity activity, CDialog dialog, int cid) {
        super(activity);
        this.dialog = dialog ;
        this.channelId = cid ;
        refresh();
    }

    //invite user
    private void inviteUser(int id2) {

        //build json
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();

        // Looks up the channel row so its type can be sent with the invite; unique() expects at
        // most one row for this channel id.
        CDChatChannel cc = DaoHolder.daoSession.getCDChatChannelDao().queryBuilder().where(CDChatChannelDao.Properties.channelId.eq(channelId)).unique() ;

        try {

            params.put("userid2", id2);
            params.put("channelid", channelId);
            params.put("channeltype", cc.getType());

            json.put("module", "chat");
            json.put("action", "inviteperson");
            json.put("apikey", AppState.apiKey);
            json.put("instanceid", AppState.eventId);
            json.put("params", params);

            // Validation runs only if every put succeeded. A JSONException is only logged, and the
            // dialog below is dismissed either way.
            JsonValidator.validateJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Dismiss the dialog
        dialog.dismiss();
    }



    @Override
    protected int getLayoutId(int position) {
        return R.layout.segment_dialog_userlist ;
    }

    @Override
    protected long idOf(Profile item) {
        return item.getId();
    }

    @Override
    protected ViewHolder createViewHolder(View layout, int type) {
        InviteViewHolder inviteholder = new InviteViewHolder() ;
        inviteholder.nameView = (CTextView) layout.findViewById(R.id.name);
        inviteholder.titleView = (CTextView) layout.findViewById(R.id.title);
        inviteholder.profilePicView = (ImageView) layout.findViewById(R.id.profilepic);
        return inviteholder ;
    }

    @Override
    protected List<Profile> loadItems(List<Profile> items) {

        //get list of current users to be removed from the select list
        List<Integer> idList = new ArrayList<Integer>();
        participants = DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder().where(CDChatParticipantDao.Properties.ChannelId.eq(channelId)).list() ;

        // Every participant of this channel is left out whatever its status, e.g. participants 5
        // and 9 give idList [5, 9, 0], so the profile query skips users 5, 9 and 0.
        for (ChatParticipant cp: participants) {
            idList.add(cp.getUserId()) ;
        }

        //also exclude user id 0
        idList.add(0) ;

        //filter user

        return DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.notIn(idList),CDProfileDao.Properties.InstanceId.eq(AppState.eventId),
                CDProfileDao.Properties.Name.notEq(""),CDProfileDao.Properties.Name.isNotNull()).orderAsc(CDProfileDao.Properties.Name).list() ;

    }

    @Override
    protected void bindView(List<Profile> items, int position, View view, final Profile item, ViewHolder h) {
        InviteViewHolder holder = (InviteViewHolder) h;


        //search server id

        List<Profile> p = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.eq(item.getUserId())).list() ;

        // Name and title come from the first profile matching the user id rather than from item
        // itself; with no match the row shows @unknown.
        if (p.size() > 0){
            holder.nameView.setText(p.get(0).getName());

            // Titles are rendered as HTML; a null title only clears the text.
            if (p.get(0).getTitle()!=null) {
                holder.titleView.setText(Html.fromHtml(p.get(0).getTitle()));
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setText("");
            }

            ImageUtil.loadProfileImage(item.getUserId(),holder.profilePicView);

        }else{
            holder.nameView.setText("@unknown");
        }

        // Tapping the row invites this profile's user id, not the row id returned by idOf.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inviteUser(item.getUserId()) ;
            }
        });
    }

    /**
     * Each filter pass starts from the full candidate list from loadItems(null), not from the
     * items currently shown, so clearing the text restores every candidate.
     */
    public Filter createFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence s) {

                List<Profile> users = loadItems(null);

                final List<Profile> filtered = new ArrayList<Profile>();

                // Case-insensitive substring match on the name or a non-null title, e.g. "an"
                // matches the name "Anna" or the title "Manager". Empty text keeps all.
                if (s.length() > 0) {
                    for (Profile u : users) {
                        if (u.getName().toLowerCase().contains(s.toString().toLowerCase())
                                || (u.getTitle() != null && u.getTitle().toLowerCase().contains(s.toString().toLowerCase()))) {
                            filtered.add(u);
                        }
                    }
                } else {
                    filtered.addAll(users);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence s, FilterResults results) {
                // Android runs this on the UI thread after performFiltering has run on a worker
                // thread. Swapping items and notifying redraws the list.
                @SuppressWarnings("unchecked")
                List<Profile> cs = (List<Profile>) results.values ;
                items = cs ;
                notifyDataSetChanged();
            }
        };
    }

    private class InviteViewHolder extends ViewHolder {
        TextView nameView ;
        TextView titleView;
        ImageView profilePicView ;
    }

}
