/*
 * Lists the participants of one chat channel whose status is 1, 2 or 3, showing each with the
 * name, title and picture of the matching profile. loadItems filters participants by channel and
 * status. bindView looks up the profile by user id and hides rows that have none. refresh also
 * notifies the list after the base refresh.
 */
package com.wellatia.main.view.chat;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.main.CDChatParticipantDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.ChatParticipant;
import com.wellatia.main.Profile;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.v5.iwf2017.R;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

//Adapter for chat participants

public class ChatUserAdapter extends BaseListAdapter<ChatParticipant> {

    private int channelId ;

    ChatUserAdapter(Activity activity, int channelId) {
        super(activity);
        this.channelId = channelId ;
        refresh() ;

        // Logs the participant count across all channels, not just this one.
        Log.w("ITEM LIST SIZE",DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder().list().size()+"") ;
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.segment_chatuser ;
    }

    @Override
    protected long idOf(ChatParticipant u) {
        return u.getId();
    }

    @Override
    protected ViewHolder createViewHolder(View layout, int type) {
        ChatUserViewHolder holder = new ChatUserViewHolder();
        holder.profilePicView = (ImageView) layout.findViewById(R.id.channel_profile_pic);
        holder.nameView = (CTextView) layout.findViewById(R.id.name);
        holder.descView = (CTextView) layout.findViewById(R.id.desc);
        return holder;
    }

    @Override
    //query all participants from db
    protected List<ChatParticipant> loadItems(List<ChatParticipant> items) {
        QueryBuilder<ChatParticipant> qb = DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder() ;
        // The or-condition keeps only statuses 1, 2 and 3; participants with any other status are
        // left out.
        return qb.where(CDChatParticipantDao.Properties.ChannelId.eq(channelId),qb.or(CDChatParticipantDao.Properties.Status.eq(1),
                CDChatParticipantDao.Properties.Status.eq(2),CDChatParticipantDao.Properties.Status.eq(3))).list() ;
    }

    //refresh adapter
    @Override
    public void refresh() {
        super.refresh() ;
        // Notifying right after the base refresh returns makes the list redraw at once.
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(List<ChatParticipant> items, int position, View view, final ChatParticipant item, ViewHolder h) {
        ChatUserViewHolder holder = (ChatUserViewHolder) h;

        //get user by id
        List<Profile> p = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.eq(item.getUserId())).list() ;

        // Uses the first profile with this user id. Rows without one are hidden with GONE but keep
        // their position in items.
        if (p.size() > 0) {
            Profile pp = p.get(0) ;
            holder.nameView.setText(pp.getName());
            holder.descView.setText(pp.getTitle());
            ImageUtil.loadProfileImage(pp.getUserId(), holder.profilePicView);
            view.setVisibility(View.VISIBLE);
        }else{
            //hide participants without a profile
            view.setVisibility(View.GONE);
        }

    }


    private class ChatUserViewHolder extends ViewHolder {
        ImageView profilePicView;
        TextView nameView, descView;
    }
}
