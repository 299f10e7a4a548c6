/*
 * Connects the fragment's insulinListView field to the view with id insulin_listview when inject
 * runs, and sets it back to null in reset.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

/**
 * Binds the views of {@link com.dalverex.h2.revamp.fragment.diaries.InsulinTypeFragment}.
 * 
 * @see  InsulinTypeFragment
 */
public class InsulinTypeFragment$$ViewInjector<T extends InsulinTypeFragment> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        // findRequiredView throws if the view is missing, so the inflated layout must contain
        // insulin_listview.
        target.insulinListView = finder.castView(finder.findRequiredView(source, R.id.insulin_listview, "field 'insulinListView'"), R.id.insulin_listview, "field 'insulinListView'");
    }

    @Override public void reset(T target) {
        target.insulinListView = null;
    }
}
