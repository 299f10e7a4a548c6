/*
 * The factory returns this for unit 0 with isDmUser, and as its fallback.
 */
package com.h2.dashboard.model.cgm

class MgdlDmUserStrategy : RemindUserColorStrategy {
    override val lowRiseThreshold: Float
        get() = 60f
    override val highRiseThreshold: Float
        get() = 90f
}
