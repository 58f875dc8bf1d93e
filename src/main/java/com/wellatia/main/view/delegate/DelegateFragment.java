package com.wellatia.main.view.delegate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.main.CDDelegate;
import com.wellatia.main.CDDelegateDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Module;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * DelegateFragment shows a list of delegates from the delegate table
 * in the local database. The list is reloaded on every resume.
 */
public class DelegateFragment extends TitledFragment {
    // Root view of the fragment
    private View rootView;

    /**
     * Arguments are an empty bundle, so the fragment needs no input and reads everything it shows
     * from AppState and the database.
     */
    public static DelegateFragment newInstance() {
        Bundle bundle = new Bundle();
        DelegateFragment fragment = new DelegateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Initialize the recycler view layout
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_delegate);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppState.appContext, LinearLayoutManager.VERTICAL, false));

        // Turns off nested scrolling so an enclosing scrolling parent moves the list; below
        // Lollipop the default is left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setNestedScrollingEnabled(false);
        }


    }

    /**
     * Initialize the RecyclerView Adapter and pass in a list of delegates
     */
    private void bindAdapter() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_delegate);

        // The first resume creates the adapter, whose constructor loads the rows. Later resumes
        // reuse it and reload, so the list picks up database changes made while paused.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new DelegateAdapter());
        } else {
            ((DelegateAdapter) recyclerView.getAdapter()).loadDelegates();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_delegate,null);
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a new LinearLayoutManager is installed each time before the
        // adapter is bound.
        setupRecyclerView();
        bindAdapter();

    }

    /**
     * Set title from the name of the delegate module in the modules table
     *
     * @return title
     */
    @Override
    protected String setTitle() {
        // The title comes from the module row for the current event whose setting name is
        // ipad_module_delegate.
        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId), new WhereCondition[]{CDModuleDao.Properties.SettingName.eq("ipad_module_delegate")})
                .limit(1)
                .unique();
        // With no matching module the title is empty, never null.
        return (module == null ? "" : module.getModuleName());
    }

    /**
     * A class that contains the view for each segment of delegate
     */
    private class DelegateViewHolder extends RecyclerView.ViewHolder {
        // Text views
        public TextView nameView;
        public TextView companyView;
        public TextView emailView;
        public View emailLayout;

        public DelegateViewHolder(View itemView) {
            super(itemView);

            // The item layout must supply CTextView views for these ids, or the casts throw.
            nameView = (CTextView) itemView.findViewById(R.id.text_delegate_name);
            companyView = (CTextView) itemView.findViewById(R.id.text_delegate_company);
            emailView = (CTextView) itemView.findViewById(R.id.text_delegate_email);
            emailLayout = itemView.findViewById(R.id.layout_delegate_email);
        }
    }

    /**
     * A class that apply the delegate segment according to their layout
     */
    private class DelegateAdapter extends RecyclerView.Adapter<DelegateViewHolder> {
        // List of delegates
        List<CDDelegate> delegates;

        public DelegateAdapter() {
            // Loading in the constructor means getItemCount never sees a null list.
            loadDelegates();
        }

        @Override
        public DelegateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.segment_delegate_card, parent, false);
            DelegateViewHolder vh = new DelegateViewHolder(v);
            return vh;
        }

        /**
         * Load delegates from the local database
         */
        public void loadDelegates() {
            // Replaces the whole list for the current event id and redraws every row; there is no
            // per-item change tracking.
            delegates = DaoHolder.daoSession.getCDDelegateDao()
                    .queryBuilder()
                    .where(CDDelegateDao.Properties.InstanceId.eq(AppState.eventId))
                    .orderAsc(CDDelegateDao.Properties.DisplayOrder)
                    .list();

            notifyDataSetChanged();
        }

        /**
         * Bind a delegate to its segment
         */
        @Override
        public void onBindViewHolder(DelegateViewHolder holder, int position) {
            // A null name is treated as empty, because concat throws on a null receiver or argument.
            // An empty last name leaves a trailing space, e.g. "Jo" and "" give "Jo ".
            final CDDelegate delegate = delegates.get(position);

            // name
            String name = (delegate.getFirstName() == null ? "" : delegate.getFirstName())
                    .concat(" ")
                    .concat(delegate.getLastName() == null ? "" : delegate.getLastName());
            holder.nameView.setText(name);

            // company
            holder.companyView.setText(delegate.getCompany());

            // Null or empty email hides the whole email row. The else branch sets VISIBLE
            // explicitly because holders are recycled from rows that may have been hidden.
            if (delegate.getEmail() == null || delegate.getEmail().isEmpty()) {
                holder.emailLayout.setVisibility(View.GONE);
            } else {
                holder.emailLayout.setVisibility(View.VISIBLE);
                holder.emailView.setText(delegate.getEmail());

                // The listener is only set when an email exists; a hidden row keeps any old
                // listener but cannot be tapped while GONE.
                holder.emailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:".concat(delegate.getEmail()))); // only email apps should handle this
                        intent.putExtra(Intent.EXTRA_EMAIL, delegate.getEmail());
                        try {
                            // When no app handles mailto, the exception is logged and the tap does
                            // nothing.
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return delegates.size();
        }
    }
}
