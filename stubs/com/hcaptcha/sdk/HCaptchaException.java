// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk, not served here): only what the app calls.
package com.hcaptcha.sdk;

public class HCaptchaException extends Exception {
    private final HCaptchaError hCaptchaError;

    public HCaptchaException(HCaptchaError error) {
        super(error.getMessage());
        hCaptchaError = error;
    }

    public HCaptchaError getHCaptchaError() {
        return hCaptchaError;
    }
}
