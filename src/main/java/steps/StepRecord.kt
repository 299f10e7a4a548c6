package steps

import java.util.Date

/**
 * Steps counted in one period (an hour), as read from Health Connect or Google Fit and uploaded to
 * the server's step data.
 */
data class StepRecord(
    val steps: Int,
    val startTime: Date?,
    val endTime: Date,
)
