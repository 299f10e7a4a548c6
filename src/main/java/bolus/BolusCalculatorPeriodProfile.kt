/*
 * Holds one day period's minute window, its applied flag and optional ISF and ICR values.
 */
package bolus

import app.bolus.DayPeriod

data class BolusCalculatorPeriodProfile(
    val period: DayPeriod,
    val startMinutes: Int,
    val endMinutes: Int,
    val isApplied: Boolean,
    val isf: Int?,
    val icr: Int?,
)
