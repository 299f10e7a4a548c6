/*
 * Binds the tab strip and the entry pager of the diary entry wrapper screen into a
 * DiaryEntryWrapperFragment by resource id, failing if either view is missing.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class DiaryEntryWrapperFragment$$ViewInjector<T extends DiaryEntryWrapperFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.entry_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.entry_pager, "field 'viewPager'");
      }

  /**
   * Drops only the target's references; the views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
