/*
 * Represents a length that keeps the number and unit it was created with, and converts on demand
 * through meters. Each getter returns the stored number unchanged when asked for its own unit. For
 * any other unit it divides the meter value by that unit's factor. Ordering, equality and hashing
 * use raw values within one unit and meters across units, and both equals and hashCode round to
 * whole centimeters.
 */
package com.h2.models.unit

import app.math.DoubleToIntRounder
import java.util.Locale

class Length private constructor(private val value: Double, private val type: Type) : Comparable<Length> {

    val meters
        get() = value * type.metersPerUnit

    val kilometers
        get() = get(Type.KILOMETERS)

    val miles
        get() = get(Type.MILES)

    val inches
        get() = get(Type.INCHES)

    val feet
        get() = get(Type.FEET)

    val centiMeters
        get() = get(Type.CENTIMETERS)

    /**
     * toInt drops the fractional feet, and the inches part is total inches mod 12; 5.5 feet is 66
     * inches, which gives FeetInchLength(5, 6.0).
     */
    val feetInchPair
        get() = FeetInchLength(feet.toInt(), inches % 12)

    override operator fun compareTo(other: Length): Int {
        return if (this.type == other.type) {
            value.compareTo(other.value)
        } else {
            meters.compareTo(other.meters)
        }
    }

    /**
     * Returning the stored value for its own unit avoids a round trip through meters that could
     * add floating-point error.
     */
    private operator fun get(type: Type) = if (this.type == type) value else meters / type.metersPerUnit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Length) return false
        // Lengths in the same unit must match exactly, with no centimeter rounding.
        if (type == other.type) return value == other.value

        // Lengths in different units are compared on their meter values rounded to the centimeter
        return DoubleToIntRounder.round(meters * 100) == DoubleToIntRounder.round(other.meters * 100)
    }

    override fun hashCode() = DoubleToIntRounder.round(meters * 100).hashCode()

    override fun toString() = "$value ${type.name.lowercase(Locale.ROOT)}"

    /**
     * Returns the shared zero-valued instance in this length's own unit.
     */
    internal fun zero(): Length {
        return ZEROS.getValue(type)
    }

    private enum class Type(val metersPerUnit: Double) {
        CENTIMETERS(.01),
        METERS(1.0),
        KILOMETERS(1000.0),
        MILES(1609.34),
        INCHES(0.0254),
        FEET(0.3048)
    };

    companion object {
        /**
         * Built once with one zero instance for each Type, so the getValue call in zero always
         * finds an entry.
         */
        private val ZEROS = Type.values().associateWith { Length(0.0, it) }

        @JvmStatic
        fun centimeters(value: Double) = Length(value, Type.CENTIMETERS)

        @JvmStatic
        fun meters(value: Double) = Length(value, Type.METERS)

        @JvmStatic
        fun kilometers(value: Double) = Length(value, Type.KILOMETERS)

        @JvmStatic
        fun miles(value: Double) = Length(value, Type.MILES)

        @JvmStatic
        fun inches(value: Double) = Length(value, Type.INCHES)

        @JvmStatic
        fun feet(value: Double) = Length(value, Type.FEET)
    }
}
