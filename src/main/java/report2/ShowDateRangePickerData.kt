/*
 * Bundles a diet flag with the start and end dates for a date range picker.
 */
package report2

import java.util.Date

data class ShowDateRangePickerData(
    val containsDiet: Boolean,

    val startDate: Date,
    val endDate: Date
)
