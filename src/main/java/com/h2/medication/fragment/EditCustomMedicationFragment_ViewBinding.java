/*
 * Binds the edit screen's toolbar and wires the delete text view to onDeleteClick. It uses a
 * debouncing listener, which ignores taps that follow too closely on the previous one. unbind
 * detaches that listener and clears both references.
 */
package com.h2.medication.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EditCustomMedicationFragment_ViewBinding implements Unbinder {
  private EditCustomMedicationFragment target;

  /**
   * This reference is held so that unbind can remove the click listener from the same view it was
   * set on.
   */
  private View deleteMedicationView;

  @UiThread
  public EditCustomMedicationFragment_ViewBinding(final EditCustomMedicationFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // If R.id.text_delete_medication is missing, binding fails with a message naming the method
    // that needs it.
    view = Utils.findRequiredView(source, R.id.text_delete_medication, "method 'onDeleteClick'");
    deleteMedicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCustomMedicationFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    deleteMedicationView.setOnClickListener(null);
    deleteMedicationView = null;
  }
}
