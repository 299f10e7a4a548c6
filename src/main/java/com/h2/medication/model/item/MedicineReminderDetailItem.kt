/*
 * Defines the rows of a medicine reminder detail screen as a sealed set, so a consumer can match
 * every row kind exhaustively. Data rows carry frequency or take-time state. Title rows map a
 * small enum to a string resource through a computed getter. DailyRoutineTime builds its display
 * text from the user's routine settings.
 */
package com.h2.medication.model.item

import androidx.annotation.StringRes
import com.h2.medication.model.enums.FrequencyType
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.MedicineUnitType
import com.h2.medication.model.enums.TakeTimeType
import com.evvezo.android.h2syncapp.R
import app.settings2.UserSettings

sealed interface MedicineReminderDetailItem {
    data class Frequency(
        val type: Type,
        val frequencyType: FrequencyType
    ) : MedicineReminderDetailItem {
        enum class Type {
            DAILY,
            WEEKLY,
        }
    }

    data object ReminderRule : MedicineReminderDetailItem

    data class GroupTitle(
        private val type: Type
    ) : MedicineReminderDetailItem {
        @get:StringRes
        val titleResId: Int get() = when (type) {
            Type.FREQUENCY_TITLE -> R.string.edit_medicine_frequency_hint
            Type.TAKE_TITLE -> R.string.edit_medicine_period_hint
        }

        enum class Type {
            TAKE_TITLE,
            FREQUENCY_TITLE,
        }
    }

    /**
     * unitType is the only var property; because it is a constructor property, changing it also
     * changes this instance's equals and hashCode results.
     */
    data class TakeTime(
        val timeType: TakeTimeType,
        val isChecked: Boolean,
        val medicineType: MedicineType,
        val serving: Float?,
        var unitType: MedicineUnitType,
        val customUnit: String,
    ) : MedicineReminderDetailItem

    /**
     * Header row for before-meal or after-meal take times; isExpand carries its expanded state
     * alongside the type.
     */
    data class TakeTimeTitle(val type: Type, val isExpand: Boolean) : MedicineReminderDetailItem {
        @get:StringRes
        val titleResId: Int get() = when (type) {
            Type.BEFORE -> R.string.period_before_meal
            Type.AFTER -> R.string.period_after_meal
        }

        enum class Type {
            BEFORE,
            AFTER
        }
    }

    data class DailyRoutineTime(
        private val type: Type,
        private val dailyRoutine: UserSettings.Routine
    ) : MedicineReminderDetailItem {
        /**
         * The text is built on first read and then cached. For MEAL with breakfast 08:00, lunch
         * 12:00 and dinner 18:00 it reads "08:00 / 12:00 / 18:00"; BED shows the bedtime alone.
         */
        val time: String by lazy {
            when (type) {
                Type.MEAL -> "${dailyRoutine.breakfast} / ${dailyRoutine.lunch} / ${dailyRoutine.dinner}"
                Type.BED -> dailyRoutine.bedtime
            }
        }

        @get:StringRes
        val titleResId: Int get() = when (type) {
            Type.MEAL -> R.string.edit_medicine_meal_time
            Type.BED -> R.string.period_bedtime
        }

        enum class Type {
            MEAL,
            BED
        }
    }
}
