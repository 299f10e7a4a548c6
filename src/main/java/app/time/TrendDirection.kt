/*
 * Marks whether lower or higher values are better, printing upper-case codes.
 */
package app.time

enum class TrendDirection(private val value: String) {
    LowerIsBetter("LOWER_IS_BETTER"),
    HigherIsBetter("HIGHER_IS_BETTER");

    override fun toString(): String = value
}
