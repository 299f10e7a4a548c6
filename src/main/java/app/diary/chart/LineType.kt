package app.diary.chart

/**
 * Line mode for a diary series on the chart: straight or smoothed.
 */
enum class LineType {
  STRAIGHT_LINE,
  SMOOTHED_LINE,
  ;

  companion object {
    /**
     * Matching ignores case; null or unknown names return null rather than a default.
     */
    fun fromName(value: String?): LineType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
  }
}
