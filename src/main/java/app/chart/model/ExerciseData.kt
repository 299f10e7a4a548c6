/*
 * Exercise minutes at three intensities for one date; isEmpty holds when the total is zero or
 * less.
 */
package app.chart.model

import java.util.Date

data class ExerciseData(val lowMinutes: Int, val moderateMinutes: Int, val highMinutes: Int, val date: Date) {

    fun totalMinutes() = highMinutes + moderateMinutes + lowMinutes

    fun isEmpty() = totalMinutes() <= 0

}
