/*
 * Models the two kinds of day entry a calendar row can hold, each with equals, hashCode and
 * toString built over every constructor property. ProgramDayItem keys its day with a LocalDate and
 * DietDayItem with a java.util.Date. Both pass item type 0 to the sealed parent, so only the
 * subclass tells them apart.
 */
package calendar

import java.time.LocalDate
import java.util.Date

/**
 * No member here reads itemType, so it plays no part in equals or hashCode.
 */
sealed class CalendarEntry(private val itemType: Int){
    // Both entry kinds use item type 0.
    class ProgramDayItem(
        val date: LocalDate,
        val dayOfWeekString: String,
        val durationQuantityPosition: Int,
        val isSelected: Boolean,
        val isFutureDate: Boolean,
    ) : CalendarEntry(0) {
        /**
         * The is-check means a ProgramDayItem never equals a DietDayItem even though both use item
         * type 0, and every flag counts, so the same date with a different isSelected is unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProgramDayItem) return false

            if (date != other.date) return false
            if (dayOfWeekString != other.dayOfWeekString) return false
            if (durationQuantityPosition != other.durationQuantityPosition) return false
            if (isSelected != other.isSelected) return false
            if (isFutureDate != other.isFutureDate) return false

            return true
        }

        /**
         * Folds in the same fields as equals, in the same order, with the 31 multiplier, so equal
         * items hash alike.
         */
        override fun hashCode(): Int {
            var result = date.hashCode()
            result = 31 * result + dayOfWeekString.hashCode()
            result = 31 * result + durationQuantityPosition.hashCode()
            result = 31 * result + isSelected.hashCode()
            result = 31 * result + isFutureDate.hashCode()
            return result
        }

        override fun toString(): String {
            return "ProgramDayItem(" +
                    "date=$date, dayOfWeekString=$dayOfWeekString, " +
                    "durationQuantityPosition=$durationQuantityPosition, " +
                    "isSelected=$isSelected, isFutureDate=$isFutureDate" +
                    ")"
        }
    }

    class DietDayItem(
        val date: Date,
        val isDisabled: Boolean,
        val hasData: Boolean,
        val isSelected: Boolean,
    ) : CalendarEntry(0) {
        /**
         * Date equality compares millisecond instants, so two DietDayItems on the same calendar
         * day but at different times of day are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DietDayItem) return false

            if (date != other.date) return false
            if (isDisabled != other.isDisabled) return false
            if (hasData != other.hasData) return false
            if (isSelected != other.isSelected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = date.hashCode()
            result = 31 * result + isDisabled.hashCode()
            result = 31 * result + hasData.hashCode()
            result = 31 * result + isSelected.hashCode()
            return result
        }

        override fun toString(): String {
            return "DietDayItem(date=$date, isDisabled=$isDisabled, hasData=$hasData, isSelected=$isSelected)"
        }
    }
}
