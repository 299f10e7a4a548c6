/*
 * The factory returns this for unit 0 when isDmUser is false.
 */
package com.h2.dashboard.model.cgm

class MgdlNonDmUserStrategy : RemindUserColorStrategy {
    override val lowRiseThreshold: Float
        get() = 50f
    override val highRiseThreshold: Float
        get() = 70f
}
