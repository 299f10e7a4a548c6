/*
 * Holds the views of one license row: the constructor hands the row view to ButterKnife, which
 * fills the four text fields by id, then sets the project name in bold.
 */
package com.h2.view.license;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

public class OpenSourceLicenseListAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.license_project_name_text_view)
    TextView licenseProjectNameTextView;
    @InjectView(R.id.license_title_text_view)
    TextView licenseTitleTextView;
    @InjectView(R.id.license_owner_text_view)
    TextView licenseOwnerTextView;
    @InjectView(R.id.license_content_text_view)
    TextView licenseContentTextView;

    public OpenSourceLicenseListAdapter$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // This must follow inject, because the field is null until then. A null typeface with BOLD
        // keeps the default family in bold.
        licenseProjectNameTextView.setTypeface(null, Typeface.BOLD);
    }


}
