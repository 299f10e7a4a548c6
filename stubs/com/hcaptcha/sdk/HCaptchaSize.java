// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk, not served here): only what the app calls.
package com.hcaptcha.sdk;

public enum HCaptchaSize {
    INVISIBLE, NORMAL, COMPACT
}
