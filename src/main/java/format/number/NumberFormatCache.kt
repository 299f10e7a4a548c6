/*
 * Lazily builds two shared NumberFormat instances, one grouped and one ungrouped, and keeps them.
 * reset clears both, so the next call rebuilds them for the default locale at that time.
 */
package format.number

import java.text.NumberFormat

internal object NumberFormatCache {
    private var numberFormat: NumberFormat? = null
    private var ungroupedFormat: NumberFormat? = null

    fun reset() {
        numberFormat = null
        ungroupedFormat = null
    }

    /**
     * Each call rewrites the fraction limit on the single shared instance. A call with places 2
     * followed by one with null leaves the limit at 3.
     */
    fun getFormatWithDigits(places: Int?): NumberFormat {
        if (ungroupedFormat == null) {
            ungroupedFormat = NumberFormat.getInstance().apply {
                isGroupingUsed = false
            }
        }

        return ungroupedFormat!!.apply {
            maximumFractionDigits = places ?: 3
        }
    }

    fun getNumberFormat(): NumberFormat {
        if (numberFormat == null) {
            numberFormat = NumberFormat.getNumberInstance()
        }
        return numberFormat!!
    }
}
