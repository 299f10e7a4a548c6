/*
 * Extension and top-level helpers that format Int, Double and Float values as text, round them and
 * parse them. formatInt, formatDouble and formatFloat reuse the shared formats in
 * NumberFormatCache. The signed, rounding and parse helpers delegate to NumberFormatter.
 */
package format.number

import app.math.DoubleToIntRounder
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

fun Int.formatInt(): String = NumberFormatCache.getNumberFormat().format(this)

fun Double?.formatDouble(places: Int? = null): String {
    // The format is fetched before the null check, so even a null receiver sets the shared
    // fraction limit to places, or to 3.
    val numberFormat = NumberFormatCache.getFormatWithDigits(places)

    return when {
        this == null -> ""
        this == DoubleToIntRounder.roundDouble(this) -> numberFormat.format(this)
        // Building the BigDecimal from toString rounds the printed decimal, so 2.675 gives 2.68,
        // where NumberFormatter.roundHalfUp gives 2.67.
        places != null -> numberFormat.format(BigDecimal(this.toString()).setScale(places, RoundingMode.HALF_UP))
        else -> numberFormat.format(this)
    }
}

fun Float?.formatFloat(places: Int? = null): String {
    val numberFormat = NumberFormatCache.getFormatWithDigits(places)

    return when {
        this == null -> ""
        this == DoubleToIntRounder.roundFloat(this) -> numberFormat.format(this)
        places != null -> numberFormat.format(BigDecimal(this.toString()).setScale(places, RoundingMode.HALF_UP))
        else -> numberFormat.format(this)
    }
}

fun Float?.formatSignedFloat(places: Int? = null, isRtl: Boolean = false): String {
    return NumberFormatter.formatSigned(this, places, isRtl)
}

fun Float?.formatSignedFloatWithSign(places: Int? = null, isRtl: Boolean = false, showSignForZero: Boolean = true): String {
    return NumberFormatter.formatWithSign(this, places, isRtl, showSignForZero)
}

fun Int.formatIntPlain(): String {
    val decimalFormat = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
    // Pattern "#" drops grouping and fraction digits, so 1234567 prints as "1234567".
    decimalFormat.applyPattern("#")
    return decimalFormat.format(this)
}

/**
 * The extension and this function would both compile to a static formatIntPlain(int), so this one
 * takes another JVM name to avoid the clash.
 */
@JvmName("formatIntPlainOf")
fun formatIntPlain(value: Int): String = value.formatIntPlain()

/** Rounds half up to the given number of decimal places. */
fun round(value: Double, places: Int): Double = NumberFormatter.roundHalfUp(value, places)

/**
 * Rounds the float's printed decimal form rather than its binary value.
 */
fun round(value: Float, places: Int): Float = NumberFormatter.roundFloatHalfUp(value, places)

/** Parses with the number format the text is written in; defaultValue when it is not a number. */
fun String?.parseFloat(defaultValue: Float = 0f): Float = NumberFormatter.parseFloat(this, defaultValue)
