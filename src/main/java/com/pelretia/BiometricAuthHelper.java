/*
 * Runs a device-credential check for a FragmentActivity. The constructor makes sure an Android
 * Keystore AES key, which needs user authentication, exists under a per-package alias.
 * authenticate() then tries to encrypt with that key. If the keystore lets the key be used without
 * a new prompt, a toast reports the credential as already confirmed. If the attempt throws, an
 * invalidated key is recreated and the user is sent to a BiometricPrompt or, failing that, to the
 * system confirm-credential screen. The validity seconds live in a static field shared by every
 * instance, and all outcomes surface only through the overridable show methods.
 */
package com.pelretia;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import javax.crypto.Cipher;

public class BiometricAuthHelper {
    /**
     * Static, so every instance shares it. It starts at 0, and each constructor call overwrites
     * it. The public constructor passes the current value on, so a second instance reuses whatever
     * the last one stored.
     */
    private static int validSeconds;
    public static final String TAG = "";


    private final KeyguardManager keyguardManager;
    private final String keyAlias;
    public final FragmentActivity activity;
    public String title;

    public String description;

    /**
     * Created on the first showBiometricPrompt call and reused afterwards, so its callback stays
     * bound to this instance.
     */
    private BiometricPrompt biometricPrompt;

    public BiometricAuthHelper(FragmentActivity activity) {
        this(activity, BiometricAuthHelper.validSeconds);
    }

    /**
     * True only for BIOMETRIC_SUCCESS. Missing enrolment or unavailable hardware give false.
     */
    public static boolean isBiometricReady(Context context) {
        return BiometricManager.from(context)
                .canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Returns true for every canAuthenticate result except NO_HARDWARE, including when nothing is
     * enrolled. The keyguard is not consulted.
     */
    public static boolean canUseDeviceCredential(Context context) {
        int canAuthenticate = BiometricManager.from(context).canAuthenticate();
        if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
            return false;
        }
        return true;
    }

    /**
     * With a secure keyguard this returns true at once. Otherwise it shows a non-cancelable dialog
     * whose OK button opens the set-new-password screen, and it returns false without waiting for
     * the dialog. A null or empty message selects the built-in text.
     */
    private boolean checkSecureLock(String message) {
        String dialogMessage;
        if (this.keyguardManager.isKeyguardSecure()) {
            return true;
        }
        if (TextUtils.isEmpty(message)) {
            dialogMessage = "Secure lock screen hasn't set up.\nGo to 'Settings -> Security -> Screenlock' to set up a lock screen.";
        } else {
            dialogMessage = message;
        }
        new AlertDialog.Builder(this.activity)
                .setMessage(dialogMessage)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                BiometricAuthHelper.this.activity.startActivity(new
                                        Intent(android.app.admin.DevicePolicyManager
                                        .ACTION_SET_NEW_PASSWORD));
                            }
                        }
                ).setNegativeButton(android.R.string.cancel, null).show();
        return false;
    }

    /**
     * Checks only the fingerprint system feature, not whether any fingerprint is enrolled.
     */
    public static boolean hasFingerprintHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * Throws IllegalArgumentException for a null activity. createKey leaves an existing alias
     * untouched, so building another helper keeps the old key and the duration it was made with.
     */
    private BiometricAuthHelper(FragmentActivity fragmentActivity, int validDuration) {
        if (fragmentActivity == null) {
            throw new IllegalArgumentException("Null fact");
        }
        this.keyAlias = "KEY_SYSLOCK_" + fragmentActivity.getPackageName();
        this.activity = fragmentActivity;
        validSeconds = validDuration;
        KeyguardManager keyguardManager = (KeyguardManager) fragmentActivity.
                getSystemService(Context.KEYGUARD_SERVICE);
        this.keyguardManager = keyguardManager;
        this.title = "Biometric login";
        this.description = "Log in using your biometric credential";
        KeyStoreHelper.createKey(this.keyAlias, validDuration);
    }


    /**
     * Does nothing when there is no secure lock or no biometric hardware; the dialog from
     * checkSecureLock is the only feedback in the first case.
     */
    public final void authenticate() {
        if (!checkSecureLock(null) || BiometricManager.from(this.activity).canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // getKey returns null on failure, and init then throws. That takes the same catch path
            // as a key that needs authentication.
            cipher.init(Cipher.ENCRYPT_MODE, KeyStoreHelper.getKey(this.keyAlias));
            // The ciphertext is discarded. Only whether the encryption throws matters: success
            // means the keystore accepted the key within its validity window.
            cipher.doFinal(this.keyAlias.getBytes());
            showConfirmed();
        } catch (Exception ex) {
            if (AppLogger.isEnabled(3)) {
                AppLogger.warn(TAG, "[tryAuthenticate]", ex);
            }
            // The keystore raises this after the lock screen is removed or the enrolled biometrics
            // change. The key is deleted and recreated with the current static validSeconds so the
            // next attempt can succeed.
            if (ex instanceof KeyPermanentlyInvalidatedException) {
                try {
                    AppLogger.warn(TAG, "[tryAuthenticate] delete key KEY_SYSLOCK");
                    KeyStoreHelper.deleteKey(this.keyAlias);
                    KeyStoreHelper.createKey(this.keyAlias, validSeconds);
                } catch (Exception newEx) {
                    AppLogger.warn(TAG, "[tryAuthenticate]", newEx);
                }
            }
            // When biometrics are ready the prompt handles the check. Otherwise the system
            // confirm-credential screen is started with request code 10002, and its result arrives
            // in the activity's onActivityResult, not here.
            if (BiometricManager.from(this.activity).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                showBiometricPrompt(this.activity);
                return;
            }
            // KeyguardManager returns null when no secure keyguard is set, in which case nothing
            // is shown.
            Intent intent = this.keyguardManager.createConfirmDeviceCredentialIntent(null, null);
            if (intent != null) {
                this.activity.startActivityForResult(intent, 10002);
            }
        }
    }

    public void showFailure() {
        Toast.makeText(this.activity, "[Default] Authentication fail", Toast.LENGTH_SHORT).show();
    }

    public void showError(int errorCode, CharSequence errString) {


        // The code and the text are joined with no separator; for example, code 10 and "Canceled"
        // give "c=10Canceled".
        String message = "[Default] Authentication error c=" + errorCode + "" + errString;

        Toast.makeText( this.activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showSuccess() {
        Toast.makeText( this.activity, "Authentication complete", Toast.LENGTH_SHORT).show();
    }

    public void showConfirmed() {
        // Reports the shared static value at display time, which may differ from the duration the
        // key was actually created with.
        Toast.makeText( this.activity, "The device credential has been already confirmed withi" +
                "n the last " + validSeconds + " seconds.", Toast.LENGTH_LONG).show();
    }

    /**
     * The prompt info is rebuilt on every call, so changes to title and description take effect.
     * Device-credential fallback is allowed, and all callbacks run on the main thread and route to
     * the show methods.
     */
    private void showBiometricPrompt(FragmentActivity activity) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo
                .Builder()
                .setTitle(this.title)
                .setDescription(this.description)
                .setDeviceCredentialAllowed(true)
                .build();

        if (this.biometricPrompt == null) {
            this.biometricPrompt = new BiometricPrompt(activity, ContextCompat
                    .getMainExecutor(activity), new BiometricPrompt
                    .AuthenticationCallback() {
                public final void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    showError(errorCode, errString);
                }

                public final void onAuthenticationFailed() {
                    showFailure();
                }

                public final void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult authenticationResult) {
                    showSuccess();
                }
            });
        }
        this.biometricPrompt.authenticate(promptInfo);

    }
}
