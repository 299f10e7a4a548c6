/*
 * When a broadcast arrives and an account user is signed in, logs it, reschedules the repository's
 * alarms and asks the medicine alert handler, fetched from Koin, to update take times; with no
 * user nothing happens.
 */
package com.h2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics2.AppLogger;
import calrifen.data.CalriFenRepository;
import medication3.MedicineAlertHandler;
import org.koin.java.KoinJavaComponent;
import user.account.AccountManager;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AccountManager.getInstance().getUser() != null) {
            AppLogger.info("BootReceiver", "reboot set alarm");
            CalriFenRepository.Companion.create(context).rescheduleAlarms();
            KoinJavaComponent.<MedicineAlertHandler>get(MedicineAlertHandler.class).updateTakeTime(false);
        }
    }
}
