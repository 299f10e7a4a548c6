package app.files3

import app.units2.toPounds

/**
 * Turns a weight stored in kilograms into the user's weight unit (0 kg, any other unit pounds,
 * rounded half up to one decimal).
 */
object WeightUnitConverter {

    @JvmStatic
    fun convert(weight: Float, unit: Int): Float = weight.toPounds(unit)

    @JvmStatic
    fun convertWeight(weight: Float, unit: Int): Float = convert(weight, unit)
}
