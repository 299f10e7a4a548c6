package app.diary.chart

/**
 * Formatting configuration passed to [ValueConverter.createEditor].
 */
sealed interface FormatOptions {
  /**
   * Zero unless overridden, so General formats with no decimal places.
   */
  val decimals: Int
    get() = 0

  /** Formatting without a specific decimal precision. */
  data object General : FormatOptions

  /** Decimal formatting with the precision of the given [DecimalPlaces]. */
  data class Decimal(
    private val format: DecimalPlaces,
  ) : FormatOptions {
    override val decimals: Int
      get() = format.decimals
  }
}
