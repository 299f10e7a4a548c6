package app.diary.chart

/**
 * Line appearance mode for diary series on the chart.
 *
 * [SOLID] is a solid line, [SOLID_WITH_DATA_POINTS] a solid line with data points,
 * [DASH] a dashed line.
 */
enum class SeriesStyle {
  SOLID,
  SOLID_WITH_DATA_POINTS,
  DASH,
  ;

  companion object {
    /**
     * Matching ignores case; null or unknown input returns null, not SOLID.
     */
    fun fromName(value: String?): SeriesStyle? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
  }
}
