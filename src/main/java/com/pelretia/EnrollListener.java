/*
 * Handles the confirmation dialog shown before biometric login is turned on. Declining turns the
 * settings switch back off. Agreeing copies the prompt title and description onto the shared
 * helper and starts authentication, leaving the switch state to BioAuthCallback.
 */
package com.pelretia;

import android.text.TextUtils;

import com.calvazo.mhbsdk.R;

final class EnrollListener implements ConfirmDialog.ConfirmDialogListener {
    private BioSettingActivity settingActivity;
    EnrollListener(BioSettingActivity activity) {
        settingActivity = activity;

    }

    @Override
    public final void onLeftClick(ConfirmDialog dialog) {
        settingActivity.bioSwitch.setChecked(false);
        if (dialog.dialog != null) {
            dialog.dialog.cancel();
        }
    }

    @Override
    public final void onRightClick(ConfirmDialog confirmDialog) {
        BiometricAuthHelper authHelper = settingActivity.authHelper;
        String title = settingActivity.getString(R.string.nhisdk_login_biometrics_title);
        String description = settingActivity.getString(R.string.nhisdk_login_bio_auth);
        // Empty resource strings are skipped, so the helper keeps whatever title or description it
        // already had.
        if (!TextUtils.isEmpty(title)) {
            authHelper.title = title;
        }
        if (!TextUtils.isEmpty(description)) {
            authHelper.description = description;
        }
        settingActivity.authHelper.authenticate();

        if (confirmDialog.dialog != null) {
            confirmDialog.dialog.cancel();
        }
    }

}
