/*
 * Maps the integer measurement period codes 2 through 8 to string and drawable resources and
 * range-checks such codes. Each lookup is a when over the same seven values and throws
 * IllegalArgumentException for any other value. Callers should therefore pass only codes from
 * getPeriodTypes or ones that passed validateValue. Codes 2, 4 and 6 are grouped as before-meal
 * and 3, 5 and 7 as after-meal in the icon, alert and meal lookups, while the label lookup groups
 * codes by meal instead.
 */
package app.medication.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

// Period types: 2/3 before/after breakfast, 4/5 before/after lunch, 6/7 before/after dinner, 8 bedtime
class MeasurementPeriod {

    companion object {

        /**
         * Pairs codes by meal rather than by timing, so 2 and 3 both give the breakfast label; the
         * before or after distinction comes from getMealRes or getAlertTimeRes.
         */
        @StringRes
        fun getLabelRes(type: Int): Int = when (type) {
            2,
            3 -> R.string.mp_breakfast

            4,
            5 -> R.string.mp_lunch

            6,
            7 -> R.string.mp_dinner

            8 -> R.string.mp_bedtime

            else -> throw IllegalArgumentException("Illegal measurement period type!")
        }

        /**
         * Lists every code the other lookups accept, in ascending order, so iterating it never
         * triggers their exceptions.
         */
        fun getPeriodTypes(): List<Int> = listOf(
            2,
            3,
            4,
            5,
            6,
            7,
            8
        )

        /**
         * isSelect picks the selected variant of the same icon; for example, type 5 with isSelect
         * true gives the after-meal selected drawable, and with false the plain after-meal one.
         */
        @DrawableRes
        fun getIconRes(type: Int, isSelect: Boolean): Int = when (type) {
            2,
            4,
            6 -> if (isSelect) {
                R.drawable.ic_settings_beforemeal_s
            } else {
                R.drawable.ic_settings_beforemeal
            }

            3,
            5,
            7 -> if (isSelect) {
                R.drawable.ic_settings_aftermeal_s
            } else {
                R.drawable.ic_settings_aftermeal
            }

            8 -> if (isSelect) {
                R.drawable.ic_settings_bedtime_s
            } else {
                R.drawable.ic_settings_bedtime
            }

            else -> throw IllegalArgumentException("Illegal measurement period type!!")
        }

        @StringRes
        fun getAlertTimeRes(type: Int): Int = when (type) {
            2,
            4,
            6 -> R.string.alert_time_before

            3,
            5,
            7 -> R.string.alert_time_after

            8 -> R.string.alert_time_bedtime

            else -> throw IllegalArgumentException("Illegal measurement period type!!")
        }

        @StringRes
        fun getMealRes(type: Int): Int = when (type) {
            2,
            4,
            6 -> R.string.before_meal

            3,
            5,
            7 -> R.string.after_meal

            8 -> R.string.bedtime

            else -> throw IllegalArgumentException("Illegal measurement period type!!")
        }

        /**
         * Returns its argument unchanged for 2..8 and throws otherwise, so it works as a range
         * check on a value before it reaches the lookups above.
         */
        fun validateValue(value: Int): Int = when (value) {
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            6 -> 6
            7 -> 7
            8 -> 8

            else -> throw IllegalArgumentException("Illegal measurement period value!!")
        }
    }
}
