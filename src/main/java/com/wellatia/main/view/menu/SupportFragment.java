/*
 * Builds a support screen from one layout. onCreateView inflates the layout and fills in a help
 * message. It then fills a details line formatted from the app's version name, AppState.userId and
 * AppState.eventId. setTitle supplies the title string resource.
 */
package com.wellatia.main.view.menu;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.main.config.AppState;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

/**
 * SupportFragment.
 * Description: Plain support screen: a help text and the app version, user and event to quote.
 */
public class SupportFragment extends TitledFragment {

    /**
     * The arguments bundle is empty, but it is set anyway so that getArguments() returns a bundle
     * rather than null.
     */
    public static SupportFragment newInstance() {
        Bundle args = new Bundle();
        SupportFragment fragment = new SupportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_support, container, false);

        // Stays empty when the package lookup fails, so the details line is still formatted, just
        // with an empty version.
        String version = "";
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ((TextView) rootView.findViewById(R.id.text_support_message)).setText(getString(R.string.support_message));
        ((TextView) rootView.findViewById(R.id.text_support_details)).setText(
                getString(R.string.support_details, version, AppState.userId, AppState.eventId));
        return rootView;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.support_title);
    }
}
