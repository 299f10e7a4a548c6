/*
 * Feeds the store's license list to a RecyclerView. The constructor reads the list once.
 * onCreateViewHolder inflates a row and wraps it in the holder. onBindViewHolder fills that holder
 * from the license at the given position. Item count and binding both index this same list, so it
 * must not be null.
 */
package com.h2.view.license;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h2.data.license.OpenSourceLicense;
import com.h2.data.license.OpenSourceLicenseStore;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class OpenSourceLicenseListAdapter extends RecyclerView.Adapter {

    private List<OpenSourceLicense> licenses;

    public OpenSourceLicenseListAdapter() {
        licenses = OpenSourceLicenseStore.getInstance().getLicenses();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLicenseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter returns comes from
        // createLicenseViewHolder, whatever the viewType.
        bindLicense((OpenSourceLicenseListAdapter$ViewHolder) holder, position);
    }

    public OpenSourceLicenseListAdapter$ViewHolder createLicenseViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView
        // attaches the row itself.
        View view = layoutInflater.inflate(R.layout.row_library_project_license, parent, false);
        return new OpenSourceLicenseListAdapter$ViewHolder(view);
    }

    public void bindLicense(OpenSourceLicenseListAdapter$ViewHolder holder, int position) {
        OpenSourceLicense license = licenses.get(position);
        holder.licenseProjectNameTextView.setText(license.getProjectName());
        holder.licenseTitleTextView.setText(license.getTitle());
        holder.licenseOwnerTextView.setText(license.getOwner());
        // TextUtils.isEmpty treats null and "" alike, so a license without content hides its body.
        // GONE also removes the space the body would take.
        if (TextUtils.isEmpty(license.getContent())) {
            holder.licenseContentTextView.setVisibility(View.GONE);
        } else {
            // Visibility is set again on every bind because holders are recycled. A row hidden for
            // a license without content may be reused for one that has content.
            holder.licenseContentTextView.setVisibility(View.VISIBLE);
            holder.licenseContentTextView.setText(license.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return this.licenses.size();
    }
}
