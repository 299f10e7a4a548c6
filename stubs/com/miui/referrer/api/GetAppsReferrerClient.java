// Stand-in for Xiaomi's GetApps install-referrer API (not served here), which the AppsFlyer SDK
// calls. The store's referrer service is a device service that this host does not have: a
// connection is never made, and the listener hears that the service is unavailable.
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {
    public static final int SERVICE_UNAVAILABLE = 1;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Not connected to the GetApps referrer service");
    }
}
