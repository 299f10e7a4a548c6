/*
 * Finds the toolbar and the group list by id in the given root view and assigns them to the
 * fragment's fields. unbind clears those fields and drops the fragment reference. Because a second
 * unbind throws IllegalStateException, unbinding can happen only once.
 */
package com.h2.food.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class GroupBreakdownFragment_ViewBinding implements Unbinder {
  private GroupBreakdownFragment target;

  @UiThread
  public GroupBreakdownFragment_ViewBinding(GroupBreakdownFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or refers to a view of another type, and names the field in the
    // error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBreakdownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
