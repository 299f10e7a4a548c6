/*
 * Parses and formats numbers as text, with half-up rounding and optional signs placed before or
 * after the number for right-to-left layouts. parseFloat picks a locale from the separator it
 * finds. The format methods build a new ungrouped NumberFormat on each call and round through
 * roundHalfUp before formatting.
 */
package format.number

import app.analytics2.AppLogger
import app.math.DoubleToIntRounder
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object NumberFormatter {

    private val logTag = NumberFormatter::class.java.simpleName

    // Arabic decimal separator uses the device locale, a comma is read as a German-style decimal
    private fun localeFor(value: String?): Locale {
        return when {
            // '٫' is checked first, so text holding both separators uses the device locale. "1,5"
            // reads as 1.5 under Locale.GERMANY.
            value?.contains('٫') == true -> Locale.getDefault()
            value?.contains(',') == true -> Locale.GERMANY
            else -> Locale.US
        }
    }

    @JvmStatic
    fun isWhole(value: Float): Boolean = value == DoubleToIntRounder.roundFloat(value)

    @JvmStatic
    fun parseFloat(value: String?, defaultValue: Float = 0f): Float {
        // Null or blank text returns the default without logging.
        if (value.isNullOrEmpty() || value.trim().isEmpty()) return defaultValue

        return try {
            // parse reads the longest leading number, so "12kg" gives 12. Text that does not start
            // with a number throws, is logged and falls back to defaultValue.
            NumberFormat.getInstance(localeFor(value)).parse(value)!!.toFloat()
        } catch (e: Exception) {
            AppLogger.error(logTag, "Exception(${e.message}) when parse: value=$value, defaultValue=$defaultValue")
            defaultValue
        }
    }

    @JvmStatic
    fun roundHalfUp(value: Double, places: Int): Double {
        val normalizedPlaces = places.coerceAtLeast(0)
        // BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
        // below, rounds to 2.67. Negative places count as 0.
        return BigDecimal(value).setScale(normalizedPlaces, RoundingMode.HALF_UP).toDouble()
    }

    @JvmStatic
    fun roundFloatHalfUp(value: Float, places: Int): Float {
        val normalizedPlaces = places.coerceAtLeast(0)
        // Going through toString rounds the decimal as printed: 2.675f becomes "2.675" and then
        // 2.68.
        return BigDecimal(value.toString()).setScale(normalizedPlaces, RoundingMode.HALF_UP).toFloat()
    }

    @JvmStatic
    fun roundToOneDecimal(value: Double): Double = roundHalfUp(roundHalfUp(value, 2), 1)

    @JvmStatic
    fun formatInt(value: Int): String = NumberFormat.getNumberInstance(Locale.getDefault()).format(value)

    @JvmStatic
    fun formatFloat(value: Float?, places: Int? = null): String {
        val numberFormat = NumberFormat.getInstance().apply {
            isGroupingUsed = false
            places?.let { maximumFractionDigits = it }
        }

        return when {
            value == null -> ""
            // When isWhole holds, the value is formatted without rounding. Otherwise places both
            // rounds half up and caps the printed fraction digits.
            isWhole(value) -> numberFormat.format(value)
            places != null -> numberFormat.format(roundHalfUp(value.toDouble(), places))
            else -> numberFormat.format(value)
        }
    }

    fun formatSigned(value: Float?, places: Int?, isRtl: Boolean): String {
        if (value == null) return ""
        // Non-negative values need no sign handling.
        if (value >= 0f) return formatFloat(value, places)

        val normalizedValue = if (places != null) roundFloatHalfUp(value, places) else value
        // A negative that rounds to zero, such as -0.004 with places 2, prints as plain 0 instead
        // of -0.
        if (normalizedValue == 0f) return formatFloat(0f, places)

        // The magnitude is formatted and the minus placed by hand: -1.5 gives "-1.5", or "1.5-"
        // when isRtl.
        val formatted = formatFloat(-value, places)
        return if (isRtl) "$formatted-" else "-$formatted"
    }

    fun formatWithSign(value: Float?, places: Int? = null, isRtl: Boolean = false, showSignForZero: Boolean = true): String {
        if (value == null) return ""
        val normalizedValue = if (places != null) roundFloatHalfUp(value, places) else value

        // A zero after rounding gives "+0" ("0+" in RTL), or bare "0" when showSignForZero is
        // false.
        if (normalizedValue == 0f) {
            val zeroFormatted = formatFloat(0f, places)
            return if (showSignForZero) {
                if (isRtl) "$zeroFormatted+" else "+$zeroFormatted"
            } else {
                zeroFormatted
            }
        }

        val numberFormat = (NumberFormat.getInstance() as DecimalFormat).apply {
            isGroupingUsed = false
            // RTL moves both signs to suffixes and clears the negative prefix so the minus is not
            // printed twice: 2.5 gives "2.5+" and -2.5 gives "2.5-".
            if (isRtl) {
                positiveSuffix = "+"
                negativeSuffix = "-"
                negativePrefix = ""
            } else {
                positivePrefix = "+"
                negativePrefix = "-"
                negativeSuffix = ""
            }

            places?.let { maximumFractionDigits = it }
        }

        return when {
            // Rounding here follows the same cases as formatFloat, but the signs come from the
            // prefixes and suffixes set above.
            isWhole(value) -> numberFormat.format(value)
            places != null -> numberFormat.format(roundHalfUp(value.toDouble(), places))
            else -> numberFormat.format(value)
        }
    }
}
