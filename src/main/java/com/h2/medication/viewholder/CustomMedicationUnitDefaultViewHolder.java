/*
 * Shows one medicine unit string as a selectable row and reports taps on it. bind shows the unit's
 * title, then compares the unit with the shared CustomMedicine's current unit. A match gives white
 * text on green; anything else gives green text on white. The colors are set on every non-null
 * bind, so a medicine with no unit shows every row unselected. A tap hands the last bound unit to
 * the listener.
 */
package com.h2.medication.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.medication.data.annotation.MedicineUnitType;
import com.h2.medication.data.model.CustomMedicine;
import com.evvezo.android.h2syncapp.R;

import custommedication.CustomMedicationUnitAdapter;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class CustomMedicationUnitDefaultViewHolder extends BaseViewHolder<String> {

    private final CustomMedicine medicine;
    @BindView(R.id.text_custom_medication_type)
    TextView textUnit;
    @BindView(R.id.layout_content)
    View viewContent;
    /**
     * Unit from the last non-null bind. It is null before the first bind, and a tap in that state
     * reports null.
     */
    @MedicineUnitType.Type
    private String selectedUnit;

    public CustomMedicationUnitDefaultViewHolder(ViewGroup parent, @NonNull CustomMedicine medicine, CustomMedicationUnitAdapter.OnUnitClickListener listener) {
        super(R.layout.view_custom_medication_type_item, parent);
        ButterKnife.bind(this, itemView);
        this.medicine = medicine;
        itemView.setOnClickListener(v -> onItemClicked(listener, v));
    }

    /**
     * Guards the null case first, so a medicine without a unit matches no row. Otherwise it does a
     * String equals of the medicine's unit against this row's bound unit.
     */
    private boolean isUnitSelected() {
        if (medicine.getUnit() == null) {
            return false;
        }

        return medicine.getUnit().equals(selectedUnit);
    }

    private void onItemClicked(CustomMedicationUnitAdapter.OnUnitClickListener listener, View v) {
        if (listener != null) {
            listener.onUnitSelected(selectedUnit);
        }
    }

    @Override
    public void bind(@MedicineUnitType.Type String item) {
        // A null item returns early, so the stored unit and the row's look stay as they were.
        if (item == null) {
            return;
        }
        selectedUnit = item;

        textUnit.setText(MedicineUnitType.Companion.toTitleResId(item));

        //check if the unit is selected
        boolean isSelected = isUnitSelected();

        //set Text
        textUnit.setTextColor(ContextCompat.getColor(itemView.getContext(), isSelected ? R.color.white : R.color.primary_green));
        //set View Background
        viewContent.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), isSelected ? R.color.primary_green : R.color.white));
    }
}
