/*
 * Step count recorded for one date, one point on a steps chart.
 */
package app.chart.model

import java.util.Date

data class StepData(val date: Date, val steps: Int)
