/*
 * Binds the four text views of a license row to a holder's fields by finding each by resource id
 * in the source view and casting it to the field's type; reset clears the same four fields.
 */
package com.h2.view.license;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class OpenSourceLicenseListAdapter$ViewHolder$$ViewInjector<T extends OpenSourceLicenseListAdapter$ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a row layout lacking one of these ids fails here, with the
        // quoted field name identifying which one. The cast then assigns the found view.
        view = finder.findRequiredView(source, R.id.license_project_name_text_view, "field 'licenseProjectNameTextView'");
        target.licenseProjectNameTextView = finder.castView(view, R.id.license_project_name_text_view, "field 'licenseProjectNameTextView'");
        view = finder.findRequiredView(source, R.id.license_title_text_view, "field 'licenseTitleTextView'");
        target.licenseTitleTextView = finder.castView(view, R.id.license_title_text_view, "field 'licenseTitleTextView'");
        view = finder.findRequiredView(source, R.id.license_owner_text_view, "field 'licenseOwnerTextView'");
        target.licenseOwnerTextView = finder.castView(view, R.id.license_owner_text_view, "field 'licenseOwnerTextView'");
        view = finder.findRequiredView(source, R.id.license_content_text_view, "field 'licenseContentTextView'");
        target.licenseContentTextView = finder.castView(view, R.id.license_content_text_view, "field 'licenseContentTextView'");
    }

    /**
     * Nulls every bound field so the holder no longer points at the row's views once the binding
     * is undone.
     */
    @Override public void reset(T target) {
        target.licenseProjectNameTextView = null;
        target.licenseTitleTextView = null;
        target.licenseOwnerTextView = null;
        target.licenseContentTextView = null;
    }
}
