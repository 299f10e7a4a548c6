/*
 * Holds a mass as one double in kilograms, so comparison and storage stay in that base and pounds
 * are converted only in the factory and in inPounds.
 */
package com.h2.models.unit

import com.h2.models.unit.annotation.WeightUnitType
import kotlin.jvm.JvmInline

@JvmInline
value class Mass private constructor(private val value: Double) : Comparable<Mass> {
    val inKg: Double get() = value
    val inPounds: Double get() = value / Type.POUNDS.kgPerUnit

    private enum class Type(
        val unitType: Int,
        val kgPerUnit: Double
    ) {
        KILOGRAMS(WeightUnitType.KG, 1.0),
        POUNDS(WeightUnitType.LB, WeightUnitType.LB_TO_KG_CONVERSION_RATE);
    }

    override fun compareTo(other: Mass): Int = inKg.compareTo(other.inKg)

    companion object {
        fun kilograms(value: Double): Mass = Mass(value)
        // pounds(10.0) stores 4.5359237 kg, which inPounds divides back to about 10.0.
        fun pounds(value: Double): Mass = Mass(value * Type.POUNDS.kgPerUnit)

        fun zero(): Mass = kilograms(0.0)
    }
}
