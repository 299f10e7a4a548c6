/*
 * Binds the seven view fields of a CustomMedicineFragment to the views with matching ids inside
 * the given source, and clears them again in reset. inject looks up each id through the Butter
 * Knife Finder, which fails when a required view is absent, then casts it to the field's declared
 * type. The fragment calls ButterKnife.inject(this, view) in onCreateView, so these fields are
 * filled before onActivityCreated writes into them.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class CustomMedicineFragment$$ViewInjector<T extends CustomMedicineFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes a description naming the field, which Butter Knife puts into its
        // error when the id is missing or the view has the wrong type.
        target.medicationNameEditText = finder.castView((View) finder.findRequiredView(source, R.id.medication_name_edit_text, "field 'medicationNameEditText'"), R.id.medication_name_edit_text, "field 'medicationNameEditText'");
        target.medicationTypeText = finder.castView((View) finder.findRequiredView(source, R.id.medication_type_text, "field 'medicationTypeText'"), R.id.medication_type_text, "field 'medicationTypeText'");
        target.medicationUnitText = finder.castView((View) finder.findRequiredView(source, R.id.medication_unit_text, "field 'medicationUnitText'"), R.id.medication_unit_text, "field 'medicationUnitText'");
        target.medicationNameLayout = finder.castView((View) finder.findRequiredView(source, R.id.medication_name_layout, "field 'medicationNameLayout'"), R.id.medication_name_layout, "field 'medicationNameLayout'");
        target.medicationTypeLayout = finder.castView((View) finder.findRequiredView(source, R.id.medication_type_layout, "field 'medicationTypeLayout'"), R.id.medication_type_layout, "field 'medicationTypeLayout'");
        target.medicationUnitLayout = finder.castView((View) finder.findRequiredView(source, R.id.medication_unit_layout, "field 'medicationUnitLayout'"), R.id.medication_unit_layout, "field 'medicationUnitLayout'");
        // The delete button's id name differs from its field name, so renaming either means
        // keeping this line and the annotation in step.
        target.deleteMedicationButton = finder.castView((View) finder.findRequiredView(source, R.id.delete_medication, "field 'deleteMedicationButton'"), R.id.delete_medication, "field 'deleteMedicationButton'");
    }

    @Override
    public void reset(T target) {
        // Nulling every bound field drops the fragment's references to the view hierarchy; any use
        // of these fields after reset sees null.
        target.medicationNameEditText = null;
        target.medicationTypeText = null;
        target.medicationUnitText = null;
        target.medicationNameLayout = null;
        target.medicationTypeLayout = null;
        target.medicationUnitLayout = null;
        target.deleteMedicationButton = null;
    }
}
