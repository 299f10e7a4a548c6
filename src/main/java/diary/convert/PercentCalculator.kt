/*
 * Whole-number percentage of count against limit.
 */
package diary.convert

import app.math.DoubleToIntRounder

object PercentCalculator {

    fun percentOf(count: Int, limit: Int): Int =
        percentOf(count.toFloat(), limit.toFloat())

    fun percentOf(count: Float, limit: Float): Int {
        if (limit == 0f) return 0
        val percentage = DoubleToIntRounder.roundToInt(count / limit * 100f)
        // Capped above only: 150 of 100 gives 100, while -5 of 10 stays negative.
        return percentage.coerceAtMost(100)
    }
}
