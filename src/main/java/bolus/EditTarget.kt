/*
 * Describes what a bottom-sheet edit works on: one all-day value field, or a day period's
 * sensitivity factor and carb ratio edited together.
 */
package bolus

import app.bolus.DayPeriod

sealed class EditTarget {
  data class AllDayIcr(val field: InputState.ValueInput) : EditTarget()

  data class AllDayIsf(val field: InputState.ValueInput) : EditTarget()

  data class TargetBloodGlucose(val field: InputState.ValueInput) : EditTarget()

  data class TimeSensitiveProfileEdit(
    val period: DayPeriod,
    val insulinSensitivityFactor: InputState.ValueInput,
    val insulinToCarbRatio: InputState.ValueInput,
  ) : EditTarget()
}
