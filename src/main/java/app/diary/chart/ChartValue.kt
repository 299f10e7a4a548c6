package app.diary.chart

/**
 * Raw string form of a diary value.
 *
 * The variant determines how the string is parsed by [ValueConverter.toNumber].
 */
sealed interface ChartValue {
  val value: String

  data class General(
    override val value: String,
  ) : ChartValue

  data class Decimal(
    override val value: String,
    private val format: DecimalPlaces,
  ) : ChartValue {
    override val decimals: Int
      get() = format.decimals
  }

  /**
   * Zero by default; only Decimal overrides it with the precision of its format.
   */
  val decimals: Int
    get() = 0
}
