package com.wellatia.main.view.discussion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.wellatia.main.CDCanvasDao;
import com.wellatia.main.CDMessageDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.Message;
import com.wellatia.main.Module;
import com.wellatia.main.Room;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.activity.PasswordActivity;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.view.canvas.CanvasListFragment;
import com.wellatia.main.view.canvas.CanvasRoomListActivity;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

/**
 * Lists the visible rooms of one type for the current event. mode selects the room type and also
 * how counts and clicks behave: 1 and 3 are discussion rooms, 2 is canvas rooms.
 */
public class DiscussionRoomAdapter extends BaseListAdapter<Room> {
    private Activity activity = null;
    private int mode = 0;

    public DiscussionRoomAdapter(Activity activity, int mode) {
        super(activity);
        this.activity = activity;
        this.mode = mode;
        // Loads rooms straight away, so the list is filled on creation.
        refresh();
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.segment_discussion_room;
    }

    @Override
    protected long idOf(Room item) {
        // The room id is the stable key for each row.
        return item.getId();
    }

    @Override
    protected ViewHolder createViewHolder(View convertView, int position) {
        RoomViewHolder holder = new RoomViewHolder();
        holder.roomNameView = (CTextView) convertView.findViewById(R.id.roomName);
        holder.roomDescriptionView = (CTextView) convertView.findViewById(R.id.roomDescription);
        holder.roomMessageNumberView = (CTextView) convertView.findViewById(R.id.roomMessageNumber);
        // The count text uses the third brand colour, set once per holder.
        holder.roomMessageNumberView.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor3")));
        return holder;
    }

    @Override
    protected List<Room> loadItems(List<Room> list) {
        // Rooms must have Type equal to mode, Hidden 0, and the current event's id, and they are
        // ordered by DisplayOrder.
        return DaoHolder.daoSession.getCDRoomDao().queryBuilder().where(CDRoomDao.Properties.Type.eq(mode),
                        new WhereCondition[]{CDRoomDao.Properties.Hidden.eq(0),
                        CDRoomDao.Properties.InstanceId.eq(AppState.eventId)})
                .orderAsc(new Property[]{CDRoomDao.Properties.DisplayOrder})
                .list();
    }

