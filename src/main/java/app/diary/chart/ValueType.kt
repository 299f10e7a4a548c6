/*
 * Each value kind pairs a default extension with its own converter. editorFor and parseValue wrap
 * the optional precision into FormatOptions or ChartValue before delegating, so callers never
 * build those types themselves. Only DECIMAL carries the precision; every other kind receives the
 * General variant, whose decimals is 0.
 */
package app.diary.chart

import app.chart.axis.ScaleCalculator
import app.chart.view.ChartUtils
import app.datetime.DateUtils2
import app.datetime.parseDateFlexible
import format.number.NumberFormatter
import formatting.BaseValueFormatter
import formatting.DateValueFormatter
import formatting.DecimalValueFormatter
import formatting.TimeValueFormatter
import java.util.Date

/**
 * Typed value kinds supported by the diary system.
 *
 * Each value type encapsulates both formatting ([editorFor] creates a [BaseValueFormatter])
 * and numeric conversion ([parseValue] converts a stored string to a float for chart plotting).
 */
enum class ValueType(
  val defaultExtension: Float,
  private val converter: ValueConverter,
) {
  INTEGER(
    defaultExtension = 0F,
    object : ValueConverter {
      override fun createEditor(params: FormatOptions): BaseValueFormatter = DecimalValueFormatter()

      // Always passes places = 0, whatever DecimalPlaces the caller gave to parseValue.
      override fun toNumber(params: ChartValue): Float =
        NumberFormatter.roundFloatHalfUp(value = NumberFormatter.parseFloat(value = params.value), places = 0)
    },
  ),
  DECIMAL(
    defaultExtension = 0F,
    object : ValueConverter {
      override fun createEditor(params: FormatOptions): BaseValueFormatter = DecimalValueFormatter(params.decimals)

      // params.decimals comes from the DecimalPlaces inside ChartValue.Decimal, so HUNDREDTH gives
      // places = 2, and a null format arrives as NONE, giving 0.
      override fun toNumber(params: ChartValue): Float =
        NumberFormatter.roundFloatHalfUp(value = NumberFormatter.parseFloat(value = params.value), places = params.decimals)
    },
  ),
  DATE(
    defaultExtension = 3F,
    object : ValueConverter {
      override fun createEditor(params: FormatOptions): BaseValueFormatter = DateValueFormatter()

      // The parsed date's epoch milliseconds are divided by ChartUtils.getDefaultDuration() to
      // express the date in that unit on the chart axis.
      override fun toNumber(params: ChartValue): Float =
        params.value.parseDateFlexible().time.toFloat() / ChartUtils.getDefaultDuration()
    },
  ),
  TIME(
    defaultExtension = 30F,
    object : ValueConverter {
      override fun createEditor(params: FormatOptions): BaseValueFormatter = TimeValueFormatter()

      // Parses with the pattern HH:mm; if parse returns null, the current time is used instead
      // before conversion to minutes of the day.
      override fun toNumber(params: ChartValue): Float =
        ScaleCalculator.toMinutesOfDay(DateUtils2().englishDateFormat("HH:mm").parse(params.value) ?: Date()).toFloat()
    },
  ),
  ;

  fun editorFor(format: DecimalPlaces?): BaseValueFormatter =
    when (this) {
      DECIMAL -> converter.createEditor(FormatOptions.Decimal(format ?: DecimalPlaces.NONE))
      else -> converter.createEditor(FormatOptions.General)
    }

  fun parseValue(
    value: String,
    format: DecimalPlaces?,
  ): Float =
    when (this) {
      DECIMAL -> converter.toNumber(ChartValue.Decimal(value, format ?: DecimalPlaces.NONE))
      else -> converter.toNumber(ChartValue.General(value))
    }

  companion object {
    /**
     * Case-insensitive name match that returns null for a null or unknown name.
     */
    fun fromName(value: String?): ValueType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
  }
}
