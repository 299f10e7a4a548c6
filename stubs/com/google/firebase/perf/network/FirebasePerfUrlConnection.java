// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf.network, not served here): only what the app calls.
// Measures nothing: the connection is handed back as it is.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
