/*
 * The factory returns this for unit 1 when isDmUser is true.
 */
package com.h2.dashboard.model.cgm

class MmolDmUserStrategy : RemindUserColorStrategy {
    override val lowRiseThreshold: Float
        get() = 3.3f
    override val highRiseThreshold: Float
        get() = 5f
}
