/*
 * Holds the five daily routine times (wake up through bed) as MealSlot entries seeded from the
 * saved routine, then edits, validates and saves them. Each time is an "HH:mm" string in a slot's
 * title. setTime writes it and getTimeAt reads it by index 0 to 4. getValidationErrorRes converts
 * the times to minutes and uses findInvalidTimeIndex to find the first slot that breaks the
 * circular day order. hasChanges compares the titles with the routine captured at construction,
 * and save writes them into that routine.
 */
package meal.schedule

import app.meal2.MealSlot
import app.settings2.UserSettings
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.Collections

class MealTimeSettings(
    private val userSettings: UserSettings
) {
    companion object {
        private fun createDefaultTimes(settings: MealTimeSettings) =
            mutableListOf<MealSlot>().apply {
                add(MealSlot(0, settings.savedTimes)) // Wake up
                add(MealSlot(1, settings.savedTimes)) // Breakfast
                add(MealSlot(2, settings.savedTimes)) // Lunch
                add(MealSlot(3, settings.savedTimes)) // Dinner
                add(MealSlot(4, settings.savedTimes)) // Bed
            }.let {
                Collections.unmodifiableList(it)
            }
    }

    /**
     * Lazy so the list is built on the first getTimes call, after savedTimes below has been
     * assigned. An eager initializer would run before it. The list cannot be resized, but setTime
     * changes each slot's title in place.
     */
    private val timeList: List<MealSlot> by lazy {
        createDefaultTimes(this)
    }

    /**
     * Read once; save later changes this same object in place.
     */
    private val savedTimes: UserSettings.Routine = userSettings.routine

    fun toCalendar(time24HourClock: String): Calendar {
        // Throws if there is no colon or a part is not numeric. The date stays today, and seconds
        // and milliseconds keep the current values.
        val (h, m) = time24HourClock.split(":")
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, h.toInt())
            set(Calendar.MINUTE, m.toInt())
        }
    }

    fun getTimes(): List<MealSlot> = timeList

    /**
     * type must be 0 to 4, or the list access throws IndexOutOfBoundsException.
     */
    fun getTimeAt(type: Int): String = getTimes()[type].title

    fun hasChanges(): Boolean {
        val currentRoutine = UserSettings.Routine(
            wakeup = getTimeAt(0),
            breakfast = getTimeAt(1),
            lunch = getTimeAt(2),
            dinner = getTimeAt(3),
            bedtime = getTimeAt(4)
        )
        // Relies on Routine's equals to compare the five fields.
        return currentRoutine != savedTimes
    }

    /**
     * Returns the same userSettings instance after assigning the updated routine back to it.
     */
    fun save(): UserSettings = userSettings.apply {
        savedTimes.wakeup = getTimeAt(0)
        savedTimes.breakfast = getTimeAt(1)
        savedTimes.lunch = getTimeAt(2)
        savedTimes.dinner = getTimeAt(3)
        savedTimes.bedtime = getTimeAt(4)
        routine = savedTimes
    }

    private fun parseMinutes(time24HourClock: String): Int {
        val parts = time24HourClock.split(":")
        val h = parts[0].toInt()
        val m = parts[1].toInt()
        // For example, "07:30" gives 450 and "00:00" gives 1440, so a midnight bedtime comes after
        // 23:30.
        val minutes = h * 60 + m
        // Treat 00:00 as 24:00 for circular time calculation
        return if (minutes == 0) 24 * 60 else minutes
    }

    /**
     * Takes the five times in minutes and returns the key of the first time out of circular order,
     * or -1. Example: wakeup 420, breakfast 400, lunch 720, dinner 1140, bed 1380 rotates to
     * [1,2,3,4,0]. The check then fails at 1380 > 420 and returns 0.
     */
    fun findInvalidTimeIndex(
        originWakeup: Int,
        originBreakfast: Int,
        originLunch: Int,
        originDinner: Int,
        originBedTime: Int
    ): Int {
        val initialOrder = mutableListOf(0, 1, 2, 3, 4)
        val timesMap = mutableMapOf(
            0 to originWakeup,
            1 to originBreakfast,
            2 to originLunch,
            3 to originDinner,
            4 to originBedTime
        )

        // Anchor the chain at the earliest time. This validates the circular order.
        val pivotEntry = timesMap.minByOrNull { it.value }!!
        // minByOrNull cannot return null because the map always has five entries; on a tie it
        // picks the lowest key. Rotating by minus the index moves that key to the front.
        val pivotIndexInOrder = initialOrder.indexOf(pivotEntry.key)
        Collections.rotate(initialOrder, -pivotIndexInOrder)

        // If the first and last times are equal, move the last one to the next day
        if (timesMap[initialOrder.first()] == timesMap[initialOrder.last()]) {
            // For example, wakeup and bed both at 420 make bed 1860. Without this shift, the last
            // step would fail at 420 against a larger previous time.
            timesMap[initialOrder.last()] = timesMap[initialOrder.last()]!! + 24 * 60
        }

        // Validate the order of times around the calendar
        for (i in 0 until initialOrder.size - 1) {
            val currentTime = timesMap[initialOrder[i]]!!
            val nextTime = timesMap[initialOrder[i + 1]]!!
            // Equal neighbouring times pass; only a strictly earlier next time fails.
            if (currentTime > nextTime) {
                // Order is incorrect. The problematic item is the one *after* the correct sequence is broken.
                return initialOrder[i + 1]
            }
        }

        return -1 // All order valid
    }

    fun getValidationErrorRes(): Int {
        val invalidIndex = findInvalidTimeIndex(
            parseMinutes(getTimeAt(0)),
            parseMinutes(getTimeAt(1)),
            parseMinutes(getTimeAt(2)),
            parseMinutes(getTimeAt(3)),
            parseMinutes(getTimeAt(4))
        )

        // 0 means every time is in order, so there is no message.
        return when (invalidIndex) {
            0 -> R.string.dr_invalid_wakeup_time
            1 -> R.string.dr_invalid_breakfast_time
            2 -> R.string.dr_invalid_lunch_time
            3 -> R.string.dr_invalid_dinner_time
            4 -> R.string.dr_invalid_bed_time
            else -> 0
        }
    }

    fun setTime(type: Int, hour: Int, minute: Int) {
        val formattedTime = formatTime(hour, minute)
        // For example, setTime(2, 9, 5) stores "09:05" as the lunch slot's title.
        getTimes()[type].title = formattedTime
    }

    /**
     * Pads single digits with a leading zero so the result matches the "HH:mm" form that
     * parseMinutes and toCalendar split.
     */
    private fun formatTime(hour: Int, minute: Int) =
        ((if (hour < 10) "0" else "") + hour) + ":" + ((if (minute < 10) "0" else "") + minute)
}
