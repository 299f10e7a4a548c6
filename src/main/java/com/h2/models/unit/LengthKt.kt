/*
 * Adds extension properties that build a Length from Int, Long, Float or Double in centimeters,
 * meters, kilometers, miles, inches or feet. Each property converts the number to Double and
 * forwards it to the matching Length factory.
 */
package com.h2.models.unit

val Int.centimeters
    get() = Length.centimeters(this.toDouble())

/**
 * Longs larger than 2^53 lose precision when they are converted to Double.
 */
val Long.centimeters
    get() = Length.centimeters(this.toDouble())

/**
 * The Float is widened to Double, so 0.1f.centimeters holds 0.10000000149011612 rather than 0.1.
 */
val Float.centimeters
    get() = Length.centimeters(this.toDouble())

val Double.centimeters
    get() = Length.centimeters(this)

val Int.meters
    get() = Length.meters(this.toDouble())

val Long.meters
    get() = Length.meters(this.toDouble())

val Float.meters
    get() = Length.meters(this.toDouble())

val Double.meters
    get() = Length.meters(this)

val Int.kilometers
    get() = Length.kilometers(this.toDouble())

val Long.kilometers
    get() = Length.kilometers(this.toDouble())

val Float.kilometers
    get() = Length.kilometers(this.toDouble())

val Double.kilometers
    get() = Length.kilometers(this)

val Int.miles
    get() = Length.miles(this.toDouble())

val Long.miles
    get() = Length.miles(this.toDouble())

val Float.miles
    get() = Length.miles(this.toDouble())

val Double.miles
    get() = Length.miles(this)

val Int.inches
    get() = Length.inches(this.toDouble())

val Long.inches
    get() = Length.inches(this.toDouble())

val Float.inches
    get() = Length.inches(this.toDouble())

val Double.inches
    get() = Length.inches(this)

val Int.feet
    get() = Length.feet(this.toDouble())

val Long.feet
    get() = Length.feet(this.toDouble())

val Float.feet
    get() = Length.feet(this.toDouble())

val Double.feet
    get() = Length.feet(this)
