/*
 * Connects ServicePlanDetailsDialog to its inflated view. The constructor stores the plan_details
 * container in the dialog's field and routes clicks on the back button to its onClick. unbind()
 * undoes both.
 */
package com.dalverex.h2.revamp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

/**
 * @see ServicePlanDetailsDialog
 */
public class ServicePlanDetailsDialog_ViewBinding implements Unbinder {

  private ServicePlanDetailsDialog target;

  private View backButtonView;

  @UiThread
  public ServicePlanDetailsDialog_ViewBinding(ServicePlanDetailsDialog target, View parentView) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout that lacks either id fails here instead of later with a
    // null field.
    target.planDeatilsLayout = Utils.findRequiredViewAsType(parentView, R.id.plan_details,
        "field 'planDeatilsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(parentView, R.id.ib_back, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicePlanDetailsDialog target = this.target;
    if (target == null) {
      // A second unbind() is an error, because the first call clears target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.planDeatilsLayout = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
