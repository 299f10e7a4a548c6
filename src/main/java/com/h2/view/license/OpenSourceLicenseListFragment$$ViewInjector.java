/*
 * Finds the required recycler view by id in the fragment's layout and casts it into the fragment's
 * recyclerView field; reset clears that field.
 */
package com.h2.view.license;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class OpenSourceLicenseListFragment$$ViewInjector<T extends OpenSourceLicenseListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with the quoted field name if the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.license_list_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.license_list_recycler_view, "field 'recyclerView'");
    }

    @Override public void reset(T target) {
        target.recyclerView = null;
    }
}
