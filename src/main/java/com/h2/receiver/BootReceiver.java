package com.h2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalverex.h2.util.A1cValueFormatter;
import com.dalverex.h2.util.AppPreferences;
import com.h2.medication.MedicationReminderScheduler;
import h2.com.basemodule.log.Logger;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms and medication reminders are rebuilt after a reboot only when a user profile is
        // stored. Without one, nothing is scheduled.
        if (AppPreferences.getUserProfile(context) != null) {
            Logger.log("BootReceiver", "reboot set alarm");
            A1cValueFormatter.setAlarms(context);
            MedicationReminderScheduler.Companion.getInstance().schedule(false);
        }
    }
}
