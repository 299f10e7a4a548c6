/*
 * Binds PremiumSavedContentFragment's RecyclerView field to the view with id recyclerView when the
 * binding is constructed, and unbind clears that field, throwing if it is called a second time.
 */
package com.h2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PremiumSavedContentFragment_ViewBinding implements Unbinder {
  private PremiumSavedContentFragment target;

  @UiThread
  public PremiumSavedContentFragment_ViewBinding(PremiumSavedContentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumSavedContentFragment target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
