/*
 * Receives a broadcast and calls AppUtils.onTimeChanged with the context only when UserSettings
 * has a user; otherwise it does nothing.
 */
package com.dalverex.h2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalverex.h2.utils.AppUtils;
import com.dalverex.h2.utils.UserSettings;

public class TimeChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(UserSettings.getUser() != null){
            AppUtils.onTimeChanged(context);
        }
    }

}
