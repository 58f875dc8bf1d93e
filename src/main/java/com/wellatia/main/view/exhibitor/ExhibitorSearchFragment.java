/*
 * Lists the current event's exhibitors and narrows the list as the user types. Each keystroke asks
 * getFilter for a new Filter, which first reloads the exhibitor list into a shared field. It then
 * matches the lowercased text against each name and description, and swaps the adapter's items for
 * the matches. The cancel button clears the box, resets the items from a fresh query and hides the
 * keyboard. Tapping a row opens the detail activity with that exhibitor's id.
 */
package com.wellatia.main.view.exhibitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.CDExhibitorDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Exhibitor;
import com.wellatia.main.Module;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorSearchFragment extends TitledFragment {
    /**
     * The list the filter scans; getFilter reassigns it on each call, so it reflects the database
     * as of the latest keystroke.
     */
    private ArrayList<Exhibitor> exhibitors;
    /**
     * Read by the cancel listener and by getFilter; it is assigned in onCreateView before either
     * can run.
     */
    ExhibitorAdapter adapter;

    public static ExhibitorSearchFragment newInstance() {
        return new ExhibitorSearchFragment();
    }

    @Override
    protected String setTitle() {
        // The title is the exhibitor module's name for the current event; with no such module row
        // it is empty.
        Module module = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(AppState.eventId), CDModuleDao.Properties.SettingName.eq("ipad_module_exhibitor")).limit(1).unique();
        return module == null ? "" : module.getModuleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exhibitor, null);

        final AutoCompleteTextView searchBox = view.findViewById(R.id.searchBox);
        Button button = view.findViewById(R.id.cancelSearchButton);
        // The adapter's constructor calls refresh() at once.
        adapter = new ExhibitorAdapter(getActivity());
        exhibitors = (ArrayList<Exhibitor>) DaoHolder.daoSession.getCDExhibitorDao().queryBuilder().where(CDExhibitorDao.Properties.InstanceId.eq(AppState.eventId)).list();
        ((ListView) view.findViewById(R.id.exhibitor_listView)).setAdapter(adapter);
        ((ListView) view.findViewById(R.id.exhibitor_listView)).setDivider(null);
        ((ListView) view.findViewById(R.id.exhibitor_listView)).setDividerHeight(0);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setText("");
                // The reset query has no ordering, unlike loadItems, which sorts by name, so the
                // order after cancel may differ from the first list.
                adapter.items = DaoHolder.daoSession.getCDExhibitorDao().queryBuilder().where(CDExhibitorDao.Properties.InstanceId.eq(AppState.eventId)).list();
                adapter.notifyDataSetChanged();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            }

        });
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts a new filter pass. Android's Filter runs
                // performFiltering off the main thread and publishResults on it.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    private class ExhibitorAdapter extends BaseListAdapter<Exhibitor> implements Filterable {

        public ExhibitorAdapter(Activity context) {
            super(context);
            refresh();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.segment_exhibitor;
        }

        @Override
        protected long idOf(Exhibitor item) {
            // Row ids are the exhibitor's own id, the same value the click handler sends as "id".
            return item.getId();
        }

        @Override
        protected ViewHolder createViewHolder(View view, int position) {
            ExhibitorViewHolder holder = new ExhibitorViewHolder();
            holder.logo = (ImageView) view.findViewById(R.id.logo);
            holder.nameView = (TextView) view.findViewById(R.id.exhibitor_Name);
            holder.boothNameView = (TextView) view.findViewById(R.id.exhibitor_boothnmame);
            holder.descriptionView = view.findViewById(R.id.exhibitor_description);
            holder.imageInfoView = view.findViewById(R.id.imgInfo);
            return holder;
        }

        @Override
        protected List<Exhibitor> loadItems(List<Exhibitor> unfiltered) {
            // The unfiltered argument is not used; the result is always the current event's
            // exhibitors sorted by name in ascending order.
            List<Exhibitor> exhibitor = DaoHolder.daoSession.getCDExhibitorDao().queryBuilder().where(CDExhibitorDao.Properties.InstanceId.eq(AppState.eventId)).orderAsc(CDExhibitorDao.Properties.Name).list();
            return exhibitor;
        }

        @Override
        protected void bindView(List<Exhibitor> items, int position, View view, final Exhibitor item, ViewHolder viewHolder) {
            ExhibitorViewHolder holder = (ExhibitorViewHolder) viewHolder;

            holder.nameView.setText(item.getName());

            String boothName = item.getBoothName();
            // Only an exact empty string hides the booth name; null takes the visible branch.
            if ("".equals(boothName)) {
                holder.boothNameView.setVisibility(View.GONE);
            } else {
                holder.boothNameView.setText(boothName);
                holder.boothNameView.setVisibility(View.VISIBLE);
            }

            String description = item.getDescription();
            if ("".equals(description)) {
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                // The description is stored as HTML; fromHtml turns it into styled text, and
                // toString keeps only its plain characters.
                holder.descriptionView.setText(Html.fromHtml(description).toString());
                holder.descriptionView.setVisibility(View.VISIBLE);
            }

            String imageUrl = item.getLogo();
            if ("".equals(imageUrl)) {
                holder.logo.setVisibility(View.GONE);
            } else {
                holder.logo.setVisibility(View.VISIBLE);
                ImageUtil.displayBannerImage(imageUrl, holder.logo);
            }


            // The listener is set on every bind and captures the item, so a reused row view opens
            // the exhibitor it currently shows.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ExhibitorDetailActivity.class);
                    intent.putExtra("id", item.getId().intValue());
                    startActivity(intent);
                }
            });
        }

        /**
         * Holds a row's views so bindView does not look them up again.
         */
        private class ExhibitorViewHolder extends ViewHolder{
            ImageView logo;
            TextView nameView;
            TextView boothNameView;
            CTextView descriptionView;
            View imageInfoView;
        }

        @Override
        public Filter getFilter() {
            // This runs before a Filter is returned, so each keystroke costs one query and one
            // adapter notification.
            exhibitors = (ArrayList<Exhibitor>) DaoHolder.daoSession.getCDExhibitorDao().queryBuilder().where(CDExhibitorDao.Properties.InstanceId.eq(AppState.eventId)).list();
            adapter.notifyDataSetChanged();
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults oReturn = new FilterResults();
                    List<Exhibitor> results = new ArrayList<>();
                    // Example: typing "Tea" gives "tea", which matches an exhibitor named "Green
                    // Tea Co" or one with "tea" in its description. Empty text matches every item,
                    // because contains("") is true.
                    String filter = constraint.toString().toLowerCase();
                    for (Exhibitor item : exhibitors) {
                        if (item.getName().toLowerCase().contains(filter.toString()) || item.getDescription().toLowerCase().contains(filter.toString())) {
                            results.add(item);
                        }
                    }
                    // publishResults reads these values back to replace the adapter's items.
                    oReturn.count = results.size();
                    oReturn.values = results;
                    return oReturn;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Matches keep the order of the exhibitors field, which comes from an
                    // unordered query.
                    ExhibitorAdapter.this.items = (List<Exhibitor>) results.values;
                    ExhibitorAdapter.this.notifyDataSetChanged();
                }
            };
        }
    }
}
