/*
 * Reacts to the result of a biometric prompt started from the biometric settings screen and keeps
 * that screen's switch in step with it. On error or failure it shows a message and turns the
 * switch off. On success it saves the screen's user id, user number and plan account under three
 * preference keys, then turns the switch on. BioSettingActivity later reads the first key to
 * decide the switch's starting state.
 */
package com.pelretia;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calvazo.mhbsdk.R;

final class BioAuthCallback extends BiometricAuthHelper {

    private BioSettingActivity settingActivity;

    BioAuthCallback(BioSettingActivity bioSettingActivity, FragmentActivity activity) {
        super(activity);
        settingActivity = bioSettingActivity;
    }

    @Override
    public final void onAuthError(int errorCode, @NonNull CharSequence errString) {
        Log.e("authError", "error");
        Toast.makeText(settingActivity, settingActivity.getString(R.string.nhisdk_login_cancel_biometrics), Toast.LENGTH_LONG).show();
        settingActivity.bioSwitch.setChecked(false);
    }

    @Override
    public final void onAuthFailed() {
        Log.e("authFail", "fail");
        Toast.makeText(settingActivity, settingActivity.getString(R.string.nhisdk_login_bio_auth_fail), Toast.LENGTH_LONG).show();
        settingActivity.bioSwitch.setChecked(false);
    }

    @Override
    public final void onAuthSucceeded() {
        // The id is upper-cased before it is saved. Each value gets its own editor and apply call,
        // so the three writes are separate asynchronous commits.
        AppPreferences.getInstance().preferences.edit().putString("GLHRAGHRAG", settingActivity.userId.toUpperCase()).apply();
        AppPreferences.getInstance().preferences.edit().putString("ALIGRHLIAERIAER", settingActivity.userNumber).apply();
        AppPreferences.getInstance().preferences.edit().putString("HGLAIRHWA", settingActivity.planAccount).apply();
        Toast.makeText(settingActivity, settingActivity.getString(R.string.nhisdk_login_bio_auth_success), Toast.LENGTH_LONG).show();
        settingActivity.bioSwitch.setChecked(true);
    }

    @Override
    public final void onAlreadyAuthenticated() {
        // Only logs here; the switch keeps whatever state it had.
        Log.e("authAlready", "already");
    }

}
