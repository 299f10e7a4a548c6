/*
 * Adds mgdL and mmolL extension properties on Int, Long, Float and Double. Each one converts the
 * number to Double and passes it to the matching BloodGlucoseValue factory, as in 100.mgdL.
 */
package com.h2.models.unit

val Int.mgdL: BloodGlucoseValue
    get() = BloodGlucoseValue.mgdL(this.toDouble())

val Long.mgdL: BloodGlucoseValue
    get() = BloodGlucoseValue.mgdL(this.toDouble())

val Float.mgdL: BloodGlucoseValue
    get() = BloodGlucoseValue.mgdL(this.toDouble())

val Double.mgdL: BloodGlucoseValue
    get() = BloodGlucoseValue.mgdL(this)

val Int.mmolL: BloodGlucoseValue
    get() = BloodGlucoseValue.mmolL(this.toDouble())

val Long.mmolL: BloodGlucoseValue
    get() = BloodGlucoseValue.mmolL(this.toDouble())

val Float.mmolL: BloodGlucoseValue
    get() = BloodGlucoseValue.mmolL(this.toDouble())

val Double.mmolL: BloodGlucoseValue
    get() = BloodGlucoseValue.mmolL(this)
