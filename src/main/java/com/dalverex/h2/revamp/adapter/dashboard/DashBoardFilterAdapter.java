/*
 * Supplies rows for a list of filter options, each showing its label. The option whose key equals
 * the selected filter's key gets an h2_green background and white text. getView inflates a row
 * from itemLayoutId only when no recycled view is offered, keeps a ViewHolder in the row's tag,
 * and reads it back on reuse. getCount and getItem read the list that was passed to the
 * constructor, through the items field.
 */
package com.dalverex.h2.revamp.adapter.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.revamp.model.FilterOption;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class DashBoardFilterAdapter extends ArrayAdapter {
    private int itemLayoutId;
    private List<FilterOption> items;
    private Context context;
    /**
     * Holds only the holder of the row most recently bound; every call to getView overwrites it.
     */
    DashBoardFilterAdapter$ViewHolder viewHolder;
    private FilterOption selectedFilter;

    public DashBoardFilterAdapter(Context context, int layoutId, List<FilterOption> options, FilterOption filter) {
        super(context, layoutId, options);
        this.itemLayoutId = layoutId;
        this.context = context;
        this.items = options;
        this.selectedFilter = filter;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilterOption filterOp = items.get(position);

        if (convertView == null) {
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException here.
            LayoutInflater vi = ((Activity) context).getLayoutInflater();
            convertView = vi.inflate(itemLayoutId, parent, false);
            viewHolder = new DashBoardFilterAdapter$ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled row skip the id lookups.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (DashBoardFilterAdapter$ViewHolder) convertView.getTag();
        }

        viewHolder.itemText.setText(filterOp.getLabel().toString());
        // With no selected filter, neither branch runs, and the row keeps whatever background and
        // text colour it already had.
        if (selectedFilter != null) {
            // getKey must not return null for any option. A row whose key equals the selected key
            // is drawn green; every other row gets the selector drawable and base_text_color.
            if (filterOp.getKey().equals(selectedFilter.getKey())) {
                convertView.setBackgroundResource(R.color.h2_green);
                viewHolder.itemText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundResource(R.drawable.custom_textfield_selector_inside);
                viewHolder.itemText.setTextColor(context.getResources().getColor(R.color.base_text_color));
            }
        }
        return convertView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public final FilterOption getItemAt(int loc) {
        return items.get(loc);
    }

}
