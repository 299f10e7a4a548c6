/*
 * Names three logout kinds, each carrying a string title, and maps a title back to its kind.
 */
package com.h2.login.data.enums;

public enum LogoutType {

    NORMAL_LOGOUT("NORMAL_LOGOUT"),

    INVALID_LOGOUT("INVALID_LOGOUT"),

    SILENT_LOGOUT("SILENT_LOGOUT");

    private final String title;

    LogoutType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Falls back to NORMAL_LOGOUT when no type matches the title. */
    public static LogoutType fromTitle(String title) {
        for (LogoutType type : LogoutType.values()) {
            // The match is exact and case-sensitive, and a null title matches nothing, so it falls
            // through to NORMAL_LOGOUT.
            if (type.title.equals(title)) {
                return type;
            }
        }
        return NORMAL_LOGOUT;
    }
}
