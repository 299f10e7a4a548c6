package app.diary.chart

/**
 * Rendering priority for a diary series relative to other series on the chart.
 */
enum class Priority {
  NORMAL,
  HIGH,
  LOW,
  ;

  companion object {
    /**
     * Matching ignores case; null or unknown names give null, not NORMAL.
     */
    fun fromName(value: String?): Priority? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
  }
}
