/*
 * Feeds a sticky-header list in which each MaterialItem becomes one row showing its material name,
 * and rows are grouped under headers showing the course name. The list passed in is kept by
 * reference and read by position in getView, getHeaderView and getHeaderId. The same list also
 * backs the ArrayAdapter base, so its size sets the row count. Both view kinds reuse recycled
 * views by keeping their holder in the view's tag.
 */
package com.dalverex.h2.revamp.adapter.coaching;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HistoryMaterialListAdapter extends ArrayAdapter<HistoryMaterialListAdapter.MaterialItem> implements StickyListHeadersAdapter {

    private final List<MaterialItem> items;

    public HistoryMaterialListAdapter(Context context, List<MaterialItem> items) {
        super(context, R.layout.item_one_textview, items);
        this.items = items;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A fresh header view stores its holder as its tag; a recycled one came from this branch,
        // so the cast to HeaderViewHolder holds.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_material_course_item, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        String courseName = items.get(position).getCourseName();
        holder.courseName.setText(courseName);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialItem item = items.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_one_textview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.materialName.setText(item.getMaterialName());

        return convertView;
    }

    /**
     * Holds the header's TextView; ButterKnife.bind fills courseName from the view with id
     * textview.
     */
    class HeaderViewHolder {
        @BindView(R.id.textview)
        TextView courseName;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolder {
        @BindView(R.id.txt_detected)
        TextView materialName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Immutable row record: all four fields are final and set only in the constructor.
     */
    public static class MaterialItem {
        private final int id;
        private final String courseName;
        private final int order;
        private final String materialName;

        public MaterialItem(int id, String courseName, int order, String materialName) {
            this.id = id;
            this.courseName = courseName;
            this.order = order;
            this.materialName = materialName;
        }

        public int getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getOrder() {
            return order;
        }

        public String getMaterialName() {
            return materialName;
        }
    }
}
