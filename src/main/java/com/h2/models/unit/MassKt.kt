/*
 * Adds kg and pounds extension properties on Double, Float, Long and Int; the non-Double types
 * widen to Double before a Mass is built.
 */
@file:JvmName("MassKt")

package com.h2.models.unit

val Double.kg: Mass get() = Mass.kilograms(this)
val Double.pounds: Mass get() = Mass.pounds(this)
val Float.kg: Mass get() = toDouble().kg
val Float.pounds: Mass get() = toDouble().pounds
val Long.kg: Mass get() = toDouble().kg
val Long.pounds: Mass get() = toDouble().pounds
val Int.kg: Mass get() = toDouble().kg
val Int.pounds: Mass get() = toDouble().pounds
