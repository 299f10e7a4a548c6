package formatting

import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours

/**
 * Formatter to display time labels
 */
class TimeValueFormatter : BaseValueFormatter() {

  companion object {

    /**
     * Hours in a day
     */
    private val days by lazy { 1.days.inWholeHours }

    /**
     * Minutes in an hour
     */
    private val hours by lazy { 1.hours.inWholeMinutes }
  }

  /**
   * Returns the time in format HH:mm
   */
  override fun getFormattedValue(value: Float): String {
    // Value is in minutes and hours wrap at midnight: 1530 gives 25.5 % 24 = 1 hour and 1530 % 60
    // = 30 minutes, so "01:30".
    val hours = (value / Companion.hours % days).toInt() // hours component
    val minutes = (value % Companion.hours).toInt() // remaining minutes
    return String.format("%02d:%02d", hours, minutes)  // pad with leading zeros
  }
}
