/*
 * Binds a DashBoardWrapperFragment's tab layout, view pager and toolbar by id into the fragment's
 * fields, and unbind nulls all three. It implements Unbinder directly rather than extending the
 * dashboard base binding, and it attaches no listeners, so unbinding only clears references.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.h2.dashboard.viewpager.DashBoardViewPager;
import com.evvezo.android.h2syncapp.R;

public class DashBoardWrapperFragment_ViewBinding implements Unbinder {
  private DashBoardWrapperFragment target;

  @UiThread
  public DashBoardWrapperFragment_ViewBinding(DashBoardWrapperFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The view with this id must be a DashBoardViewPager; any other class makes the lookup throw
    // while binding.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", DashBoardViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardWrapperFragment target = this.target;
    // Each binding can be unbound only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
