/*
 * Assigns the category holder's two view fields from views found by id in the given source view,
 * and sets them back to null on unbind. The lookup helpers throw when an id is missing or the view
 * has the wrong type, naming the field in the message.
 */
package com.h2.medication.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class CustomMedicationTypeViewHolder_ViewBinding implements Unbinder {
  private CustomMedicationTypeViewHolder target;

  @UiThread
  public CustomMedicationTypeViewHolder_ViewBinding(CustomMedicationTypeViewHolder target,
      View source) {
    this.target = target;

    target.viewContent = Utils.findRequiredView(source, R.id.layout_content, "field 'viewContent'");
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_custom_medication_type, "field 'textType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMedicationTypeViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewContent = null;
    target.textType = null;
  }
}
