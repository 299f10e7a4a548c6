package app.diary.chart

/**
 * Number precision for decimal-formatted values.
 *
 * Determines how many decimal places are shown when formatting numbers.
 * Used in data entry to control rounding and display formatting.
 */
enum class DecimalPlaces(
  val decimals: Int,
) {
  WHOLE(0),
  TENTH(1),
  HUNDREDTH(2),
  NONE(0),
  ;

  companion object {
    /**
     * Matching ignores case; null or unknown names fall back to NONE, which, like WHOLE, gives
     * zero decimals.
     */
    fun fromName(value: String?): DecimalPlaces = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
  }
}
