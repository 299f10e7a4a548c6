/*
 * Looks up text_medication_title under the holder's root and assigns it to textMedicationTitle;
 * unbind nulls that field and drops the holder reference.
 */
package com.h2.medication.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class MedicineGroupTitleViewHolder_ViewBinding implements Unbinder {
  private MedicineGroupTitleViewHolder target;

  @UiThread
  public MedicineGroupTitleViewHolder_ViewBinding(MedicineGroupTitleViewHolder target, View source) {
    this.target = target;

    // Fails if that id is missing or is not a TextView, so the layout must contain it.
    target.textMedicationTitle = Utils.findRequiredViewAsType(source, R.id.text_medication_title, "field 'textMedicationTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineGroupTitleViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMedicationTitle = null;
  }
}
