/*
 * Handles a broadcast by deciding whether to show a program reminder. onReceive keeps the
 * broadcast alive with goAsync, runs handleLocalReminder in a main-thread coroutine, then finishes
 * the pending result. The handler stops early if the stored last-update time falls after today's
 * start of day. It cancels the reminder alarm when the session is missing or no program has status
 * "started". Otherwise it passes the started programs, oldest createdAt first, to a
 * ReminderManager built with month, week and day schedulers.
 */
package com.h2.program.utils.localreminder

import user.account.AccountManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.h2.partner.model.repository.PartnerRepository
import com.h2.program.model.data.Program
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.repository.ProgramRepository
import app.datetime.setStartOfDay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.reminder2.CycleScheduler
import app.reminder2.DailyReminderScheduler
import app.reminder2.PictureDownloader
import app.reminder2.ReminderAlarmScheduler
import app.reminder2.ReminderManager
import app.reminder2.ReminderNotifier
import app.reminder2.WeekScheduler
import app.settings.data.HealthSyncSettings
import java.util.Calendar

class LocalReminderReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Only the last-update time is read from this injected settings object.
     */
    private val programService: HealthSyncSettings by inject()

    private suspend fun handleLocalReminder(context: Context) {
        if (isSnoozed(context)) return

        val reminderAlarmScheduler = ReminderAlarmScheduler(context)

        if (AccountManager.getInstance().isSessionMissing()) {
            reminderAlarmScheduler.cancel()
            return
        }

        val repository = ProgramRepository.newInstance(context)
        val programList = repository.getProgramListFromLocal()
            .filter { it.status == "started" }
            .sortedWith(CreatedAtComparator())

        // The filtered list is never null, so only the empty case applies here; with nothing
        // started, the alarm is cancelled instead of a reminder being checked.
        if (programList.isNullOrEmpty()) {
            reminderAlarmScheduler.cancel()
            return
        }

        val reminderManager = ReminderManager(
            listOf(
                DurationUnit.MONTH to CycleScheduler(),
                DurationUnit.WEEK to WeekScheduler(),
                DurationUnit.DAY to DailyReminderScheduler()
            ),
            PartnerRepository.INSTANCE,
            PictureDownloader(context),
            ReminderNotifier(context)
        )

        reminderManager.checkAndShowReminder(programList)
    }

    private class CreatedAtComparator : Comparator<Program> {
        /**
         * compareValues orders a null createdAt before any non-null value, and sortedWith keeps
         * ascending creation order.
         */
        override fun compare(p1: Program, p2: Program): Int = compareValues(p1.createdAt, p2.createdAt)
    }

    private fun isSnoozed(context: Context): Boolean {
        // True when the stored time is already past the start of today
        val lastSyncTime: Long = programService.getLastUpdateTime()

        val startOfDay = Calendar.getInstance().apply { setStartOfDay() }

        // Example: a last update at 09:00 today is later than today's start of day, so this
        // returns true and handleLocalReminder returns before any reminder work.
        return lastSyncTime > startOfDay.timeInMillis
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null ) return

        // goAsync lets the coroutine outlive onReceive; the pending result is finished only after
        // handleLocalReminder returns.
        val pendingResult = goAsync()

        CoroutineScope(Dispatchers.Main).launch {
            handleLocalReminder(context)

            pendingResult.finish()
        }
    }
}
