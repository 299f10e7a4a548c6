/*
 * Connects EditCustomMedicationViewController to its three required views. The name field gets a
 * text watcher that forwards each finished edit, and the type and unit labels get click listeners
 * that call the matching controller methods. Each view is stored both in the controller's fields
 * and in this binding, so unbind can clear the fields and then remove every listener it added. A
 * second unbind throws.
 */
package com.h2.medication.viewcontroller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EditCustomMedicationViewController_ViewBinding implements Unbinder {
  private EditCustomMedicationViewController target;

  /**
   * The views are kept here separately because unbind nulls the controller's fields before it
   * detaches the listeners.
   */
  private View editNameView;

  private TextWatcher nameTextWatcher;

  private View typeView;

  private View unitView;

  @UiThread
  public EditCustomMedicationViewController_ViewBinding(final EditCustomMedicationViewController target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_medication_name, "field 'editName' and method 'afterNameTextChanged'");
    target.editName = Utils.castView(view, R.id.edit_medication_name, "field 'editName'", EditText.class);
    editNameView = view;
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterNameTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.text_medication_type, "field 'textType' and method 'onMedicationTypeClick'");
    target.textType = Utils.castView(view, R.id.text_medication_type, "field 'textType'", TextView.class);
    typeView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that land in quick succession, so a
    // double tap does not call onMedicationTypeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMedicationTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_medication_unit, "field 'textUnit' and method 'onMedicationUnitClick'");
    target.textUnit = Utils.castView(view, R.id.text_medication_unit, "field 'textUnit'", TextView.class);
    unitView = view;
    // The same debouncing applies to the unit label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMedicationUnitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCustomMedicationViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.textType = null;
    target.textUnit = null;

    ((TextView) editNameView).removeTextChangedListener(nameTextWatcher);
    // Removal uses the stored watcher instance, and nulling it afterwards drops the watcher's
    // captured reference to the controller.
    nameTextWatcher = null;
    editNameView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    unitView.setOnClickListener(null);
    unitView = null;
  }
}
