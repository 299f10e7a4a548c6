/*
 * Holds a length split into whole feet and the remaining inches.
 */
package com.h2.models.unit

data class FeetInchLength(val feet: Int, val inch: Double)
