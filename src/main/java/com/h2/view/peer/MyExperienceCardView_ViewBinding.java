/*
 * Sets a MyExperienceCardView's recycler view from the layout id recycler and clears it on unbind,
 * which throws if it is repeated.
 */
package com.h2.view.peer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class MyExperienceCardView_ViewBinding implements Unbinder {
  private MyExperienceCardView target;

  @UiThread
  public MyExperienceCardView_ViewBinding(MyExperienceCardView target, View source) {
    this.target = target;

    // The field is named recyclerView, without the m prefix the other cards use; the quoted string
    // only feeds the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExperienceCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
