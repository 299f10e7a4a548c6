/*
 * Maps the DM flag and the glucose unit code to one of four fixed threshold strategies.
 */
package com.h2.dashboard.model.cgm

import app.analytics2.CrashReporter

class RemindUserSeverityFactory {
    // glucoseUnit: 0 = mg/dL, 1 = mmol/L
    fun create(isDmUser: Boolean, glucoseUnit: Int): RemindUserColorStrategy {
        return when (glucoseUnit) {
            // For example, isDmUser false with unit 1 gives thresholds of 2.8 and 3.9.
            1 -> if (isDmUser) {
                MmolDmUserStrategy()
            } else {
                MmolNonDmUserStrategy()
            }
            0 -> if (isDmUser) {
                MgdlDmUserStrategy()
            } else {
                MgdlNonDmUserStrategy()
            }
            else -> {
                CrashReporter.recordException(IllegalArgumentException("Invalid glucose unit type, isDmUser:$isDmUser glucoseUnit:$glucoseUnit"))
                MgdlDmUserStrategy()
            }
        }
    }
}
