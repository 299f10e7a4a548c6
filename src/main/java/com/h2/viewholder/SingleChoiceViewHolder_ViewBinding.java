/*
 * Lets ButterKnife.bind fill SingleChoiceViewHolder's labelTitle from the row's title view and
 * clear it again on unbind. Unbind throws if the binding was already cleared.
 */
package com.h2.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evvezo.android.h2syncapp.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SingleChoiceViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceViewHolder target;

  @UiThread
  public SingleChoiceViewHolder_ViewBinding(SingleChoiceViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks a TextView with the id title.
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'labelTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
  }
}
