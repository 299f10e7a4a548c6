package app.math

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Rounds to the nearest whole number, halves up (Math.round).
 */
object DoubleToIntRounder {
    @JvmStatic
    fun round(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun roundDouble(value: Double): Double = value.roundToLong().toDouble()

    @JvmStatic
    fun roundFloat(value: Float): Float = value.roundToInt().toFloat()
}
