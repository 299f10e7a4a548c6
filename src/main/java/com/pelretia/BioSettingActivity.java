/*
 * Screen that turns biometric login on or off for the account passed in its launch extras.
 * initViews reads the extras and sets the switch from whether the first saved preference key holds
 * a value. It then builds the info, enroll and settings dialogs and the BioAuthCallback. Switching
 * on leads through the enroll dialog to a biometric prompt, or to the settings dialog when nothing
 * is enrolled. The dialog listeners and the callback then decide the switch's final state and, on
 * success, save the values. Switching off removes all three saved values.
 */
package com.pelretia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.calvazo.mhbsdk.R;

public class BioSettingActivity extends BaseActivity2 {

    /**
     * Package-visible so the dialog listeners and BioAuthCallback can force it on or off after the
     * user's choice or the prompt's result.
     */
    SwitchCompat bioSwitch;

    /**
     * Set to this in initViews before buildInfoDialog runs, because that method uses it as the
     * dialog's context.
     */
    private Activity activity;

    private RelativeLayout backButton;

    private ImageView bioInfoButton;

    private ConfirmDialog iKnowDialog;

    private ConfirmDialog enrollDialog;

    private ConfirmDialog gotoSettingDialog;

    /**
     * EnrollListener reads this, sets its title and description, and starts authentication.
     */
    BiometricAuthHelper authHelper;

    /**
     * These three values come from the launch extras and default to an empty string when an extra
     * is absent. BioAuthCallback saves them when authentication succeeds.
     */
    String userId;

    String userNumber;

    String planAccount;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_setting);
        activity = this;

        // The screen must be started with an intent that carries extras, because getExtras returns
        // null otherwise and the reads below would throw.
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("bID", "");
        userNumber = bundle.getString("bNUM", "");
        planAccount = bundle.getString("bPA", "");

        backButton = findViewById(R.id.back_bt);
        backButton.setOnClickListener(v -> onBackClicked(v));

        bioSwitch = findViewById(R.id.bio_switch);
        String userUidBio = AppPreferences.getInstance().preferences.getString("GLHRAGHRAG", "");

        // Biometric login counts as on when the first saved key holds any non-empty value; the
        // other two keys are not checked.
        bioSwitch.setChecked(!TextUtils.isEmpty(userUidBio));
        // This is a click listener, not a checked-change listener, so the setChecked calls made by
        // dialogs and the callback do not re-enter onBioSwitchChanged. When it runs, the switch
        // has already toggled to the user's new choice.
        bioSwitch.setOnClickListener(v -> onBioSwitchChanged(v));

        bioInfoButton = findViewById(R.id.bio_info_bt);
        bioInfoButton.setOnClickListener(v -> onInfoClicked(v));

        // This activity serves both as the settings screen whose switch the callback updates and
        // as the FragmentActivity that hosts the prompt.
        authHelper = new BioAuthCallback(this, this);

        buildInfoDialog();

        enrollDialog = new ConfirmDialog(this)
                .setTitle(getString(R.string.nhisdk_login_bio_open_confirm))
                .setMessage(getString(R.string.nhisdk_login_bio_confirm_content));
        // The wrapped dialog may be null, so every change to it is guarded.
        if (enrollDialog.dialog != null) {
            enrollDialog.dialog.findViewById(R.id.view_01).setVisibility(View.GONE);
        }
        // The field is reassigned to what the setters return, and the listener is attached to that
        // returned object.
        enrollDialog = enrollDialog.setLeftButtonText(getString(R.string.cancel)).setRightButtonText(getString(R.string.agree));
        enrollDialog.listener = new EnrollListener(this);

        gotoSettingDialog = new ConfirmDialog(this)
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.nhisdk_login_bio_goto_setting_page));
        if (gotoSettingDialog.dialog != null) {
            gotoSettingDialog.dialog.findViewById(R.id.view_01).setVisibility(View.GONE);
        }
        gotoSettingDialog = gotoSettingDialog.setLeftButtonText(getString(R.string.cancel)).setRightButtonText(getString(R.string.confirm));
        gotoSettingDialog.listener = new GotoSettingListener(this);
    }

    private void onInfoClicked(View view) {
        // Builds the info dialog again if it is missing, although initViews normally builds it
        // first.
        if (iKnowDialog == null) {
            buildInfoDialog();
        }
        if (iKnowDialog.dialog != null) {
            iKnowDialog.dialog.show();
        }
    }

    private void buildInfoDialog() {
        ConfirmDialog dialog;
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        // The view is inflated with no parent, so its root layout parameters are not applied;
        // ConfirmDialog receives it as custom content.
        View dialogView = layoutInflater.inflate(R.layout.dialog_dio_info_context, null);

        dialog = new ConfirmDialog(activity, dialogView)
                .setTitle(getString(R.string.nhisdk_login_by_biometrics));
        if (dialog.dialog != null) {
            dialog.dialog.findViewById(R.id.view_01).setVisibility(View.GONE);
        }
        if (dialog.dialog != null) {
            Button decButton = dialog.dialog.findViewById(R.id.button_left);
            decButton.setVisibility(View.GONE);
        }
        dialog = dialog.setRightButtonText(getString(R.string.i_know));
        // Both handlers only cancel the dialog. They read the iKnowDialog field, which is assigned
        // this same dialog just below, before the user can click.
        dialog.listener = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick(ConfirmDialog confirmDialog) {
                if (iKnowDialog.dialog != null) {
                    iKnowDialog.dialog.cancel();
                }

            }

            @Override
            public void onRightClick(ConfirmDialog confirmDialog) {
                if (iKnowDialog.dialog != null) {
                    iKnowDialog.dialog.cancel();
                }

            }
        };
        iKnowDialog = dialog;
    }

    /**
     * Switching on is provisional: the switch stays on while a dialog is open, and a listener or
     * the callback sets its final state later.
     */
    private void onBioSwitchChanged(View view) {
        if (bioSwitch.isChecked()) {
            if (BiometricAuthHelper.isBiometricSupported(this)) {
                // Enrolled: ask before authenticating; otherwise offer the system settings
                if (BiometricAuthHelper.hasEnrolledBiometrics(this)) {
                    // If the dialog object is null, nothing is shown and the switch stays on with
                    // no values saved.
                    if (enrollDialog.dialog != null) {
                        enrollDialog.dialog.show();
                    }
                } else {
                    if (gotoSettingDialog.dialog != null) {
                        gotoSettingDialog.dialog.show();
                    }
                }
            } else {
                bioSwitch.setChecked(false);
                Toast.makeText(this, getString(R.string.nhisdk_login_bio_not_support), Toast.LENGTH_LONG).show();
            }
        } else {
            // Switching off clears all three saved values, so the switch starts unchecked the next
            // time initViews reads the first key.
            AppPreferences appPreferences = AppPreferences.getInstance();
            appPreferences.preferences.edit().remove("GLHRAGHRAG").apply();
            appPreferences.preferences.edit().remove("ALIGRHLIAERIAER").apply();
            appPreferences.preferences.edit().remove("HGLAIRHWA").apply();
        }
    }

}
