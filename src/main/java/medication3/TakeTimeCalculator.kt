/*
 * Works out the clock time, as "HH:mm", of each medicine take-time slot from the user's daily meal
 * and bed times shifted by alert offsets, and caches the result through ConnectivityUtils.
 * getTakeTimeMap reads the cached map. When that map is null or empty, it seeds all seven slots
 * and computes them; otherwise it recomputes only when updateLocalData is true. applyOffsets reads
 * the routine and offset settings once per call, replaces each key's value in the given map, then
 * stores and returns that same map.
 */
package medication3

import app.settings2.UserSettings
import com.h2.medication.model.enums.TakeTimeType
import app.files3.ConnectivityUtils
import meal.schedule.MealTimeSettings
import app.prefs.AppSettings
import java.util.Calendar
import java.util.HashMap

class TakeTimeCalculator(private val settingsPreferences: AppSettings) {

    /**
    Adds the offset to the time and formats it as 24h
     */
    private fun formatOffsetTime(
        dailyRoutineTime: String,
        addTime: Int,
        userSettings: UserSettings
    ): String {
        val calendar =
            MealTimeSettings(userSettings).toCalendar(dailyRoutineTime)
        // Calendar.add carries across hour and day boundaries, so only the resulting hour and
        // minute are kept; e.g. a breakfast of 07:00 with a beforeMeal of 30 gives -30 and 06:30.
        calendar.add(Calendar.MINUTE, addTime)

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)

        return padTwoDigits(hour) + ":" + padTwoDigits(min)
    }

    /**
     * Zero-pads to two digits: 5 becomes "05" and 12 stays "12".
     */
    private fun padTwoDigits(time: Int) = if (time < 10) "0$time" else "$time"


    private fun applyOffsets(
        takeTimeMap: HashMap<TakeTimeType, String>
    ): HashMap<TakeTimeType, String> {

        val userSettings = settingsPreferences.userSettings
        val dailyRoutine = userSettings.routine
        val takeTimeSettings = ConnectivityUtils.getMedicineAlertSetting()

        // beforeMeal and bedtime are negated to move the time earlier, while afterMeal is added as
        // is; e.g. a dinner of 19:00 with an afterMeal of 30 gives 19:30.
        val beforeMealTime = -takeTimeSettings.beforeMeal
        val afterMealTime = takeTimeSettings.afterMeal
        val bedTime = -takeTimeSettings.bedtime

        // Only values of keys already in the map are replaced; no keys are added or removed.
        for ((mealKey, _) in takeTimeMap) {

            when (mealKey) {
                TakeTimeType.BEFORE_BREAKFAST -> {
                    val beforeBreakFastTime =
                        formatOffsetTime(dailyRoutine.breakfast, beforeMealTime, userSettings)
                    takeTimeMap[mealKey] = beforeBreakFastTime
                }
                TakeTimeType.AFTER_BREAKFAST -> {
                    val afterBreakFastTime =
                        formatOffsetTime(dailyRoutine.breakfast, afterMealTime, userSettings)
                    takeTimeMap[mealKey] = afterBreakFastTime
                }
                TakeTimeType.BEFORE_LUNCH -> {
                    val beforeLunchTime =
                        formatOffsetTime(dailyRoutine.lunch, beforeMealTime, userSettings)
                    takeTimeMap[mealKey] = beforeLunchTime
                }
                TakeTimeType.AFTER_LUNCH -> {
                    val afterLunchTime =
                        formatOffsetTime(dailyRoutine.lunch, afterMealTime, userSettings)
                    takeTimeMap[mealKey] = afterLunchTime
                }
                TakeTimeType.BEFORE_DINNER -> {
                    val beforeDinnerTime =
                        formatOffsetTime(dailyRoutine.dinner, beforeMealTime, userSettings)
                    takeTimeMap[mealKey] = beforeDinnerTime
                }
                TakeTimeType.AFTER_DINNER -> {
                    val afterDinnerTime =
                        formatOffsetTime(dailyRoutine.dinner, afterMealTime, userSettings)
                    takeTimeMap[mealKey] = afterDinnerTime
                }
                TakeTimeType.BEDTIME -> {
                    // The new local is not in scope within its own initializer, so the offset
                    // passed here is the outer negated bedtime value.
                    val bedTime = formatOffsetTime(dailyRoutine.bedtime, bedTime, userSettings)
                    takeTimeMap[mealKey] = bedTime
                }
            }
        }

        // Stored before returning, so later calls without updateLocalData read these computed
        // times.
        ConnectivityUtils.setMedicineTakeTimeMap(takeTimeMap)
        return takeTimeMap
    }

    /*
    - If the updateLocalData parameter is true, then the local data is updated.
     The update calculates and store the local data with the updated values.
     When the takeTimeMap is empty then the updateLocalData is ignored and the new calculated data is going to be stored.
     * */
    fun getTakeTimeMap(updateLocalData: Boolean = false): HashMap<TakeTimeType, String> {

        var takeTimeMap = ConnectivityUtils.getMedicineTakeTimeMap()

        // An empty map is handled like a missing one, so updateLocalData has no effect here and
        // all slots are computed fresh.
        if (takeTimeMap.isNullOrEmpty()) {
            takeTimeMap = applyOffsets(
                hashMapOf(
                    TakeTimeType.BEFORE_BREAKFAST to "",
                    TakeTimeType.AFTER_BREAKFAST to "",
                    TakeTimeType.BEFORE_LUNCH to "",
                    TakeTimeType.AFTER_LUNCH to "",
                    TakeTimeType.BEFORE_DINNER to "",
                    TakeTimeType.AFTER_DINNER to "",
                    TakeTimeType.BEDTIME to ""
                )
            )
        } else if (updateLocalData) {
            // Recomputes every cached slot in place from the current routine and offset settings.
            takeTimeMap = applyOffsets(takeTimeMap)
        }

        return takeTimeMap
    }

}
