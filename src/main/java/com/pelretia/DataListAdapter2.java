/*
 * Feeds a RecyclerView with a list of strings, one row per string. onCreateViewHolder inflates
 * appointment_data_list_view and wraps it in a DataViewHolder, which finds its text view once.
 * onBindViewHolder then writes the string at the given position into that view. The constructor
 * keeps the caller's list reference, so later edits to that list appear only after the
 * RecyclerView is told to refresh.
 */
package com.pelretia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvazo.mhbsdk.R;

import java.util.List;

public final class DataListAdapter2 extends RecyclerView.Adapter {
    private List<String> items;
    private Activity activity;

    public DataListAdapter2(Activity activity, List<String> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before data arrives.
        return items!=null && items.size()>0 ? items.size() : 0;
    }

    /**
     * The cast holds because every holder comes from onCreateViewHolder; position is always below
     * getItemCount.
     */
    @SuppressLint("RecyclerView")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DataViewHolder)holder).nameView.setText(items.get(position));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.appointment_data_list_view,parent,false);
        DataViewHolder viewHolder = new DataViewHolder(itemView);

        return viewHolder;
    }

    // Provide a reference to the views for each data item
    public final class  DataViewHolder  extends RecyclerView.ViewHolder {
        // each data item is just a string in this case
        public TextView nameView;
        private LinearLayout itemLayout;
        private DataListAdapter2 adapter;

        public DataViewHolder(View v) {

            super(v);
            adapter = DataListAdapter2.this;
            // The view is looked up once per holder, so binding does not search the row again.
            nameView = v.findViewById(R.id.data_name);
            itemLayout = v.findViewById(R.id.item_layout_01);
        }
    }
}
