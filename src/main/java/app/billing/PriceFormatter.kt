/*
 * Converts micro-unit prices to whole units and prints them with US separators and at most two
 * decimals.
 */
package app.billing

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object PriceFormatter {

    fun microsToUnits(priceMicro: Long): Double {
        // Divides as a double, so 1_990_000 gives 1.99.
        return priceMicro / 1_000_000.0
    }

    fun formatPrice(price: Double): String {
        val formatter = NumberFormat.getInstance(Locale.US)
        val decimalFormat = formatter as DecimalFormat
        // Groups thousands and drops trailing zeros, so 1234.5 prints as 1,234.5.
        decimalFormat.applyPattern("#,###.##")
        return decimalFormat.format(price)
    }
}
