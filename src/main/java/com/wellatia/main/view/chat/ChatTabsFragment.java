/*
 * Lists the chat channels the current user takes part in, read from the local greenDAO database,
 * with two tab buttons that switch the adapter between channel types 1 and 2. The adapter reloads
 * on every resume and, between onStart and onStop, on each CHANNEL_UPDATE broadcast, so channels
 * that changed while the screen was stopped still appear when it returns. The join, new-chat and
 * create buttons only launch other activities, and their changes come back through the broadcast
 * or the next resume. The page title is the event's chat module name.
 */
package com.wellatia.main.view.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.CDChatChannel;
import com.wellatia.main.CDChatChannelDao;
import com.wellatia.main.CDChatParticipantDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.ChatParticipant;
import com.wellatia.main.Module;
import com.wellatia.main.Profile;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The user's chat channels in two tabs, group channels (type 1) and private chats (type 2), with
 * buttons to join a channel, start a private chat and create a channel.
 */
public class ChatTabsFragment extends TitledFragment {
    private View rootView;
    private UserChannelAdapter adapter;

    public static ChatTabsFragment newInstance(int level) {
        ChatTabsFragment fragment = new ChatTabsFragment();
        Bundle args = new Bundle();
        args.putInt("level", level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chattabs, container, false);

        // Created before the tab listeners, which call into it.
        adapter = new UserChannelAdapter(getActivity());
        ((ListView) rootView.findViewById(R.id.lv_chattabs_channels)).setAdapter(adapter);

        final View channelsTab = rootView.findViewById(R.id.button_chattabs_channels);
        final View privateTab = rootView.findViewById(R.id.button_chattabs_private);
        // Matches the adapter's starting type 1. Both buttons' selected states are set by hand,
        // since nothing links the two buttons.
        channelsTab.setSelected(true);
        channelsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelsTab.setSelected(true);
                privateTab.setSelected(false);
                // setChannelType reloads at once, so the list switches without waiting for a
                // resume.
                adapter.setChannelType(1);
            }
        });
        privateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelsTab.setSelected(false);
                privateTab.setSelected(true);
                adapter.setChannelType(2);
            }
        });

        // ChannelJoinActivity lists public channels for type 1 and people to chat with otherwise.
        rootView.findViewById(R.id.button_chattabs_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChannelJoinActivity.class).putExtra("channelType", 1));
            }
        });
        rootView.findViewById(R.id.button_chattabs_newchat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChannelJoinActivity.class).putExtra("channelType", 2));
            }
        });
        rootView.findViewById(R.id.button_chattabs_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChannelCreateActivity.class));
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers changes made while the fragment was stopped, when no receiver was registered.
        adapter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Joined, created, left, deleted and invited channels arrive as CHANNEL_UPDATE.
        BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.CHANNEL_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.refresh();
            }
        });
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so no refresh reaches a stopped fragment; the
        // registration is keyed by this fragment, as in onStart.
        BroadcastHelper.unregisterReceiver(this);
        super.onStop();
    }

    @Override
    protected String setTitle() {
        // Looks up the current event's chat module by its setting name. limit(1) keeps unique() to
        // one row, and a missing module gives an empty title.
        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId), CDModuleDao.Properties.SettingName.eq("ipad_module_chat"))
                .limit(1)
                .unique();
        return (module == null ? "" : module.getModuleName());
    }

    /**
     * Channels of one type in which the current user is a participant (status 1, 2 or 3, as
     * ChatUserAdapter lists members); a tap opens the channel in ChatMainActivity.
     */
    private static class UserChannelAdapter extends BaseListAdapter<CDChatChannel> {
        /**
         * Starts at 1 to match the channels tab, which onCreateView selects first.
         */
        private int channelType = 1;

        UserChannelAdapter(Activity activity) {
            super(activity);
            // Loads in the constructor, so the list has rows before the first resume.
            refresh();
        }

        void setChannelType(int channelType) {
            this.channelType = channelType;
            refresh();
        }

        @Override
        public void refresh() {
            super.refresh();
            // notifyDataSetChanged follows the base refresh so the ListView redraws. The
            // constructor, setChannelType, onResume and the broadcast all come through here.
            notifyDataSetChanged();
        }

        @Override
        protected long idOf(CDChatChannel item) {
            return item.getId();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.segment_chatuser;
        }

        @Override
        protected ViewHolder createViewHolder(View row, int position) {
            ChannelViewHolder holder = new ChannelViewHolder();
            holder.nameView = (CTextView) row.findViewById(R.id.name);
            holder.descView = (CTextView) row.findViewById(R.id.desc);
            return holder;
        }

        @Override
        protected List<CDChatChannel> loadItems(List<CDChatChannel> list) {
            // Step one collects the current user's participant rows with status 1, 2 or 3 and
            // gathers their channel ids.
            QueryBuilder<ChatParticipant> qb = DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder();
            List<ChatParticipant> participants = qb.where(CDChatParticipantDao.Properties.UserId.eq(AppState.userId),
                    qb.or(CDChatParticipantDao.Properties.Status.eq(1), CDChatParticipantDao.Properties.Status.eq(2),
                            CDChatParticipantDao.Properties.Status.eq(3))).list();

            List<Integer> channelIds = new ArrayList<>();
            for (ChatParticipant p : participants) {
                channelIds.add(p.getChannelId());
            }
            // With no membership, this returns an empty list without querying channels with an
            // empty in() set.
            if (channelIds.isEmpty()) {
                return Collections.emptyList();
            }

            // Step two keeps the channels among those ids that have the chosen type, ordered by
            // name. A channel id that appears in two participant rows still gives one channel row,
            // because in() only tests membership.
            return DaoHolder.daoSession.getCDChatChannelDao().queryBuilder()
                    .where(CDChatChannelDao.Properties.channelId.in(channelIds), CDChatChannelDao.Properties.type.eq(channelType))
                    .orderAsc(CDChatChannelDao.Properties.name)
                    .list();
        }

        @Override
        protected void bindView(List<CDChatChannel> list, int position, View row, final CDChatChannel item, ViewHolder h) {
            ChannelViewHolder holder = (ChannelViewHolder) h;

            // A private chat is named after the other person in it.
            String name = item.getName();
            if (item.getType() == 2) {
                // The other person is userId2 when the current user is userId, and userId
                // otherwise; without a stored profile, the channel's own name stays.
                int otherId = (item.getUserId() == AppState.userId) ? item.getUserId2() : item.getUserId();
                Profile other = DaoHolder.daoSession.getCDProfileDao().queryBuilder()
                        .where(CDProfileDao.Properties.UserId.eq(otherId)).limit(1).unique();
                if (other != null) {
                    name = other.getName();
                }
            }
            holder.nameView.setText(name);

            // Rows are reused, so the topic view is hidden again when a channel has no topic; null
            // and empty both count as no topic.
            if (item.getTopic() != null && !item.getTopic().isEmpty()) {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(item.getTopic());
            } else {
                holder.descView.setVisibility(View.GONE);
            }

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ChatMainActivity.class);
                    // Passed as an int extra under "channelId".
                    intent.putExtra("channelId", item.getChannelId().intValue());
                    activity.startActivity(intent);
                }
            });
        }

        private static class ChannelViewHolder extends ViewHolder {
            /**
             * Declared as TextView; createViewHolder fills them with CTextView casts.
             */
            TextView nameView, descView;
        }
    }
}
