/*
 * Event kinds keyed by a title string; INVITATION_SENT carries the title RELOAD rather than its
 * own name.
 */
package com.h2.partner.data.enums;

public enum PartnerEventType {
    DEFAULT("DEFAULT"),
    INVITATION_SENT("RELOAD"),
    JOIN_CLINIC("JOIN_CLINIC"),
    SWITCH_TO_PEER_QUIT_REASON("SWITCH_TO_PEER_QUIT_REASON");

    private final String title;

    PartnerEventType(String title) {
        this.title = title;
    }

    /**
     * Linear search by title. An unknown title falls back to DEFAULT, and so does null, because
     * equals on a stored title returns false for null.
     */
    public static PartnerEventType fromTitle(String title) {
        for (PartnerEventType value : values()) {
            if (value.title.equals(title)) {
                return value;
            }
        }
        return DEFAULT;
    }

    public String getTitle() {
        return title;
    }
}
