/*
 * Fills a DietHabitCardView's title label, empty-state label and recycler view from its inflated
 * layout, and nulls those three fields when unbound. The constructor needs every id to be present
 * under source with a matching type, or it throws. Unbind throws if the bindings are already
 * cleared.
 */
package com.h2.view.peer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class DietHabitCardView_ViewBinding implements Unbinder {
  private DietHabitCardView target;

  @UiThread
  public DietHabitCardView_ViewBinding(DietHabitCardView target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DietHabitCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as spent before the fields are reset.
    this.target = null;

    target.mTitleTextView = null;
    target.mEmptyTextView = null;
    target.mRecyclerView = null;
  }
}
