/*
 * Maps weekday indices 0..6, Monday first, to java.util.Calendar day constants and to label string
 * resources, and range-checks such indices; every lookup throws IllegalArgumentException outside
 * 0..6.
 */
package app.medication.data

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import java.util.Calendar

// Weekday types are indices 0..6 starting with Monday
class Weekday {

    companion object {

        fun getWeekdayTypes(): List<Int> = listOf(
            0,
            1,
            2,
            3,
            4,
            5,
            6
        )

        /**
         * Calendar numbers its days starting from Sunday, so an index can't be used as a Calendar
         * day directly; index 0 gives Calendar.MONDAY and index 6 gives Calendar.SUNDAY.
         */
        fun toCalendarDay(type: Int): Int = when (type) {
            0 -> Calendar.MONDAY
            1 -> Calendar.TUESDAY
            2 -> Calendar.WEDNESDAY
            3 -> Calendar.THURSDAY
            4 -> Calendar.FRIDAY
            5 -> Calendar.SATURDAY
            6 -> Calendar.SUNDAY
            else -> throw IllegalArgumentException("Illegal argument for week")
        }

        @StringRes
        fun getWeekdayLabelRes(type: Int): Int = when (type) {
            0 -> R.string.monday
            1 -> R.string.tuesday
            2 -> R.string.wednesday
            3 -> R.string.thursday
            4 -> R.string.friday
            5 -> R.string.saturday
            6 -> R.string.sunday
            else -> throw IllegalArgumentException("Illegal argument for week")
        }

        /**
         * Identity for 0..6 and throws for anything else, so out-of-range values can be rejected
         * before the lookups above.
         */
        fun validateWeekday(value: Int): Int = when (value) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            6 -> 6
            else -> throw IllegalArgumentException("Illegal value for week")
        }
    }
}
