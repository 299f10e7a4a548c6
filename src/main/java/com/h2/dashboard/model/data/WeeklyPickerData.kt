package com.h2.dashboard.model.data

import android.content.Context
import app.chart.WeekRangeCalculator
import com.h2.dashboard.model.annotation.WeeklyType
import com.evvezo.android.h2syncapp.R
import java.time.format.DateTimeFormatter
import java.util.Date

public data class WeeklyPickerData(
    val startDate: Date, val endDate: Date, @WeeklyType.Type val type: String
) {

    /**
     * Returns the label for this week or last week, otherwise the date range formatted with the
     * given [DateTimeFormatter].
     */
    public fun getDisplayString(context: Context, formatter: DateTimeFormatter): String {
        // Matched against raw strings, so any type other than "this_week" or "last_week" falls
        // through to the formatted date range.
        return when (type) {
            "this_week" -> context.getString(R.string.this_week)
            "last_week" -> context.getString(R.string.last_week)
            else -> {
                WeekRangeCalculator.formatDateRange(startDate, endDate, formatter)
            }
        }
    }
}
