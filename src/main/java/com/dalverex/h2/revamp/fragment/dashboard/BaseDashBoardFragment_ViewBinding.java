/*
 * Binds a BaseDashBoardFragment to its inflated view with ButterKnife. It finds the swipe refresh
 * layout by id and resolves four colors from the view's context into the fragment's int fields.
 * unbind then clears the view reference. BloodPressureFragment_ViewBinding extends it, calling
 * this constructor first and this unbind last.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class BaseDashBoardFragment_ViewBinding implements Unbinder {
  private BaseDashBoardFragment target;

  @UiThread
  public BaseDashBoardFragment_ViewBinding(BaseDashBoardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, so a layout mismatch
    // fails while binding rather than at first use.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    Context context = source.getContext();
    target.lowValueColor = ContextCompat.getColor(context, R.color.warning_purple);
    target.normalValueColor = ContextCompat.getColor(context, R.color.primary_green);
    target.highValueColor = ContextCompat.getColor(context, R.color.warning_orange);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDashBoardFragment target = this.target;
    // A second unbind call throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view is cleared; the four color ints are plain values and stay set on the fragment.
    target.swipeRefreshLayout = null;
  }
}
