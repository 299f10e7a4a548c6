/*
 * The factory returns this for unit 1 when isDmUser is false.
 */
package com.h2.dashboard.model.cgm

class MmolNonDmUserStrategy : RemindUserColorStrategy {
    override val lowRiseThreshold: Float
        get() = 2.8f
    override val highRiseThreshold: Float
        get() = 3.9f
}
