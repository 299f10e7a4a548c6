/*
 * Re-arms the app alarm through AppUtils.setAlarm when it gets a broadcast, which it logs as a
 * reboot. It only does this when a saved user exists, so nothing is scheduled for a signed-out
 * device.
 */
package com.dalverex.h2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.UserSettings;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UserSettings.getSavedUser(context) != null) {
            Log.i("BootReceiver", "reboot set alarm");
            AppUtils.setAlarm(context);
        }
    }

}
