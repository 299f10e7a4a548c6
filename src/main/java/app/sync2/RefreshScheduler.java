/*
 * Decides when an alarm-driven refresh should fire, and arms or cancels that alarm as the app
 * moves between foreground and background. schedule() turns a task's window into an interval and a
 * trigger time, and arms the alarm only if canSchedule() passes. The background listener
 * registered in the constructor cancels the alarm whenever the app comes to the foreground. When
 * the app goes to the background, the listener re-arms the alarm for the stored trigger time,
 * measured from the current clock. The flags and the trigger time are shared between callers and
 * the listener through volatile fields.
 */
package app.sync2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import common.AppUtils;
import task.ScheduledTask;
import time.Clock;

public final class RefreshScheduler {

    private final AlarmScheduler alarm;
    private final Clock clock;
    private volatile long nextTriggerMillis;

    private volatile boolean enabled;
    private volatile int interval;
    private volatile boolean inForeground;

    RefreshScheduler(@NonNull Context context, @NonNull SyncPolicy policy) {
        this(AppUtils.checkNotNull(context), new AlarmScheduler(AppUtils.checkNotNull(policy)), new Clock.SystemClock2());
    }

    @VisibleForTesting
    RefreshScheduler(Context context, AlarmScheduler alarm, Clock clock) {
        this.alarm = alarm;
        this.clock = clock;
        // -1 marks that no trigger has been computed yet, and canSchedule() refuses to arm the
        // alarm until schedule() replaces it.
        this.nextTriggerMillis = -1;
        com.google.android.gms.common.api.internal.BackgroundDetector.initialize((Application) context.getApplicationContext());
        com.google.android.gms.common.api.internal.BackgroundDetector.getInstance().addListener(new com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener() {
            @Override
            public void onBackgroundStateChanged(boolean background) {
                RefreshScheduler.this.inForeground = !background;
                if (!background) {
                    alarm.cancel();
                } else if (RefreshScheduler.this.canSchedule()) {
                    // The delay is measured from now, so a trigger time already in the past hands
                    // the alarm a zero or negative delay.
                    alarm.scheduleIn(RefreshScheduler.this.nextTriggerMillis - clock.currentTimeMillis());
                }
            }
        });
    }

    /**
     * This only records the flag: nothing is armed or cancelled until the next schedule() call or
     * background change.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean canSchedule() {
        return enabled && !inForeground && interval > 0 && nextTriggerMillis != -1;
    }

    public void schedule(@NonNull ScheduledTask task) {
        // A task that is not already a SyncWindow gets one built from its policy.
        SyncWindow win = task instanceof SyncWindow ? (SyncWindow) task : SyncWindow.fromPolicy(task.getPolicy());
        // The window's length, in seconds, is the refresh interval canSchedule() requires
        interval = (int) (win.getDurationMillis() / 1000);
        // Halfway through the window plus five minutes, but no later than one minute before its end
        nextTriggerMillis = win.getStartMillis() + (long) (win.getDurationMillis() * 0.5) + 5 * 60 * 1000;
        // For a 60-minute window starting at 0, the trigger is 1,800,000 + 300,000 = 2,100,000 ms,
        // under the cap of 3,540,000. For an 8-minute window, 240,000 + 300,000 = 540,000 exceeds
        // 420,000, so the trigger is capped at 420,000.
        nextTriggerMillis = Math.min(nextTriggerMillis, win.getEndMillis() - 60 * 1000);
        if (canSchedule()) {
            alarm.scheduleIn(nextTriggerMillis - clock.currentTimeMillis());
        }
    }

}
