/*
 * Adapts a list of floorplans to rows that show a name and an optional description; clicking a row
 * opens FloorplanViewActivity for its floorplan. Rows are recycled through a view holder stored as
 * the view's tag, so getView only inflates and looks up child views when no old row is given.
 */
package com.wellatia.main.view.floorplan;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.wellatia.main.Floorplan;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;

public class FloorplanGridAdapter extends ArrayAdapter
{
    private Activity activity;
    private ArrayList<Floorplan> floorplans;

    public static class GridViewHolder
    {
        View container;
        CTextView nameView;
        CTextView descView;
    }

    public FloorplanGridAdapter(Activity activity, ArrayList<Floorplan> ps)
    {
        super(activity, R.layout.segment_floorplan_grid, ps);
        this.activity = activity;
        this.floorplans = ps;
    }

    public Floorplan getFloorplan(int index)
    {
        return floorplans.get(index);
    }

    @Override
    public int getCount()
    {
        return floorplans.size();
    }

    @Override
    public Object getItem(int index)
    {
        return getFloorplan(index);
    }

    @Override
    public long getItemId(int position)
    {
        // Returns the row's getId, while clicks pass getFloorplanId; these are separate getters of
        // Floorplan.
        return floorplans.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final Floorplan floorplan = floorplans.get(position);

        LayoutInflater inflater = activity.getLayoutInflater();

        // View Holder pattern
        final GridViewHolder holder;

        // A null convertView means no recycled row is available; otherwise the tag set here on
        // creation holds the child views.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.segment_projectadapter, null);
            holder = new GridViewHolder();
            holder.container = convertView.findViewById(R.id.segment_projectadapter);
            holder.nameView = (CTextView) convertView.findViewById(R.id.name);
            holder.descView = (CTextView) convertView.findViewById(R.id.desc);
            convertView.setTag(holder);
        }
        else
        {
            holder = (GridViewHolder) convertView.getTag();
        }

        holder.nameView.setText(floorplan.getName());
        if (floorplan.getDescription().isEmpty())
        {
            holder.descView.setVisibility(View.GONE);
        }
        else
        {
            // Visibility is set back explicitly because a recycled row may come from a floorplan
            // whose empty description hid it.
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(floorplan.getDescription());
        }

        // The listener is replaced on every bind, so a recycled row opens the floorplan now shown
        // in it, not the one it was built for.
        holder.container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(activity, FloorplanViewActivity.class);
                // FloorplanViewActivity reads this id extra to choose the floorplan, defaulting to
                // 0.
                intent.putExtra("id", floorplan.getFloorplanId());
                intent.putExtra("name", floorplan.getName());
                activity.startActivity(intent);
            }
        });

        return convertView;
    }
}
