// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk, not served here): only what the app calls.
package com.hcaptcha.sdk;

public final class HCaptchaConfig {
    private final String siteKey;
    private final HCaptchaSize size;
    private final String locale;
    private final boolean loading;

    private HCaptchaConfig(Builder b) {
        siteKey = b.siteKey;
        size = b.size;
        locale = b.locale;
        loading = b.loading;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getSiteKey() {
        return siteKey;
    }

    public HCaptchaSize getSize() {
        return size;
    }

    public String getLocale() {
        return locale;
    }

    public boolean getLoading() {
        return loading;
    }

    public static final class Builder {
        private String siteKey;
        private HCaptchaSize size = HCaptchaSize.INVISIBLE;
        private String locale;
        private boolean loading = true;

        public Builder siteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public Builder size(HCaptchaSize size) {
            this.size = size;
            return this;
        }

        public Builder locale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder loading(boolean loading) {
            this.loading = loading;
            return this;
        }

        public HCaptchaConfig build() {
            return new HCaptchaConfig(this);
        }
    }
}
