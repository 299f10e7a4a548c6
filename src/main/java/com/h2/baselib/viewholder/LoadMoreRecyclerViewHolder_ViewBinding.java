/*
 * Links the progress bar field of a LoadMoreRecyclerViewHolder to the view with that id under a
 * given root, and clears the link on unbind; each instance serves one target and can unbind once.
 */
package com.h2.baselib.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class LoadMoreRecyclerViewHolder_ViewBinding implements Unbinder {
  private LoadMoreRecyclerViewHolder target;

  @UiThread
  public LoadMoreRecyclerViewHolder_ViewBinding(LoadMoreRecyclerViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks the id or the view is not a ProgressBar; the
    // description string names the field in that message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreRecyclerViewHolder target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
