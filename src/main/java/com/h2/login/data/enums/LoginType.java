/*
 * Lists the supported sign-in methods, each with a title used for lookup and a separate label for
 * tracking.
 */
package com.h2.login.data.enums;

public enum LoginType {

    MOBILE("mobile", "mobile"),
    EMAIL("email", "E-mail"),
    FACEBOOK("facebook", "FB"),
    GOOGLE("google", "Google"),
    YAHOO_JP("yahoo", "Yahoo");

    private final String title;
    private final String trackerValue;

    LoginType(String title, String trackerValue) {
        this.title = title;
        this.trackerValue = trackerValue;
    }

    /**
     * Matching is exact and case-sensitive. An unknown or null title falls back to EMAIL instead
     * of failing.
     */
    public static LoginType fromTitle(String title) {
        for (LoginType t : LoginType.values()) {
            if (t.getTitle().equals(title)) {
                return t;
            }
        }
        return EMAIL;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackerValue() {
        return trackerValue;
    }
}
