/*
 * Binds CustomMedsFragment.customMedListView to the list view with id custom_med_listview and
 * nulls it in reset; the lookup fails through Butter Knife when that view is absent, so the
 * fragment's layout must contain the id.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

// Generated code from Butter Knife. Do not modify!
public class CustomMedsFragment$$ViewInjector<T extends CustomMedsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.customMedListView = (ListView)finder.castView(finder.findRequiredView(source, R.id.custom_med_listview, "field 'customMedListView'"), R.id.custom_med_listview, "field 'customMedListView'");
  }

  @Override public void reset(T target) {
    target.customMedListView = null;
  }
}
