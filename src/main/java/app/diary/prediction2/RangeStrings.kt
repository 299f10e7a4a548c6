/*
 * Groups three display strings for the normal, high and too-high levels.
 */
package app.diary.prediction2

internal data class RangeStrings(
    val normal: String,
    val high: String,
    val tooHigh: String
)
