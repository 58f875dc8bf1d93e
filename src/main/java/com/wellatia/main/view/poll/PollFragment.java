/*
 * Fragment that lists poll questions through PollQuestionAdapter, used both for the regular poll
 * list and for a single live poll. The factory methods put the mode into the arguments:
 * newLiveInstance adds a poll id and a live flag, which onCreateView passes to the adapter as its
 * filter. The regular list listens for the live-poll broadcast and reloads when a live vote is
 * submitted, swapping between the list and an empty placeholder. The receiver is dropped together
 * with the view.
 */
package com.wellatia.main.view.poll;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Module;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.io.File;

import org.greenrobot.greendao.query.WhereCondition;

public class PollFragment extends TitledFragment {

    private static String TAG = "PollQuestionListActivity";
    private PollQuestionAdapter adapter;
    File cacheDir;

    private View rootView;

    public static PollFragment newInstance(int num, File cacheDir) {
        PollFragment f = new PollFragment();
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);
        f.cacheDir = cacheDir;
        return f;
    }

    static PollFragment newLiveInstance(int pollId, File cacheDir, Bundle args) {
        PollFragment f = new PollFragment();
        // Supply poll id and live flag as arguments.
        Bundle args2 = new Bundle();
        args2.putInt("id", pollId);
        args2.putString("live", "true");
        // Keys in args overwrite those set above. LivePollActivity passes the same id, so the id
        // stays as given.
        args2.putAll(args); // Combine two bundles together
        f.setArguments(args2);
        f.cacheDir = cacheDir;
        return f;
    }

    @SuppressLint("ResourceAsColor")
	private void refreshEmptyState() {
        adapter.refresh();
        if (adapter.getCount() < 1) {
            rootView.findViewById(R.id.poll_default).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.poll_question).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.poll_default).setVisibility(View.GONE);
            rootView.findViewById(R.id.poll_question).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Non-null only for live instances, and the adapter treats a non-null value as live mode.
        String live = getArguments().getString("live");

        // Defaults to 0 for the regular list, which makes the adapter load every active poll of
        // the event.
        int pollId = getArguments().getInt("id", 0);
        adapter = new PollQuestionAdapter(getActivity(), live, pollId);

        rootView = inflater.inflate(R.layout.activity_poll, container, false);
        ((ListView) rootView.findViewById(R.id.poll_question)).setAdapter(adapter);

        // Only the regular poll list follows live poll broadcasts
        if (getArguments().getString("live") == null) {
            BroadcastHelper.registerReceiver(this, BroadcastHelper.BroadcastAction.POLL_LIVE, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                	// Skips the refresh when the fragment is no longer attached to an activity,
                	// since its views should not be updated then.
                	if (getActivity() != null)
                		refreshEmptyState();
                }
            });
        }


        refreshEmptyState();

        return rootView;

    }

    @Override
    public void onDestroyView() {
        // Receivers registered for this fragment are dropped with its view; onCreateView
        // registers them again.
        BroadcastHelper.unregisterReceiver(this);
        super.onDestroyView();
    }

    @Override
    protected String setTitle() {
        // Uses the name of the current event's poll module as the title, or an empty title when no
        // such module is stored.
        Module mod = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId),
                        new WhereCondition[]{CDModuleDao.Properties.SettingName.eq("ipad_module_poll")})
                .limit(1)
                .unique();
        return mod == null ? "" : mod.getModuleName();
    }
}
