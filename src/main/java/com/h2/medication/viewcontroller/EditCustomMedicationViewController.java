/*
 * Edits one custom medicine. After binding, it fills the name field, type label and unit label
 * from the medicine, and it writes every name edit straight back to that same medicine object.
 * Taps on the type or unit labels go to the callback. The caller's CustomMedicine therefore sees
 * name changes as they happen.
 */
package com.h2.medication.viewcontroller;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.h2.medication.data.model.CustomMedicine;
import com.evvezo.android.h2syncapp.R;

import formatter.MedicationUnitFormatter;

public class EditCustomMedicationViewController {
  @BindView(R.id.edit_medication_name)
  EditText editName;

  @BindView(R.id.text_medication_type)
  TextView textType;

  @BindView(R.id.text_medication_unit)
  TextView textUnit;

  private final View rootView;

  private final CustomMedicine medicine;

  private final EditMedicationCallback callback;

  /**
   * Binding comes first because populateViews writes to the bound views, and rootView must be set
   * before populateUnit reads its context.
   */
  private EditCustomMedicationViewController(View rootView, @NonNull CustomMedicine medicine, EditMedicationCallback callback) {
    ButterKnife.bind(this, rootView);
    this.rootView = rootView;
    this.medicine = medicine;
    this.callback = callback;
    populateViews();
  }

  public static EditCustomMedicationViewController create(View rootView, @NonNull CustomMedicine medicine, EditMedicationCallback callback) {
    if (rootView == null) {
      throw new IllegalStateException("Must have root view to init EditCustomMedicationViewController.");
    }
    return new EditCustomMedicationViewController(rootView, medicine, callback);
  }

  private void populateName() {
    editName.setText(medicine.getName());
  }

  private void populateType() {
    // With no category, the type label keeps whatever text the layout gives it.
    if (medicine.getCustomMedicineCategory() != null) {
      textType.setText(medicine.getCustomMedicineCategory().getTitleRestId());
    }
  }

  private void populateUnit() {
    textUnit.setText(MedicationUnitFormatter.format(rootView.getContext(), medicine));
  }

  private void populateViews() {
    populateName();
    populateType();
    populateUnit();
  }

  @OnTextChanged(value = R.id.edit_medication_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void afterNameTextChanged(Editable editable) {
    // Runs after each edit, including the setText in populateName, because the watcher is added
    // during binding. On start, the name is therefore written back with its own value.
    medicine.setName(editable.toString());
  }

  @OnClick(R.id.text_medication_type)
  void onMedicationTypeClick() {
    callback.onTypeClicked();
  }

  @OnClick(R.id.text_medication_unit)
  void onMedicationUnitClick() {
    callback.onUnitClicked();
  }

  public interface EditMedicationCallback {
    void onUnitClicked();

    void onTypeClicked();
  }
}
