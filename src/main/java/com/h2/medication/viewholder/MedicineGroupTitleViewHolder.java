/*
 * Holds one group-header row of the medication list and shows that header's title string.
 */
package com.h2.medication.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.medication.data.item.MedicationTypeListItem;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class MedicineGroupTitleViewHolder extends BaseViewHolder<MedicationTypeListItem> {

    @BindView(R.id.text_medication_title) TextView textMedicationTitle;

    public MedicineGroupTitleViewHolder(ViewGroup parent) {
        super(R.layout.item_medication_title, parent);
        // Runs after super, so itemView is set when ButterKnife looks up the title view.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(MedicationTypeListItem medicationTypeListItem) {
        // Items of any other kind are ignored, leaving whatever text a recycled holder last
        // showed.
        if (medicationTypeListItem instanceof MedicationTypeListItem.MedicineGroupTitleItem) {
            MedicationTypeListItem.MedicineGroupTitleItem titleItem = (MedicationTypeListItem.MedicineGroupTitleItem) medicationTypeListItem;
            // The int overload of setText resolves the string resource id.
            textMedicationTitle.setText(titleItem.getTitleId());
        }
    }
}
