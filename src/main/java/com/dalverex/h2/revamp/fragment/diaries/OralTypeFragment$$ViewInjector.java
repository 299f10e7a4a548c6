/*
 * Binds the oral_listview view from the layout into the target's oralListView field, and reset
 * clears that field again so the fragment holds no stale list reference.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class OralTypeFragment$$ViewInjector<T extends OralTypeFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oral_listview, "field 'oralListView'");
    target.oralListView = finder.castView(view, R.id.oral_listview, "field 'oralListView'");
  }

  @Override public void reset(T target) {
    target.oralListView = null;
  }
}
