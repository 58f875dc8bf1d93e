/*
 * Supplies the pages shown by the agenda day pager. newInstance stores the caller's bundle as
 * arguments, and onCreateView inflates the day layout without reading them.
 */
package com.wellatia.main.view.agenda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.v5.iwf2017.R;

public class AgendaDayFragment extends Fragment {
    public static AgendaDayFragment newInstance(Bundle args) {
        AgendaDayFragment dayFragment = new AgendaDayFragment();
        dayFragment.setArguments(args);
        return dayFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the container passed in is ignored here.
        return inflater.inflate(R.layout.fragment_agenda_day, null);
    }
}
