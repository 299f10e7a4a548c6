/*
 * Supplies a low and a high rise threshold; the strategies here return constants.
 */
package com.h2.dashboard.model.cgm

interface RemindUserColorStrategy {
    val lowRiseThreshold : Float
    val highRiseThreshold : Float
}
