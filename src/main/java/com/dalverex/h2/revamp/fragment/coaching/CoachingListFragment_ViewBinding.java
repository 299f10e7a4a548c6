/*
 * Looks up the RecyclerView with id coaching_list_recyclerview inside the given root view and
 * stores it in the fragment's coachingListRecyclerView field; unbind sets that field back to null.
 */
package com.dalverex.h2.revamp.fragment.coaching;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class CoachingListFragment_ViewBinding implements Unbinder {
  private CoachingListFragment target;

  @UiThread
  public CoachingListFragment_ViewBinding(CoachingListFragment target, View source) {
    this.target = target;

    target.coachingListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coaching_list_recyclerview, "field 'coachingListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachingListFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coachingListRecyclerView = null;
  }
}
