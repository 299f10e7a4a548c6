/*
 * Closed set of reminder kinds, each supplying its own notification text. Day is the daily
 * reminder, the Week objects cover the head, middle and end of a weekly range, and the Month
 * objects do the same for a monthly range. The schedulers return one of these objects, and
 * getLabel with a Context turns it into a string.
 */
package app.reminder2

import android.content.Context
import com.evvezo.android.h2syncapp.R

sealed class ReminderType {
    data object Day : ReminderType() {
        override fun getLabel(context: Context): String {
            // Resolves all ten strings on each call and picks one with Kotlin's default random
            // source, so successive notifications can show different text or the same text again.
            return listOf(
                context.getString(R.string.prgm_reminder_d_01),
                context.getString(R.string.prgm_reminder_d_02),
                context.getString(R.string.prgm_reminder_d_03),
                context.getString(R.string.prgm_reminder_d_04),
                context.getString(R.string.prgm_reminder_d_05),
                context.getString(R.string.prgm_reminder_d_06),
                context.getString(R.string.prgm_reminder_d_07),
                context.getString(R.string.prgm_reminder_d_08),
                context.getString(R.string.prgm_reminder_d_09),
                context.getString(R.string.prgm_reminder_d_10),
            ).random()
        }
    }

    /**
     * There are three variants, chosen at random in the same way as Day's; WeekScheduler returns
     * this only on the first day of a weekly range.
     */
    data object WeekHead : ReminderType() {
        override fun getLabel(context: Context): String {
            return listOf(
                context.getString(R.string.prgm_reminder_w_head_01),
                context.getString(R.string.prgm_reminder_w_head_02),
                context.getString(R.string.prgm_reminder_w_head_03),
            ).random()
        }
    }

    data object WeekMid : ReminderType() {
        override fun getLabel(context: Context): String {
            return listOf(
                context.getString(R.string.prgm_reminder_w_middle_01),
                context.getString(R.string.prgm_reminder_w_middle_02),
                context.getString(R.string.prgm_reminder_w_middle_03),
            ).random()
        }
    }

    data object WeekEnd : ReminderType() {
        override fun getLabel(context: Context): String {
            return listOf(
                context.getString(R.string.prgm_reminder_w_end_01),
                context.getString(R.string.prgm_reminder_w_end_02),
                context.getString(R.string.prgm_reminder_w_end_03),
            ).random()
        }
    }

    /**
     * CycleScheduler returns this for both the first day and day 5 of a monthly range.
     */
    data object MonthHead : ReminderType() {
        override fun getLabel(context: Context): String {
            return listOf(
                context.getString(R.string.prgm_reminder_m_head_01),
                context.getString(R.string.prgm_reminder_m_head_02),
                context.getString(R.string.prgm_reminder_m_head_03),
            ).random()
        }
    }

    data object MonthMid : ReminderType() {
        override fun getLabel(context: Context): String {
            return listOf(
                context.getString(R.string.prgm_reminder_m_middle_01),
                context.getString(R.string.prgm_reminder_m_middle_02),
                context.getString(R.string.prgm_reminder_m_middle_03),
            ).random()
        }
    }

    /**
     * CycleScheduler returns this on days 25 and 30 of the range.
     */
    data object MonthEnd : ReminderType() {
        override fun getLabel(context: Context): String {
            return listOf(
                context.getString(R.string.prgm_reminder_m_end_01),
                context.getString(R.string.prgm_reminder_m_end_02),
                context.getString(R.string.prgm_reminder_m_end_03),
            ).random()
        }
    }

    /**
     * Each object implements this with its own string list, and the sealed hierarchy lets a when
     * over ReminderType be exhaustive without an else branch.
     */
    abstract fun getLabel(context: Context): String
}
