// Stand-in for Crashlytics of the Fabric SDK (com.crashlytics.android, not served here): only what
// the app calls. A logged exception goes to the device log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Non-fatal exception", throwable);
    }
}
