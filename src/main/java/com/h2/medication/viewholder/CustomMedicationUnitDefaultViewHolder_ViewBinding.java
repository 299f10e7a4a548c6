/*
 * Assigns the unit holder's two view fields from views found by id in the source view, and sets
 * them back to null on unbind. The lookups throw when a view is absent or of the wrong type.
 */
package com.h2.medication.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class CustomMedicationUnitDefaultViewHolder_ViewBinding implements Unbinder {
  private CustomMedicationUnitDefaultViewHolder target;

  @UiThread
  public CustomMedicationUnitDefaultViewHolder_ViewBinding(CustomMedicationUnitDefaultViewHolder target,
      View source) {
    this.target = target;

    target.viewContent = Utils.findRequiredView(source, R.id.layout_content, "field 'viewContent'");
    target.textUnit = Utils.findRequiredViewAsType(source, R.id.text_custom_medication_type, "field 'textUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMedicationUnitDefaultViewHolder target = this.target;
    // A repeat unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewContent = null;
    target.textUnit = null;
  }
}
