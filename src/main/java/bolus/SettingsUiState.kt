/*
 * Holds the settings screen's profile fields in named slots instead of a flat list, and recomputes
 * the Done flag from every present value field. updateDoneEnabled returns a copy, so callers must
 * keep the returned state.
 */
package bolus

import app.bolus.AlertUrgency
import app.bolus.DayPeriod
import validation.InputValidator

/** Data class representing the UI state of Settings. */
data class SettingsUiState(
  val glucoseUnit: Int = 0,
  val profileMode: AlertUrgency = AlertUrgency.AllDay,
  val targetBloodGlucoseField: InputState.ValueInput? = null,
  val allDayProfile: AllDayProfile? = null,
  val timeSensitiveProfiles: List<TimeSensitiveProfileEntry> = emptyList(),
  val insulinActiveTimeField: InputState.Time? = null,
  val roundingField: InputState.Dropdown? = null,
  val doneEnabled: Boolean = false,
) {
  fun updateDoneEnabled(): SettingsUiState {
    val validatedFields = mutableListOf<InputState.ValueInput>()
    // Null slots are skipped, so a missing target or all-day profile never blocks Done.
    targetBloodGlucoseField?.let { validatedFields.add(it) }
    allDayProfile?.let {
      validatedFields.add(it.insulinSensitivityFactor)
      validatedFields.add(it.insulinToCarbRatio)
    }
    // Every time-sensitive entry is checked, whatever its isApplied flag or the profileMode.
    timeSensitiveProfiles.forEach {
      validatedFields.add(it.insulinSensitivityFactor)
      validatedFields.add(it.insulinToCarbRatio)
    }
    val enabled =
      validatedFields.all {
        it.value.isNotBlank() &&
          it.errorValidator.validate(it.value) == InputValidator.ValidationResult.OK
      }
    return copy(doneEnabled = enabled)
  }

  data class AllDayProfile(
    val insulinSensitivityFactor: InputState.ValueInput,
    val insulinToCarbRatio: InputState.ValueInput,
  )

  data class TimeSensitiveProfileEntry(
    val period: DayPeriod,
    val timeRangeText: String,
    val isApplied: Boolean = false,
    val insulinSensitivityFactor: InputState.ValueInput,
    val insulinToCarbRatio: InputState.ValueInput,
  )
}
