/*
 * Shows custom medicines with a check image on each checked one. A tap toggles the check, a long
 * press asks the fragment to delete the row, and a tap on the edit view asks the fragment to
 * update it. Checked state lives on the CustomMedicine objects in items. After each toggle it is
 * copied by id into allItems, a second list the caller passes in, so the two lists agree. Row
 * views are inflated only when no recycled view is offered, with the holder kept in the view's
 * tag.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.revamp.model.CustomMedicine;
import com.dalverex.h2.revamp.fragment.diaries.CustomMedsFragment;
import com.dalverex.h2.revamp.fragment.diaries.CustomMedsListener;

import java.util.ArrayList;
import java.util.List;

public class CustomTypeAdapter extends ArrayAdapter {
    private int layoutId;
    List<CustomMedicine> items;
    Context context;
    CustomTypeAdapter$ViewHolder viewHolder;
    CustomMedsFragment fragment;

    CustomMedsListener listener;
    /**
     * Entries are matched to rows by getId, not by position or object identity.
     */
    ArrayList<CustomMedicine> allItems;

    public CustomTypeAdapter(Context context, int layoutId, List<CustomMedicine> items, ArrayList<CustomMedicine> items2, CustomMedsListener listener, CustomMedsFragment frag) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
        this.allItems = items2;
        this.fragment = frag;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CustomMedicine medicine = items.get(position);
        if (convertView == null) {
            // The cast requires context to be an Activity, or ClassCastException is thrown.
            LayoutInflater vi = ((Activity) context).getLayoutInflater();
            convertView = vi.inflate(layoutId, parent, false);
            viewHolder = new CustomTypeAdapter$ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomTypeAdapter$ViewHolder) convertView.getTag();
        }

        viewHolder.itemText.setText(medicine.getName());
        // INVISIBLE keeps the check image's space in the layout, unlike GONE.
        if (medicine.isChecked()) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkImage.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, so on a recycled row it captures the medicine now
        // shown there rather than the earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medicine.isChecked()) {
                    medicine.setChecked(false);
                } else {
                    medicine.setChecked(true);
                }
                // Syncing runs before notifyDataSetChanged, so allItems is already updated when
                // the list redraws and this row rebinds with its new check state.
                syncCheckedState(medicine);
                notifyDataSetChanged();
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows on release.
                fragment.openDeleteOptionDialog(position);
                return true;
            }
        });

        viewHolder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The medicine object itself is handed over, not its position.
                fragment.openUpdateDialog(medicine);
            }
        });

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

    public final CustomMedicine getItemAt(int loc) {
        return items.get(loc);
    }

    // Copies the checked state onto the entry with the same id in the full list.
    private void syncCheckedState(CustomMedicine m) {
        // The return stops at the first entry whose id matches, so a later entry with the same id
        // keeps its old state. If no id matches, allItems is left unchanged.
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getId() == m.getId()) {
                allItems.get(i).setChecked(m.isChecked());
                return;
            }
        }
    }
}
