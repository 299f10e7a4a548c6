/*
 * Registers with Google Cloud Messaging under the configured sender ID and passes the returned
 * token to updateToken, which sends it through ApiClient only while a user is logged in.
 * Registration runs on the IntentService worker thread. Any exception is printed, and nothing is
 * sent in that case.
 */
package com.dalverex.h2.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.ChatStrings;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.UserSettings;

public class InitPushNotificationIntentService extends IntentService {

    public InitPushNotificationIntentService() {
        super("RetrieveGcmTokenService");
    }

    public InitPushNotificationIntentService(String name) {
        super(name);
    }

    private com.google.android.gms.gcm.GoogleCloudMessaging gcmClient;

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            gcmClient = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(getApplicationContext());
            String token = gcmClient.register(ChatStrings.senderId);
            if (token != null) {
                updateToken(token);
                Log.i("RetrieveGcmTokenService", "token: " + token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends the token to the server only when it differs from the stored one
    private void updateToken(String token) {
        if (AppUtils.isLoggedIn(getApplicationContext())) {
            String oldToken = UserSettings.getPushToken();
            // A null or empty stored token counts as different, so while the user is logged in a
            // fresh token is always sent when none has been stored.
            if (oldToken == null || oldToken.isEmpty() || !(oldToken.equals(token))) {
                ApiClient.updatePushToken(getApplicationContext(), token);
                Log.i("RetrieveGcmTokenService", "update token");
            }
        }
    }
}
