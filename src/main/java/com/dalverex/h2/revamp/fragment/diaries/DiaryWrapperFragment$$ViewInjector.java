/*
 * Binds the two views of DiaryWrapperFragment. inject looks up tab_layout and entry_pager in
 * source, fails with the quoted field description when either is absent, and casts each into
 * target's field. reset sets both fields back to null.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class DiaryWrapperFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.DiaryWrapperFragment> implements Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.entry_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.entry_pager, "field 'viewPager'");
    }

    @Override public void reset(T target) {
        target.tabLayout = null;
        target.viewPager = null;
    }
}
