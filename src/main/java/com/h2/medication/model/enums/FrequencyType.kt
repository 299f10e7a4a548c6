/*
 * Models a medicine schedule as either daily or one weekday. Each entry links a stored string, a
 * Monday-first index and a Calendar day-of-week number. Two lookups turn strings or indexes back
 * into entries, and both fall back to DAILY. toFrequencyText builds the localized label.
 */
package com.h2.medication.model.enums

import android.content.Context
import com.evvezo.android.h2syncapp.R

enum class FrequencyType(
    val value: String,
    val index: Int,
    // calendar.DAY_OF_WEEK (start from SUNDAY)
    val calenderValue: Int
) {

    DAILY(value = "daily", index = -1, calenderValue = 7),
    /**
     * index runs from 0 for Monday to 6 for Sunday. calenderValue follows Calendar.DAY_OF_WEEK,
     * where Sunday is 1 and Saturday is 7.
     */
    MONDAY(value = "monday", index = 0, calenderValue = 2),
    TUESDAY(value = "tuesday", index = 1, calenderValue = 3),
    WEDNESDAY(value = "wednesday", index = 2, calenderValue = 4),
    THURSDAY(value = "thursday", index = 3, calenderValue = 5),
    FRIDAY(value = "friday", index = 4, calenderValue = 6),
    SATURDAY(value = "saturday", index = 5, calenderValue = 7),
    SUNDAY(value = "sunday", index = 6, calenderValue = 1);

    /**
     * Returns the localized "every" word plus a trailing space, which each weekday branch puts
     * before the day name.
     */
    private fun getEveryText(context: Context): String {
        return context.getString(R.string.edit_medicine_weekly_every) + " "
    }

    fun toFrequencyText(
        context: Context
    ) = when (this) {
        DAILY -> context.getString(R.string.edit_medicine_daily)
        MONDAY -> getEveryText(context) + context.getString(R.string.edit_medicine_weekly_every_mon)
        TUESDAY -> getEveryText(context) + context.getString(R.string.edit_medicine_weekly_every_tue)
        WEDNESDAY -> getEveryText(context) + context.getString(R.string.edit_medicine_weekly_every_wed)
        THURSDAY -> getEveryText(context) + context.getString(R.string.edit_medicine_weekly_every_thu)
        FRIDAY -> getEveryText(context) + context.getString(R.string.edit_medicine_weekly_every_fri)
        SATURDAY -> getEveryText(context) + context.getString(R.string.edit_medicine_weekly_every_sat)
        SUNDAY -> getEveryText(context) + context.getString(R.string.edit_medicine_weekly_every_sun)
    }

    companion object {

        /**
         * Matching ignores case. A null value never equals a name, so null and unknown strings
         * both give DAILY.
         */
        fun fromValue(
            value: String?
        ) =
            FrequencyType.entries.find {
                it.value.equals(
                    other = value,
                    ignoreCase = true
                )
            } ?: DAILY

        /**
         * Any index outside 0..6 gives DAILY, for example 7 or DAILY's own -1.
         */
        fun fromIndex(index: Int) =
            entries.find { it.index == index } ?: DAILY


    }
}
