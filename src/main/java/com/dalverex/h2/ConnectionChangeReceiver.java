/*
 * Handles network-change broadcasts: it uploads unsaved data, refreshes calorie formatting, syncs
 * the user, and starts or stops the sync scheduler. The static fields isConnected and
 * lastNetworkType hold the last state seen across receiver instances, so the two change handlers
 * only act on a real change. Most of the work is skipped while UserSettings reports locked, but a
 * no-connectivity broadcast pauses SyncManager either way. Any exception in onReceive is printed
 * and swallowed.
 */
package com.dalverex.h2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.model.User;
import com.dalverex.h2.network.NetworkStatusEvent;
import com.dalverex.h2.service.SyncManager;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.UserSettings;
import com.h2.data.format.CalorieFormatter;

/**
 * broadcast receiver for receiving network status change
 *
 */
public class ConnectionChangeReceiver extends BroadcastReceiver implements ConnectionListener {

    /**
     * Set from the current network state when the class loads, so the first broadcast only has an
     * effect if the state differs from that.
     */
    private static boolean isConnected = AppUtils.isNetworkAvailable(H2Application.getInstance().getApplicationContext());
    /**
     * Starts at -1, which differs from the mobile (0) and Wi-Fi (1) type values, so the first of
     * these types seen counts as a change.
     */
    private static int lastNetworkType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Only a mobile or Wi-Fi network in the CONNECTED state triggers the upload and
                // sync work below.
                if (ni != null
                        && (ni.getType() == ConnectivityManager.TYPE_MOBILE || ni.getType() == ConnectivityManager.TYPE_WIFI)) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        if (!UserSettings.isLocked()) {
                            // Registers this receiver as a ConnectionListener through AppUtils;
                            // its disableService callback un-pauses SyncManager.
                            AppUtils.registerConnectivityReceiver(context, this);
                            AppUtils.resetTimers();
                            if (UserSettings.dirtyDiaries || UserSettings.hasPendingUpload()) {
                                // upload the data that is not saved yet
                                ApiClient.uploadDirtyData(H2Application.getInstance().getApplicationContext());

                            }
                            CalorieFormatter.refresh();
                            if (SyncSettings.from(H2Application.getInstance()).isEnabled()) {
                                final User currentUser = UserSettings.getCurrentUser();

                                // The user is synced only when SyncSettings has sync enabled and
                                // autoSync is on; the success listener gets the same user that was
                                // synced.
                                if (UserSettings.autoSync) {
                                    UserSyncSuccessListener successListener = new UserSyncSuccessListener(this,
                                            currentUser);
                                    UserSyncErrorListener errorListener = new UserSyncErrorListener(this);
                                    ApiClient.syncUserData(H2Application.getInstance(), currentUser, successListener,
                                            errorListener);
                                }
                            }
                        }
                    }
                }
            }

            // This check sits outside the locked check, so a no-connectivity broadcast always
            // pauses SyncManager.
            if (intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                SyncManager.getInstance(context.getApplicationContext()).setSyncPaused(true);
            }

            if (!UserSettings.isLocked()) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Uses the live active network from ConnectivityManager rather than the
                // broadcast's NetworkInfo, so the stored state follows the active network.
                onConnectivityChanged(networkInfo != null && networkInfo.isConnected());

                // isConnected here is the static field that onConnectivityChanged has just
                // updated.
                if (networkInfo != null && isConnected) {
                    onNetworkTypeChanged(networkInfo.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disableService() {
        SyncManager.getInstance(H2Application.getInstance().getApplicationContext()).setSyncPaused(false);
    }

    /**
     * Repeated broadcasts with the same state do nothing. Going online with sync enabled posts a
     * NetworkStatusEvent with the device token and starts the scheduler. Going offline stops the
     * scheduler whether or not sync is enabled.
     */
    synchronized public void onConnectivityChanged(boolean isConnected) {
        if(ConnectionChangeReceiver.isConnected  != isConnected){
            ConnectionChangeReceiver.isConnected = isConnected;
            if (isConnected) {
                if (SyncSettings.from(H2Application.getInstance()).isEnabled()) {
                    String token = AppUtils.getDeviceToken();
                    H2Application.getInstance().getEventBus().post(new NetworkStatusEvent(token));
                    H2Application.getInstance().getSyncScheduler().start();
                }
            } else {
                H2Application.getInstance().getSyncScheduler().stop();
            }
        }
    }

    /**
     * With sync enabled, each new active network type posts the device token again. For example, a
     * switch from Wi-Fi to mobile posts once, and later broadcasts while still on mobile post
     * nothing.
     */
    synchronized public void onNetworkTypeChanged(int type) {
        if(type != lastNetworkType){
            lastNetworkType = type;
            if (SyncSettings.from(H2Application.getInstance()).isEnabled()) {
                String token = AppUtils.getDeviceToken();
                H2Application.getInstance().getEventBus().post(new NetworkStatusEvent(token));
            }
        }
    }
}
