/*
 * On any delivered broadcast, if a user is signed in, reschedules the repository's alarms and
 * updates medicine take times through the Koin-provided handler, the same steps BootReceiver runs
 * but without logging.
 */
package com.h2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import calrifen.data.CalriFenRepository;
import medication3.MedicineAlertHandler;
import org.koin.java.KoinJavaComponent;
import user.account.AccountManager;

public class TimeChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AccountManager.getInstance().getUser() != null) {
            CalriFenRepository.Companion.create(context).rescheduleAlarms();
            KoinJavaComponent.<MedicineAlertHandler>get(MedicineAlertHandler.class).updateTakeTime(false);
        }
    }
}
