/*
 * Restores alarms after a device boot, a clock or time zone change, or a change in exact-alarm
 * permission. onReceive acts only when AccountManager reports isLoggedOut() and a context is
 * present. It then runs three jobs in parallel on an IO coroutine: rescheduling CalriFenRepository
 * alarms, clearing the take-time flag on the injected handler, and scheduling the program
 * reminder. Any other action skips the jobs but still finishes the broadcast.
 */
package com.h2.receiver

import user.account.AccountManager
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.h2.program.model.repository.ProgramRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import calrifen.data.CalriFenRepository
import medication3.MedicineAlertHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.reminder2.ReminderAlarmScheduler

class ResetAlarmReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Koin resolves the handler only when settings is first read, not when the receiver is
     * created.
     */
    private val settingsLazy: Lazy<MedicineAlertHandler> = inject<MedicineAlertHandler>()
    private val settings: MedicineAlertHandler
        get() = settingsLazy.value

    private fun resetAlarms(context: Context, isNeedToCancelAlarmFirst: Boolean) {
        val calriFenRepository = CalriFenRepository.create(context)
        // Boot passes false, so alarms are only rescheduled; time and permission changes pass true
        // so old alarms are cancelled first.
        if (isNeedToCancelAlarmFirst) {
            calriFenRepository.cancelAlarms()
        }
        calriFenRepository.rescheduleAlarms()
    }

    private fun clearPendingState() {
        settings.updateTakeTime(false)
    }

    // Schedules the daily reminder when at least one program has been started.
    private suspend fun setProgramAlarm(context: Context) {
        ProgramRepository.newInstance(context).let { programRepository ->
            val programList = programRepository.getProgramListFromLocal()
            val reminderAlarmScheduler = ReminderAlarmScheduler(context)
            if (programList != null && programList.isNotEmpty()) {
                for (program in programList) {
                    // The status must equal "started" exactly; break keeps scheduleDaily to one
                    // call however many programs match. A null or empty list schedules nothing.
                    if (program.status == "started") {
                        reminderAlarmScheduler.scheduleDaily()
                        break
                    }
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (AccountManager.getInstance().isLoggedOut() && context != null) {
            // goAsync keeps the broadcast alive after onReceive returns, until finish is called.
            val pendingResult = goAsync()
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                when (intent?.action) {
                    Intent.ACTION_BOOT_COMPLETED -> {
                        // awaitAll waits for all three jobs to complete before finish runs.
                        listOf(
                            async { resetAlarms(context, false) },
                            async { clearPendingState() },
                            async { setProgramAlarm(context) }
                        ).awaitAll()
                    }
                    Intent.ACTION_TIMEZONE_CHANGED,
                    Intent.ACTION_TIME_CHANGED,
                    AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED -> {
                        listOf(
                            async { resetAlarms(context, true) },
                            async { clearPendingState() },
                            async { setProgramAlarm(context) }
                        ).awaitAll()
                    }
                }
                pendingResult.finish()
            }
        }
    }
}
