// Stand-in for Firebase App Check (com.google.firebase.appcheck), the service that vouches for the
// app to its server; on a device its token comes from the device's attestation (Play Integrity),
// which this host does not have, and the app installs no provider of its own. Only what the app
// calls: a token is made here, unattested (a random id kept until a refresh is asked for), so the
// requests that carry one can be sent.
package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseAppCheck {
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();

    private String token;

    private FirebaseAppCheck() {
    }

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AppCheckTokenResult> getAppCheckToken(boolean forceRefresh) {
        if (token == null || forceRefresh) {
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(new AppCheckTokenResult(token));
    }
}
