/*
 * On creation, the service opens the preferences file held in a public static field, gets a
 * GoogleCloudMessaging instance, and runs FirstLaunchTask once on first launch. Its static
 * showNotification builds the system notifications that ExternalReceiver asks for. The service
 * cannot be bound.
 */
package com.dalverex.h2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.evvezo.android.h2syncapp.R;

public class MessageReceivingService extends Service {
    public static SharedPreferences preferences;
    /**
     * Source of ids for notifications without a fixed tag. It starts at 123 and goes up by one for
     * each untagged notification, so those notifications do not replace each other.
     */
    private static int notificationId = 123;
    GoogleCloudMessaging gcm;


    protected static void showNotification(Intent intent, Context context, String text, int notify_tag) {

        // Null or empty text shows no notification.
        if (text == null || text.isEmpty()) {
            return;
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The current time, cast to int, is used as the request code so each notification gets its
        // own PendingIntent.
        PendingIntent contentIntent =
                PendingIntent.getActivity(
                        context,
                        (int) System.currentTimeMillis(),
                        intent,
                        20);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(text)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true); //auto dismiss when click notification
        Notification notification = mBuilder.build();


        // Adds the default sound and vibration to the built notification.
        notification.defaults |= Notification.DEFAULT_SOUND;

        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // Tag 0 takes the next counter id, so such notifications stack. Any other tag is used as
        // the id itself, so two friend notifications (222) leave only one on screen.
        if (notify_tag == 0) {
            mNotificationManager.notify(notificationId++, notification);
        } else {
            mNotificationManager.notify(notify_tag, notification);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String key = this.getString(R.string.preferences_file);

        // Opened first in private mode, then reopened with MODE_MULTI_PROCESS on versions newer
        // than Gingerbread so writes from other processes are seen there.
        preferences = getSharedPreferences(key, Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
            preferences = getSharedPreferences(key, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        gcm = GoogleCloudMessaging.getInstance(getBaseContext());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The first_launch flag defaults to true, so the task runs on the first creation.
        // Committing false afterwards stops it from running on later creations.
        if (prefs.getBoolean(this.getString(R.string.first_launch), true)) {
            runFirstLaunchTask();

            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(this.getString(R.string.first_launch), false);
            edit.commit();
        }
    }

    private void runFirstLaunchTask() {
        new FirstLaunchTask(this).execute();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
