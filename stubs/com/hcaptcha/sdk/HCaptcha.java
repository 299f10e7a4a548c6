// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk, not served here): only what the app calls.
// No verification service is reachable from this stand-in: a verification ends in the failure
// listeners with NETWORK_ERROR, so no token is ever handed out.
package com.hcaptcha.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class HCaptcha {
    /** Receives the token of a passed verification. */
    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    /** Receives the error of a failed verification. */
    public interface OnFailureListener {
        void onFailure(HCaptchaException exception);
    }

    private final Activity activity;
    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha(Activity activity) {
        this.activity = activity;
    }

    public static HCaptcha getClient(Activity activity) {
        return new HCaptcha(activity);
    }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    public HCaptcha verifyWithHCaptcha() {
        HCaptchaException error = new HCaptchaException(HCaptchaError.NETWORK_ERROR);
        for (OnFailureListener l : new ArrayList<>(failureListeners)) {
            l.onFailure(error);
        }
        return this;
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public HCaptcha removeAllListeners() {
        successListeners.clear();
        failureListeners.clear();
        return this;
    }

    public void reset() {
        config = null;
    }
}
