package format.number

/** [value] as text with at most [places] decimals, as [NumberFormatter.formatFloat] writes it. */
fun formatDecimal(value: Float, places: Int): String = NumberFormatter.formatFloat(value, places)

/** This value as text with at most [places] decimals. */
@JvmName("formatDecimalOf")
fun Float.formatDecimal(places: Int): String = NumberFormatter.formatFloat(this, places)
