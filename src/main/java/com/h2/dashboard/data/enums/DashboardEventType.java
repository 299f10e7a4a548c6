/*
 * Names dashboard events and maps a stored string back to its constant.
 */
package com.h2.dashboard.data.enums;

public enum DashboardEventType {
    DEFAULT("DEFAULT"),
    SWITCH_DASHBOARD_FILTER("SWITCH_DASHBOARD_FILTER");

    private String title;

    DashboardEventType(String title) {
        this.title = title;
    }

    /**
     * The match is exact and case-sensitive. An unknown or null title falls back to DEFAULT.
     */
    public static DashboardEventType fromTitle(String title) {
        DashboardEventType eventType = DEFAULT;
        for (DashboardEventType tab : values()) {
            if (tab.title.equals(title)) {
                eventType = tab;
                break;
            }
        }
        return eventType;
    }

    public String getTitle() {
        return title;
    }
}
