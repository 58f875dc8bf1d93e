/*
 * Lists the quizzes of the current event through RoomListAdapter. When exactly one quiz exists,
 * direct opening is enabled and tab-bar mode is off, it replaces itself at once with that quiz's
 * StartQuizFragment. The screen title is the module name for the quiz setting of the event.
 */
package com.wellatia.main.view.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDQuizDao;
import com.wellatia.main.Module;
import com.wellatia.main.Quiz;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

public class QuizRoomFragment extends TitledFragment {

    private int position;

    public static QuizRoomFragment newInstance(int position) {
        QuizRoomFragment f = new QuizRoomFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called to create user interface
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // Inflate the layout from XML
        ListView mListView;
        // Reuses the discussion room layout and list id for the quiz list.
        View v = inflater.inflate(R.layout.activity_discussion_room, null);
        mListView = (ListView) v.findViewById(R.id.discussion_room_list);
        // The adapter runs its own query for the rows.
        mListView.setAdapter(new RoomListAdapter(getActivity()));

        // Same filter and order as the adapter's loadItems, used here only to count quizzes.
        ArrayList<Quiz> rooms = (ArrayList<Quiz>) DaoHolder.daoSession.getCDQuizDao().queryBuilder()
                .where(CDQuizDao.Properties.InstanceId.eq(AppState.eventId))
                .orderAsc(CDQuizDao.Properties.DisplayOrder)
                .list();
        //If there is only 1 quiz, it will go directly to the quiz
        if(rooms.size() == 1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect") && !CommonUtils.usesTabBarMode()) {
            Quiz room = rooms.get(0);
            Fragment fragment = StartQuizFragment.newInstance(position);
            Bundle arguments = new Bundle();
            arguments.putInt("id", room.getId().intValue());
            fragment.setArguments(arguments);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The replace is not added to the back stack, so back does not return to this list.
            ft.replace(R.id.layout_main_new, fragment).commit();

        }
        return v;
    }

    @Override
    protected String setTitle() {

        // Looks up the module row whose setting name marks the quiz module for the current event.
        Module m = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId), CDModuleDao.Properties.SettingName.eq("ipad_module_quiz"))
                .limit(1)
                .unique();
        // Gives an empty title when no such module exists.
        return m == null ? "" : m.getModuleName();
    }
}
