/*
 * Generic list adapter that leaves layouts, view holders, binding, ids and data loading to
 * subclasses. getView inflates a row only when none is recycled, storing its holder in the row's
 * tag so later reuse skips the lookups. refresh swaps in whatever loadItems returns. It does not
 * notify the list, so callers must call notifyDataSetChanged afterwards to redraw.
 */
package com.wellatia.main.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Activity activity;
    public List<T> items;

    public BaseListAdapter(Activity activity) {
        this.activity = activity;
    }

    public static class ViewHolder {
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing before the first refresh. getItem
        // and getItemId assume the position lies inside items.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return idOf(items.get(position));
    }

    protected abstract long idOf(T item);

    protected abstract int getLayoutId(int position);

    protected abstract ViewHolder createViewHolder(View row, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();

            row = inflater.inflate(getLayoutId(position), null);
            holder = createViewHolder(row, position);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }

        T item = items.get(position);
        bindView(items, position, row, item, holder);

        return row;
    }

    protected abstract List<T> loadItems(List<T> items);

    public void refresh() {
        // loadItems receives the current list, which is null on the first call, and may return it,
        // change it or replace it.
        this.items = loadItems(this.items);
    }

    protected abstract void bindView(List<T> items, int position, View row, T item, ViewHolder holder);

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
