/*
 * Binds ReasonViewHolder's checkbox and title fields to their views and forwards checkbox changes
 * to its onCheckedChanged. The checkbox view is kept so unbind() can remove the listener. unbind()
 * clears the fields and may be called only once.
 */
package com.h2.profile.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ReasonViewHolder_ViewBinding implements Unbinder {
  private ReasonViewHolder target;

  private View checkBoxView;

  @UiThread
  public ReasonViewHolder_ViewBinding(final ReasonViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description names the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.checkbox_reason, "field 'checkBox' and method 'onCheckedChanged'");
    target.checkBox = Utils.castView(view, R.id.checkbox_reason, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.textReason = Utils.findRequiredViewAsType(source, R.id.text_reason, "field 'textReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.textReason = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
  }
}
