/*
 * Handles a medication reminder alarm broadcast. It reads a JSON reminder key and a list of
 * medicines from the intent extras, then asks UntakenMedicineFinder which of those medicines are
 * still untaken. Depending on the result, it calls addNextTimeAlarm, calls it and posts a
 * notification, or records an exception that compares the intent with the database. The work runs
 * in a main-dispatcher coroutine under goAsync. The notification's tap intent sends the key, the
 * untaken list and the message text to MainActivity.
 */
package com.h2.medication.receiver

import medication3.MedicineAlertHandler
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalverex.h2.MainActivity
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineReminderKey
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import app.files3.GsonFactory
import app.analytics2.recordException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.medication.ReminderTextFormatter
import medicationreminder.UntakenMedicineFinder
import app.notification2.NotificationChannelManager
import app.notification2.NotificationUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.profile2.MedicineRepository

class MedicineReminderReceiver : BroadcastReceiver(), KoinComponent {

    private val medicineRepository: MedicineRepository by inject()
    private val reminderStore: MedicineAlertHandler by inject()
    private val diaryLocalRepository: DiaryLocalRepository by inject()
    /**
     * The same Gson parses the incoming key and serialises it into the notification intent, so
     * both use one format.
     */
    private val gson = GsonFactory().buildGson()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Returns before goAsync when extras or context are missing, so no pending result is
        // opened.
        val bundleExtra = intent?.extras ?: return
        if (context == null) return

        // The broadcast stays pending until the finish() call after the when block.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Main).launch {
            val medicineReminderKey = gson.fromJson(
                bundleExtra.getString("EXTRAS_MEDICINE_REMINDER_KEY"),
                MedicineReminderKey::class.java,
            )

            @Suppress("DEPRECATION")
            val arrayList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundleExtra.getParcelableArrayList(
                    "EXTRAS_MEDICINE_REMINDER_LIST",
                    Medicine::class.java,
                ) ?: arrayListOf()
            } else {
                bundleExtra.getParcelableArrayList("EXTRAS_MEDICINE_REMINDER_LIST") ?: arrayListOf()
            }
            val untakenMedicineScanResult = UntakenMedicineFinder(
                medicineRepository = medicineRepository,
                diaryLocalRepository = diaryLocalRepository,
            ).find(arrayList)

            // If nothing is untaken and every reminder matches, only the next alarm is added. If
            // the reminders match but some medicines are untaken, the alarm is added and a
            // notification lists only those medicines. For example, three medicines with one
            // untaken produce a notification naming that one. If the reminders differ, no alarm or
            // notification is made and only the mismatch is recorded.
            when {
                untakenMedicineScanResult.uncoveredMedicineList.isEmpty() &&
                    untakenMedicineScanResult.isAllReminderTheSame -> {
                    reminderStore.addNextTimeAlarm(medicineReminderKey, arrayList)
                }

                untakenMedicineScanResult.isAllReminderTheSame -> {
                    reminderStore.addNextTimeAlarm(medicineReminderKey, arrayList)
                    showReminderNotification(context, medicineReminderKey, untakenMedicineScanResult.uncoveredMedicineList)
                }

                else -> {
                    recordMedicine(medicineReminderKey, arrayList)
                }
            }

            pendingResult.finish()
        }
    }

    // Reports the medicines of the reminder next to their stored versions in the local database.
    private suspend fun recordMedicine(
        medicationReminderKey: MedicineReminderKey,
        medicineList: List<Medicine>,
    ) {
        // Looks up each intent medicine by uid and type, so index n in both logs refers to the
        // same medicine. A medicine that is not found gives null.
        val dbMedicineList = medicineList.map {
            medicineRepository.getMedicine(
                uid = it.uid,
                medicineType = it.medicineType,
            )
        }
        val dbMedicineLogs = dbMedicineList.mapIndexed { index, item ->
            item?.let { "[index=$index] (id=${item.uid}, type=${item.medicineType}, reminder=${item.reminder}, uploadTypes=${item.medicineUploadTypes})" }
        }

        val intentMedicineLogs = medicineList.mapIndexed { index, item ->
            "[index=$index](id=${item.uid}, type=${item.medicineType.value}, serving=${item.reminder.takeTimes[medicationReminderKey.takeTimeType]})"
        }
        // The exception is created only to be recorded and is never thrown, so the coroutine
        // carries on to finish().
        IllegalStateException(
            "Check for differences between medication reminders and databases. From receiver intent: [Frequency: ${medicationReminderKey.frequencyType.value}, TakeTime:${medicationReminderKey.takeTimeType.value}] $intentMedicineLogs. From local database: $dbMedicineLogs",
        ).recordException()
    }

    private fun showReminderNotification(
        context: Context,
        medicineReminderKey: MedicineReminderKey,
        uncoveredMedicineList: ArrayList<Medicine>,
    ) {
        // The message is built from the untaken medicines only, not from the full intent list.
        val reminderContent = ReminderTextFormatter.buildReminderMessage(context, uncoveredMedicineList, medicineReminderKey.takeTimeType)

        val intent = Intent(context, MainActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, a MainActivity already on top receives the new intent
            // instead of a second instance being stacked.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            // Uses the same extra keys that onReceive reads, plus the message text.
            putExtras(
                bundleOf(
                    "EXTRAS_MEDICINE_REMINDER_KEY" to gson.toJson(medicineReminderKey),
                    "EXTRAS_MEDICINE_REMINDER_LIST" to uncoveredMedicineList,
                    "EXTRAS_MEDICINE_REMINDER_CONTENT" to reminderContent,
                ),
            )
        }

        // The request code comes from the current time in milliseconds, so reminders posted at
        // different moments get different request codes.
        val pendingIntent = ActivityIntents.getActivityPendingIntentLong(
            context = context,
            requestCode = System.currentTimeMillis(),
            intent = intent,
            flags = PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification: Notification = NotificationCompat.Builder(context, "com.h2.health2sync")
            .setColor(
                ContextCompat.getColor(context, R.color.primary_green),
            ).setSmallIcon(NotificationUtils.getNotificationIcon())
            .setContentTitle(ReminderTextFormatter.buildPeriodText(context, medicineReminderKey.takeTimeType))
            .setPriority(Notification.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(reminderContent))
            .build()

        // The notification id is the current time in seconds. Two reminders posted within the same
        // second share an id, and the later one replaces the earlier.
        NotificationChannelManager.create(context).notificationManager()
            .notify((System.currentTimeMillis() / 1000).toInt(), notification)
    }
}
