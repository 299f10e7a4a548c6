/*
 * Resets the message sync state and the message timestamp in user settings, deletes every stored
 * message, and asks ApiClient to fetch messages again, passing a RefetchCallback bound to this
 * service. The steps run in that order on the worker thread with no exception handling, so a
 * failure stops the steps after it.
 */
package com.dalverex.h2.service;

import android.app.IntentService;
import android.content.Intent;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.db.DaoProvider;
import com.dalverex.h2.util.UserSettings;

public class RefetchMoshiIntentService extends IntentService {


    public RefetchMoshiIntentService() {
        super("RefetchMoshiIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        UserSettings.clearMessageSyncState();
        UserSettings.clearMessageTimestamp();

        // Drop all stored messages before fetching them again
        DaoProvider.getMessageDao().deleteAll();

        ApiClient.fetchMessages(H2Application.a().getApplicationContext(),
                new RefetchCallback(this));
    }

}
