/*
 * Shows one medicine category as a row in a chooser list and reports taps on it. bind stores the
 * category and shows its title. It then highlights the row when that category is the one already
 * set on the shared CustomMedicine: white text on green when they match, green text on white when
 * they don't. A tap passes the most recently bound category to the listener.
 */
package com.h2.medication.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.medication.data.enums.CustomMedicineCategory;
import com.h2.medication.data.model.CustomMedicine;
import com.evvezo.android.h2syncapp.R;

import custommedication.CustomMedicationTypeAdapter;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class CustomMedicationTypeViewHolder extends BaseViewHolder<CustomMedicineCategory> {

    @BindView(R.id.text_custom_medication_type)
    TextView textType;
    @BindView(R.id.layout_content)
    View viewContent;

    private final CustomMedicine medicine;
    /**
     * Category from the last non-null bind. It is null until the first bind, so a tap before then
     * reports null to the listener.
     */
    private CustomMedicineCategory selectedCategory;

    public CustomMedicationTypeViewHolder(ViewGroup parent, CustomMedicine medicine, CustomMedicationTypeAdapter.OnCategoryClickListener listener) {
        super(R.layout.view_custom_medication_type_item, parent);
        ButterKnife.bind(this, itemView);
        this.medicine = medicine;
        itemView.setOnClickListener(v -> onItemClicked(listener, v));
    }

    private void onItemClicked(CustomMedicationTypeAdapter.OnCategoryClickListener listener, View v) {
        if (listener != null) {
            listener.onCategorySelected(selectedCategory);
        }
    }

    @Override
    public void bind(CustomMedicineCategory item) {
        // A null item leaves the row showing whatever it showed before, and the stored category is
        // unchanged.
        if (item == null) {
            return;
        }
        selectedCategory = item;
        textType.setText(item.getTitleRestId());
        final CustomMedicineCategory medicineCategory = medicine.getCustomMedicineCategory();
        // When the medicine has no category yet, the title is set but the colors are left
        // untouched.
        if (medicineCategory == null) {
            return;
        }
        // This is a reference comparison with ==, so a match needs both sides to hold the same
        // instance.
        final boolean isSelected = medicineCategory == selectedCategory;
        //set Text
        textType.setTextColor(ContextCompat.getColor(itemView.getContext(), isSelected ? R.color.white : R.color.primary_green));
        //set View Background
        viewContent.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), isSelected ? R.color.primary_green : R.color.white));
    }
}
