/*
 * Click handler for one list row: toggles that item's all-select flag, then refreshes the list and
 * has the adapter re-check whether every item is selected.
 */
package com.pelretia;

import android.view.View;

import com.calvazo.mhbsdk.domain.MedicalInfoData;

final class DataItemClickListener implements View.OnClickListener {
    private DataListAdapter adapter;
    private int position;

    DataItemClickListener(final DataListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        ((MedicalInfoData) this.adapter.items.get(this.position)).setAllSelect(!((MedicalInfoData) this.adapter.items.get(this.position)).isAllSelect());
        this.adapter.notifyDataSetChanged();
        // Runs after the flag change, so the check sees the new value.
        this.adapter.dispatchSelection();
    }
}
