// Stand-in for AppsFlyer's licence-verification library (com.appsflyer:lvl, not served here), which
// the AppsFlyer SDK calls when present. Like a licence server that cannot be reached, it always
// refuses: every check ends in onLvlFailure.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("No licence verification service"));
    }
}
