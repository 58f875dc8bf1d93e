/*
 * Supplies the current event's quizzes, in display order, to a list and binds each row's title and
 * description. Tapping a row opens StartQuizFragment for that quiz's id. In tab-bar mode this goes
 * through TabFragmentActivity; otherwise it replaces the main layout and adds the change to the
 * back stack.
 */
package com.wellatia.main.view.quiz;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.wellatia.main.CDQuizDao;
import com.wellatia.main.Quiz;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the quizzes
 *
 */
public class RoomListAdapter extends BaseListAdapter<Quiz> {
    /**
     * Caches the two text views per row so binding does not search the view tree again.
     */
    public static class RoomViewHolder extends ViewHolder {
        TextView nameView;
        TextView descriptionView;
    }

    private Activity hostActivity = null;
    private ArrayList<Quiz> rooms = null;
    /**
     * Passed to StartQuizFragment.newInstance on every click.
     */
    int fragmentMode;

    public RoomListAdapter(Activity activityInstance) {
        super(activityInstance);
        refresh();
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.segment_discussion_room;
    }

    @Override
    protected long idOf(Quiz user) {
        // The stable row id is the entity id, not the quiz id.
        return user.getId();
    }

    @Override
    protected ViewHolder createViewHolder(View view, int type) {
        RoomViewHolder holder = new RoomViewHolder();
        // The views are cast to CTextView, so the row layout must use that class for both ids.
        holder.nameView = (CTextView) view.findViewById(R.id.roomName);
        holder.descriptionView = (CTextView) view.findViewById(R.id.roomDescription);
        return holder;
    }

    @Override
    protected List<Quiz> loadItems(List<Quiz> vals) {
        // The incoming list is ignored; every load is a fresh query.
        return DaoHolder.daoSession.getCDQuizDao().queryBuilder()
                .where(CDQuizDao.Properties.InstanceId.eq(AppState.eventId))
                .orderAsc(CDQuizDao.Properties.DisplayOrder)
                .list();
    }

    @Override
    protected void bindView(List<Quiz> page, int position, View view, final Quiz room,
                            ViewHolder rvh) {
        final RoomViewHolder holder = (RoomViewHolder)rvh;
        holder.nameView.setText(room.getTitle());
        holder.descriptionView.setText(room.getDescription());
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In tab-bar mode the host must be a TabFragmentActivity; the early return skips
                // the transaction path.
                if(CommonUtils.usesTabBarMode()) {
                    Fragment fragment = StartQuizFragment.newInstance(fragmentMode);
                    Bundle arguments = new Bundle();
                    // Passes the quiz id, not the entity id, under "id".
                    arguments.putInt("id", room.getQuizId());
                    fragment.setArguments(arguments);
                    ((TabFragmentActivity) activity).replaceCurrentFragment(fragment);
                    return;
                }

                Fragment fragment = StartQuizFragment.newInstance(fragmentMode);
                Bundle arguments = new Bundle();
                arguments.putInt("id", room.getQuizId());
                fragment.setArguments(arguments);
                FragmentTransaction ft = ((BaseActivity) activity).getSupportFragmentManager().beginTransaction();
                // Adding to the back stack lets back return to the quiz list.
                ft.addToBackStack(null);
                ft.replace(R.id.layout_main_new, fragment).commit();
            }
        });
    }
}
