/*
 * Wires a SelectCustomMedicationUnitFragment to its view tree. The constructor looks up four
 * required views by id, stores them in the fragment's fields, and routes the custom unit field's
 * focus changes and finished edits to the fragment. unbind reverses this by clearing the fields
 * and detaching both listeners, and it may run only once per binding.
 */
package com.h2.medication.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class SelectCustomMedicationUnitFragment_ViewBinding implements Unbinder {
  private SelectCustomMedicationUnitFragment target;

  /**
   * Kept so unbind can detach the focus listener and text watcher from the same view after the
   * fragment's editUnit field has been cleared.
   */
  private View editUnitView;

  /**
   * Held because removeTextChangedListener needs the exact watcher instance that was added.
   */
  private TextWatcher customUnitTextWatcher;

  @UiThread
  public SelectCustomMedicationUnitFragment_ViewBinding(final SelectCustomMedicationUnitFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_medication_unit, "field 'recyclerView'", RecyclerView.class);
    target.layoutCustomUnit = Utils.findRequiredViewAsType(source, R.id.layout_custom_unit, "field 'layoutCustomUnit'", FrameLayout.class);
    View view;
    // The lookup fails with the given description if the id is absent, and this one view backs a
    // field and two callbacks.
    view = Utils.findRequiredView(source, R.id.edit_custom_medication_unit, "field 'editUnit', method 'onFocusChange', and method 'afterCustomUnitTextChanged'");
    target.editUnit = Utils.castView(view, R.id.edit_custom_medication_unit, "field 'editUnit'", EditText.class);
    editUnitView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // Only afterTextChanged forwards to the fragment and the other two callbacks stay empty, so
    // the fragment receives the whole edited text once per change.
    customUnitTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterCustomUnitTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(customUnitTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCustomMedicationUnitFragment target = this.target;
    // A second unbind fails here instead of working on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.layoutCustomUnit = null;
    target.editUnit = null;

    editUnitView.setOnFocusChangeListener(null);
    ((TextView) editUnitView).removeTextChangedListener(customUnitTextWatcher);
    customUnitTextWatcher = null;
    editUnitView = null;
  }
}
