/*
 * Describes one week- or month-long span of a program by its zero-based position and its start and
 * end dates. It turns that span into display text, and toDateRangeString builds on
 * toSimpleDateRangeString.
 */
package com.h2.program.model.item

import android.content.Context
import app.format2.DatePatternResolver
import com.h2.program.model.enum_.DurationUnit
import com.evvezo.android.h2syncapp.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class ProgramDurationItem(
    val position: Int,
    val unit: DurationUnit,
    val dateRange: Pair<LocalDate, LocalDate>,
    val isSelected: Boolean = false
) {
    fun toDateRangeString(context: Context): String {
        val pattern = DatePatternResolver.resolvePattern("date_long_month")
        val dtf = DateTimeFormatter.ofPattern(pattern)
        // For position 2 with WEEK this gives the week title for "3" followed by "(start~end)",
        // with both dates in the resolved pattern. For any other unit the title part is empty, so
        // only the bracketed range remains.
        return "${toSimpleDateRangeString(context)}(${dateRange.first.format(dtf)}~${dateRange.second.format(dtf)})"
    }

    fun toSimpleDateRangeString(context: Context): String {
        return when (unit) {
            // Adds one to the zero-based position, so position 0 shows as "1".
            DurationUnit.WEEK -> context.getString(R.string.prog_card_week_title, (position + 1).toString())
            DurationUnit.MONTH -> context.getString(R.string.prog_card_month_title, (position + 1).toString())
            else -> ""
        }
    }
}
