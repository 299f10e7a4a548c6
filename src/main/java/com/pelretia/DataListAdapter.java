/*
 * RecyclerView adapter that shows each MedicalInfoData as a row with its category name and a
 * checkbox that mirrors its all-select flag. Row taps go to DataItemClickListener, which toggles
 * the flag and calls dispatchSelection. dispatchSelection then tells the owning activity either
 * that every item is selected or that at least one is not. The activity given to the constructor
 * must be a DataProductionActivity, because dispatchSelection casts it to that type.
 */
package com.pelretia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.util.Iterator;
import java.util.List;

public final class DataListAdapter extends RecyclerView.Adapter {
    public List<MedicalInfoData> items;
    private Activity activity;

    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appointment_data_list, viewGroup, false);
        return new DataItemViewHolder(inflate);
    }

    @SuppressLint({ "RecyclerView" })
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int n) {
        final DataItemViewHolder obj = (DataItemViewHolder) viewHolder;
        obj.nameText.setText((CharSequence) this.items.get(n).getoCtgyName());
        obj.checkBox.setChecked(((MedicalInfoData) this.items.get(n)).isAllSelect());
        // Each bind creates a new listener that captures position n; rebinding after
        // notifyDataSetChanged replaces it.
        obj.itemLayout.setOnClickListener((View.OnClickListener) new DataItemClickListener(this, n));
        // The checkbox only displays state: taps land on the row layout, so the check mark changes
        // only through the item's flag and a rebind.
        obj.checkBox.setClickable(false);
    }

    public final int getItemCount() {
        // A null list counts as empty and gives 0 rows instead of throwing.
        if (this.items != null && this.items.size() > 0) {
            return this.items.size();
        }
        return 0;
    }

    public final void dispatchSelection() {
        // Stops at the first unselected item and reports that selection is incomplete; only a full
        // pass reaches onAllSelected. Unlike getItemCount, this requires items to be non-null.
        final Iterator<MedicalInfoData> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isAllSelect()) {
                final Object[] i = new Object[1];
                // The activity is handed over in a one-element array together with fixed int
                // arguments, which are passed as given.
                DataProductionActivity.onSelectionIncomplete(i, -695401066, 695401068, System.identityHashCode(i[0] = (DataProductionActivity) this.activity));
                return;
            }
        }
        ((DataProductionActivity) this.activity).onAllSelected();
    }

    public DataListAdapter(final Activity activity, final List<MedicalInfoData> items) {
        this.activity = activity;
        this.items = items;
    }

    public final class DataItemViewHolder extends RecyclerView.ViewHolder
    {
        public CheckBox checkBox;
        public TextView nameText;
        public LinearLayout itemLayout;
        private DataListAdapter adapter;

        public DataItemViewHolder(final View view) {
            super(view);
            this.adapter = DataListAdapter.this;
               this.checkBox = (CheckBox)view.findViewById(R.id.data_check);
            this.nameText = (TextView)view.findViewById(R.id.data_name);
            this.itemLayout = (LinearLayout)view.findViewById(R.id.item_layout_01);
        }
    }
}
