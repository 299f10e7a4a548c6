/*
 * Integer flags for glucose and weight units, plus an unknown-unit marker.
 */
package com.h2.models.unit

object H2Def {

    const val UNIT_FLAG_MMOL = 1
    const val UNIT_FLAG_MG = 0


    const val UNIT_kg = 0
    const val UNIT_lb = 1

    const val UNIT_UNKNOWN = 8
}
