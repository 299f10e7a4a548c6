// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, not served here): only what the app calls.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** Twelve hours between fetches unless the settings say otherwise. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    private ConfigFetchHandler() {
    }
}
