// Stand-in for the Fabric SDK (io.fabric.sdk.android, not served here): only what the app calls.
// Nothing in the app starts Fabric, so it reports itself not initialised.
package io.fabric.sdk.android;

public final class Fabric {
    private static volatile boolean initialized = false;

    private Fabric() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