    @Override
    public void refresh() {
        super.refresh();
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(List<Room> list, int position, View convertView, final Room item, ViewHolder vh) {
        RoomViewHolder holder = (RoomViewHolder) vh;

        holder.roomNameView.setText(item.getRoomName());

        // Only unread, approved messages (userRead 0, approvalStatus 1) in this room are counted.
        ArrayList<Message> messages = (ArrayList<Message>) DaoHolder.daoSession.getCDMessageDao().queryBuilder().
                where(CDMessageDao.Properties.RoomId.eq(item.getId()), new WhereCondition[]{CDMessageDao.Properties.UserRead.eq(0),CDMessageDao.Properties.ApprovalStatus.eq(1)}).orderDesc(CDMessageDao.Properties.TimestampCreated).list();
        int messageNumber = 0;
        int commentNumber = 0;
        // Unread, approved canvases in this room; this count is used only in mode 2.
        int canvasNumber = (int) DaoHolder.daoSession.getCDCanvasDao().queryBuilder().where(CDCanvasDao.Properties.roomId.eq(item.getId()),new WhereCondition[]{CDCanvasDao.Properties.userRead.eq(0),CDCanvasDao.Properties.approvalStatus.eq(1)}).count();

        // Top-level messages have parentId 0 and everything else counts as a comment. For example,
        // 2 posts and 3 replies give 2 messages and 3 comments.
        for(int i=0;i<messages.size();i++){
            if(messages.get(i).getParentId()==0){
                messageNumber++;
            }
            else{
                commentNumber++;
            }
        }

        // Hidden by default, so a recycled row shows no stale count when nothing applies.
        holder.roomMessageNumberView.setVisibility(View.GONE);

        if(mode == 1||mode == 3) {// modes 1 and 3 show discussion rooms, mode 2 shows canvas rooms
            String text = "";

            {
                // The message count is left out for closed rooms. Comments are left out when they
                // are disallowed globally or for this room. The comma appears only when both parts
                // are present, as in "2 messages, 3 comments".
                if (messageNumber > 0 && item.getClosed() == 0)
                    text += activity.getResources().getQuantityString(R.plurals.discussion_message_number, messageNumber, messageNumber);
                if (!CommonUtils.isOptionEnabled("option_disallowcomment") && item.getNoComment() == 0){
                    if (messageNumber > 0 && item.getClosed() == 0 && commentNumber > 0)
                        text += ", ";
                    if (commentNumber > 0)
                        text += activity.getResources().getQuantityString(R.plurals.discussion_comment_number, commentNumber, commentNumber);
                }
                // Quiet discussion mode hides the count even when there is text.
                if(!"".equals(text)&&!CommonUtils.isOptionEnabled("option_ipad_quietdiscussion")){
                    holder.roomMessageNumberView.setText(text);
                    holder.roomMessageNumberView.setVisibility(View.VISIBLE);
                }else
                    holder.roomMessageNumberView.setVisibility(View.GONE);
            }

        } else if (mode == 2) {
            String text = "";
            if(canvasNumber > 0)
                text += activity.getResources().getQuantityString(R.plurals.canvas_new_number, canvasNumber, canvasNumber);
            if(!"".equals(text)){
                holder.roomMessageNumberView.setText(text);
                holder.roomMessageNumberView.setVisibility(View.VISIBLE);
            }else
                holder.roomMessageNumberView.setVisibility(View.GONE);
        }

        // Only the empty string hides the description.
        if(!"".equals(item.getRoomDescription())) {
            holder.roomDescriptionView.setText(item.getRoomDescription());
            holder.roomDescriptionView.setVisibility(View.VISIBLE);
        } else
            holder.roomDescriptionView.setVisibility(View.GONE);

        if(mode == 1||mode == 3){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is built first so the password path can reuse its roomid and name
                    // extras after redirecting it to PasswordActivity.
                    Intent discussionIntent = new Intent(AppState.appContext, RoomActivity.class);
                    discussionIntent.putExtra("roomid", item.getId().intValue());
                    discussionIntent.putExtra("name", item.getRoomName());

                    // An empty password opens the room directly. Any other password goes through
                    // PasswordActivity with the discussion module's name, using request code
                    // 31630.
                    if("".equals(item.getPassword())) {
                        if(CommonUtils.usesTabBarMode()) {
                            DiscussionFragment discussionFragment = DiscussionFragment.newInstance(item.getId());
                            ((TabFragmentActivity)activity).replaceCurrentFragment(discussionFragment);
                        } else {
                            DiscussionFragment discussionFragment = DiscussionFragment.newInstance(item.getId());
                            FragmentTransaction transaction = ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction();
                            // Back returns to the room list.
                            transaction.addToBackStack(null);
                            transaction.replace(R.id.layout_main_new, discussionFragment).commit();
                        }
                    } else {
                        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(
                                CDModuleDao.Properties.InstanceId.eq(AppState.eventId),
                                new WhereCondition[]{CDModuleDao.Properties.Activated.eq(1),
                                CDModuleDao.Properties.SettingName.eq("ipad_module_discussion")}
                        ).limit(1).unique();
                        discussionIntent.putExtra("password", item.getPassword());
                        discussionIntent.putExtra("settingName", "ipad_module_discussion");
                        discussionIntent.putExtra("moduleName", module.getModuleName());
                        discussionIntent.putExtra("id", item.getId().intValue());
                        discussionIntent.setClass(AppState.appContext, PasswordActivity.class);
                        activity.startActivityForResult(discussionIntent, 31630);
                    }
                }
            });
        }
        else if(mode == 2){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Canvas rooms open the canvas list for this room's id and name, either in the
                    // current tab or on the back stack of CanvasRoomListActivity.
                    if (CommonUtils.usesTabBarMode()) {
                        Fragment canvasFragment = CanvasListFragment.newInstance();
                        Bundle canvasBundle = new Bundle();
                        canvasBundle.putInt("roomid", item.getId().intValue());
                        canvasBundle.putString("name", item.getRoomName());
                        canvasFragment.setArguments(canvasBundle);
                        ((TabFragmentActivity) activity).replaceCurrentFragment(canvasFragment);
                    } else {
                        Fragment canvasFragment = CanvasListFragment.newInstance();
                        Bundle canvasBundle = new Bundle();
                        canvasBundle.putInt("roomid", item.getId().intValue());
                        canvasBundle.putString("name", item.getRoomName());
                        canvasFragment.setArguments(canvasBundle);
                        android.support.v4.app.FragmentTransaction transaction = ((CanvasRoomListActivity) activity).getSupportFragmentManager().beginTransaction();
                        transaction.addToBackStack(null);
                        transaction.replace(R.id.layout_main_new, canvasFragment).commit();
                    }
                }
            });
        }
    }

    static class RoomViewHolder extends ViewHolder {
        TextView roomNameView;
        TextView roomDescriptionView;
        TextView roomMessageNumberView;
    }
}
