/*
 * Shows a feed list in the dashboard's layout with pull-to-refresh turned off, using a FeedAdapter
 * built with its second argument true. It supplies its title to TitledFragment through setTitle.
 */
package com.wellatia.main.view.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.main.config.AppState;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

public class NotificationFragment extends TitledFragment {

    public static NotificationFragment newInstance() {
        Bundle args = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_navigation, container,
                false);
        RecyclerView rv = ((RecyclerView) rootView.findViewById(R.id.feed_lv));
        LinearLayoutManager llm = new LinearLayoutManager(AppState.appContext, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(llm);
        View swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        // Disabled because no refresh listener is attached here, so a pull gesture does nothing.
        swipeRefresh.setEnabled(false);
        // The same FeedAdapter class as the dashboard, constructed with the extra true argument
        // and no headers.
        rv.setAdapter(new FeedAdapter(getActivity(), true));
        return rootView;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.notificaton_fragment_title);
    }
}
