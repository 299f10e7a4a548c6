/*
 * Binds the wrapper fragment's tab strip and pager to the views with the matching ids in the
 * inflated layout, and clears both references on reset.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class DashBoardWrapperFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.dashboard.DashBoardWrapperFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must contain
    // both views.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.dashboard_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.dashboard_pager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
