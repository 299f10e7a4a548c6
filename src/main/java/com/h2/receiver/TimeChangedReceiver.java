package com.h2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalverex.h2.util.A1cValueFormatter;
import com.h2.medication.MedicationReminderScheduler;
import com.h2.profile.ActiveProfileHolder;

public class TimeChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms and reminders are set again after a clock change, but only while a profile is
        // active. Otherwise this does nothing.
        if (ActiveProfileHolder.getInstance().getActiveProfile() != null) {
            A1cValueFormatter.setAlarms(context);
            MedicationReminderScheduler.Companion.getInstance().schedule(false);
        }
    }
}
