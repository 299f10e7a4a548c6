/*
 * Rise with its trough and peak values; CgmData holds it as its excursion.
 */
package app.chart.model

data class RemindUserLogDiary(val rise: Float, val troughValue: Float, val peakValue: Float)
