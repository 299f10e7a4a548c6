/*
 * Schedules and cancels exact wake-up alarms that broadcast medicine reminders to
 * MedicineReminderReceiver, with one alarm for each day and take-time key. updateTakeTime does the
 * full rebuild on an IO coroutine: it reads the take times, cancels every alarm in reminderMap,
 * refills the map from the repository and schedules each entry. addNextTimeAlarm schedules a
 * single key and leaves the map alone. reminderMap is shared by these paths and guarded by locking
 * on itself. Both entry points return early while the previous job is unfinished, so a request
 * made during that time is dropped, not queued.
 */
package medication3

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.datetime.DateUtils2
import app.files3.GsonFactory
import app.files3.getBroadcastPendingIntent
import app.files3.runIfExactAlarmAllowed
import app.prefs.getSecureStore
import app.profile2.MedicineRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineReminderKey
import com.h2.medication.model.enums.FrequencyType
import com.h2.medication.model.enums.TakeTimeType
import com.h2.medication.receiver.MedicineReminderReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MedicineAlertHandler(
    private val context: Context,
    private val medicineRepository: MedicineRepository,
) {
    /**
     * Holds the last launched job, which isUpdating checks so that a new job is not started while
     * this one is unfinished.
     */
    private var updateJob: Job? = null

    private val alarmManager: AlarmManager by lazy {
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    private val notifier: TakeTimeCalculator by lazy {
        TakeTimeCalculator(context.getSecureStore())
    }

    /**
     * Records the medicines under each day and take-time key that has a scheduled alarm, so that
     * cancelAllReminders can rebuild the same pending intents and cancel them.
     */
    private val reminderMap = HashMap<MedicineReminderKey, ArrayList<Medicine>>()

    /**
     * Uses the stored take times without the default flag and schedules only this key's alarm;
     * reminderMap is not updated.
     */
    fun addNextTimeAlarm(key: MedicineReminderKey, medicineList: ArrayList<Medicine>) {
        if (isUpdating) return

        updateJob = CoroutineScope(Dispatchers.IO).launch {
            val takeTimeMap = notifier.getTakeTimeMap()
            scheduleAlarm(key.frequencyType, key.takeTimeType, medicineList, takeTimeMap)
        }
    }

    @Synchronized
    fun cancelAll() {
        cancelAllReminders()
    }

    @Synchronized
    fun updateTakeTime(useDefaultTakeTime: Boolean = false) {
        if (isUpdating) return

        updateJob = CoroutineScope(Dispatchers.IO).launch {
            val takeTimeMap = notifier.getTakeTimeMap(useDefaultTakeTime)
            // Cancelling has to come first, because the old map holds the keys whose alarms exist,
            // and updateReminderMap only appends, so the clear at the end of cancelAllReminders is
            // what keeps lists free of duplicates.
            cancelAllReminders()
            updateReminderMap()
            scheduleMapEntries(takeTimeMap)
        }
    }

    /**
     * This is false when no job exists yet, and true while the job runs or has not yet completed.
     */
    private val isUpdating: Boolean
        get() = updateJob?.isActive == true || updateJob?.isCompleted == false

    private suspend fun updateReminderMap() {
        medicineRepository.getReminderList().forEach { medicine ->
            val medicineReminder = medicine.reminder

            for ((takeTimeType, _) in medicineReminder.takeTimes) {
                // A daily reminder is filed under every FrequencyType index from MONDAY to SUNDAY,
                // so it gets one alarm per weekday for each take time.
                if (medicineReminder.frequencyType == FrequencyType.DAILY) {
                    for (index in FrequencyType.MONDAY.index..FrequencyType.SUNDAY.index) {
                        addToReminderMap(
                            frequencyType = FrequencyType.fromIndex(index),
                            takeTimeType = takeTimeType,
                            medicine = medicine
                        )
                    }
                } else {
                    addToReminderMap(
                        frequencyType = medicineReminder.frequencyType,
                        takeTimeType = takeTimeType,
                        medicine = medicine
                    )
                }
            }
        }
    }

    private fun scheduleMapEntries(takeTimeMap: HashMap<TakeTimeType, String>) {
        // The loop iterates over a snapshot copied under the lock, so scheduling, which does not
        // lock, never sees the map change mid-loop.
        for ((medicineReminderKey, medicineList) in synchronized(reminderMap) { reminderMap.toMap() }) {
            scheduleAlarm(
                frequencyType = medicineReminderKey.frequencyType,
                takeTimeType = medicineReminderKey.takeTimeType,
                list = medicineList,
                takeTimeMap = takeTimeMap
            )
        }
    }

    private fun scheduleAlarm(
        frequencyType: FrequencyType,
        takeTimeType: TakeTimeType,
        list: ArrayList<Medicine>,
        takeTimeMap: HashMap<TakeTimeType, String>
    ) {
        // This finds the next time for the key's take time on the key's weekday; a null calendar
        // schedules nothing.
        val calender = DateUtils2().nextAlarmCalendar(
            alarm24HourTime = takeTimeMap[takeTimeType],
            calenderDayOfWeek = frequencyType.calenderValue
        )

        calender?.let {
            val pendingIntent = createPendingIntent(frequencyType, takeTimeType, list)
            // The exact alarm is set only if runIfExactAlarmAllowed runs this block.
            context.runIfExactAlarmAllowed {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    it.timeInMillis,
                    pendingIntent
                )
            }
        }
    }

    private fun addToReminderMap(
        frequencyType: FrequencyType,
        takeTimeType: TakeTimeType,
        medicine: Medicine
    ): Unit = synchronized(reminderMap) {
        val reminderKey = MedicineReminderKey(
            frequencyType = frequencyType,
            takeTimeType = takeTimeType
        )

        // The medicine is appended to the key's existing list, or a new one-element list is
        // started when the key is absent.
        reminderMap[reminderKey]?.add(medicine)
            ?: run { reminderMap[reminderKey] = arrayListOf(medicine) }
    }

    private fun cancelAllReminders(): Unit = synchronized(reminderMap) {
        // A copy is iterated while the lock is held, and the map is cleared only after every
        // listed alarm has been cancelled.
        for ((medicineReminderKey, medicineList) in reminderMap.toMap()) {
            cancelAlarm(
                frequencyType = medicineReminderKey.frequencyType,
                takeTimeType = medicineReminderKey.takeTimeType,
                list = medicineList
            )
        }
        reminderMap.clear()
    }

    private fun cancelAlarm(
        frequencyType: FrequencyType,
        takeTimeType: TakeTimeType,
        list: ArrayList<Medicine>
    ) {
        // AlarmManager.cancel needs a pending intent matching the scheduled one, with the same
        // request code and the same intent target; extras play no part in that match.
        val intent = createPendingIntent(frequencyType, takeTimeType, list)
        intent.cancel()
        alarmManager.cancel(intent)
    }

    private fun createPendingIntent(
        frequencyType: FrequencyType,
        takeTimeType: TakeTimeType,
        list: ArrayList<Medicine>
    ): PendingIntent {
        // The request code frequencyType.index * 7 + takeTimeType.index gives each pair its own
        // code, e.g. frequency index 2 with take-time index 3 gives 17. Codes stay distinct only
        // while take-time indices are below 7.
        return context.getBroadcastPendingIntent(
            frequencyType.index * 7 + takeTimeType.index,
            createReceiverIntent(frequencyType, takeTimeType, list),
            PendingIntent.FLAG_ONE_SHOT
        )
    }

    private fun createReceiverIntent(
        frequencyType: FrequencyType,
        takeTimeType: TakeTimeType,
        list: ArrayList<Medicine>
    ): Intent {
        // The key is sent as a JSON string built by GsonFactory's Gson, and the medicine list is
        // sent next to it under the second extra name.
        val medicineReminderKey = GsonFactory().buildGson().toJson(
            MedicineReminderKey(frequencyType, takeTimeType)
        )

        return Intent(context, MedicineReminderReceiver::class.java).apply {
            putExtras(bundleOf(
                "EXTRAS_MEDICINE_REMINDER_KEY" to medicineReminderKey,
                "EXTRAS_MEDICINE_REMINDER_LIST" to list
            ))
        }
    }

    companion object
}
