/*
 * Handles the dialog offered when biometrics are supported but none are enrolled. Declining turns
 * the switch off. Accepting tries to open the biometric enrollment settings and falls back to the
 * security settings when that screen was not opened; both use request code 10001. The switch is
 * turned off in every case.
 */
package com.pelretia;

import android.content.Intent;

final class GotoSettingListener implements ConfirmDialog.ConfirmDialogListener {
    private BioSettingActivity settingActivity;
    GotoSettingListener(BioSettingActivity activity) {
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
        boolean enrollStarted = false;
        // Enrollment is tried only when the helper reports that the screen can be opened. Any
        // exception is logged and leaves enrollStarted false, which triggers the fallback.
        if (BiometricAuthHelper.canOpenBiometricEnroll(authHelper.activity)) {
            try {
                authHelper.activity.startActivityForResult(new Intent("android.settings.BIOMETRIC_ENROLL"), 10001);
                enrollStarted = true;
            } catch (Exception e) {
                SdkLogger.log(BiometricAuthHelper.TAG, "[gotoBiometricSetting]".concat(String.valueOf(e)));
            }
        }
        // Fall back to the general security settings when the enrollment screen was not opened
        if (!enrollStarted) {
            authHelper.activity.startActivityForResult(new Intent("android.settings.SECURITY_SETTINGS"), 10001);
        }
        // The switch is turned off even after settings open, so after enrolling the user must
        // toggle it again to start the prompt.
        settingActivity.bioSwitch.setChecked(false);

        if (confirmDialog.dialog != null) {
            confirmDialog.dialog.cancel();
        }
    }

}
