/*
 * Pairs a glucose value with its level, and NO_DATA uses -1 with GlucoseLevel.None to mark that
 * there is no reading.
 */
package com.h2.dashboard.model

import glucose.GlucoseLevel

data class StateValue(
    val value: Float,
    val state: GlucoseLevel = GlucoseLevel.Normal
){
    companion object {
        val NO_DATA = StateValue(-1f, GlucoseLevel.None)
    }
}
