/*
 * The three sign classes for a set of chart values: all positive, all negative, or a mix of both.
 */
package app.chart.axis

enum class ValueDistribution {
    ALL_POSITIVE,
    ALL_NEGATIVE,
    MIXED,
}
