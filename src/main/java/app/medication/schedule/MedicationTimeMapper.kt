/*
 * Turns a user's routine meal and bed times into clock times shifted by configured minute offsets,
 * keyed by measurement period type. buildTimeMap walks the period types and, for each type it
 * recognises, passes the matching routine time and direction to offsetTime. offsetTime parses
 * "H:mm", shifts it on a Calendar and formats the result as HH:mm.
 */
package app.medication.schedule

import app.settings2.UserSettings.Routine
import app.datetime.DateUtils2
import app.medication.data.MeasurementPeriod
import com.h2.medication.model.enums.MinuteType
import java.util.Calendar
import java.util.HashMap

class MedicationTimeMapper {
    private fun offsetTime(dailyRoutineTime: String?, minuteType: MinuteType, beforeOrAfterMinutes: Int): String {
        var timeStr = ""
        // A null or empty routine time yields an empty string, which buildTimeMap stores as is.
        if(dailyRoutineTime.isNullOrEmpty()) {
            return timeStr
        }
        if (dailyRoutineTime.contains(":")) {
            val list = dailyRoutineTime.split(":")
            // toInt throws on a non-numeric part such as an empty minute in "8:". The null checks
            // only cover missing parts.
            val hour = list.getOrNull(0)?.toInt()
            val minute = list.getOrNull(1)?.toInt()

            if(hour != null && minute != null) {
                timeStr = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                    // If addOrMinus is -1, breakfast 08:00 with 30 minutes gives 07:30. A shift
                    // past midnight changes the day, but only HH:mm is kept.
                    add(Calendar.MINUTE, minuteType.addOrMinus * beforeOrAfterMinutes)
                }.let {

                    val dateUtilsLocal = DateUtils2().localeDateFormat("HH:mm")

                    dateUtilsLocal.format(it.time)
                }
            }
        }

        return timeStr
    }

    fun buildTimeMap(dailyRoutine: Routine,
                     beforeMealTime: Int,
                     afterMealTime: Int,
                     beforeBedTime: Int): HashMap<Int, String> {
        val map = hashMapOf<Int, String>()
        MeasurementPeriod.getPeriodTypes().forEach {
            // Period types outside 2 to 8 get no entry in the map.
            when(it) {
                2 -> map[it] = offsetTime(dailyRoutine.breakfast, MinuteType.BEFORE_MEAL, beforeMealTime)
                3 -> map[it] = offsetTime(dailyRoutine.breakfast, MinuteType.AFTER_MEAL, afterMealTime)
                4 -> map[it] = offsetTime(dailyRoutine.lunch, MinuteType.BEFORE_MEAL, beforeMealTime)
                5 -> map[it] = offsetTime(dailyRoutine.lunch, MinuteType.AFTER_MEAL, afterMealTime)
                6 -> map[it] = offsetTime(dailyRoutine.dinner, MinuteType.BEFORE_MEAL, beforeMealTime)
                7 -> map[it] = offsetTime(dailyRoutine.dinner, MinuteType.AFTER_MEAL, afterMealTime)
                8 -> map[it] = offsetTime(dailyRoutine.bedtime, MinuteType.BEFORE_BED, beforeBedTime)
            }
        }
        return map
    }

    companion object {

    }
}
