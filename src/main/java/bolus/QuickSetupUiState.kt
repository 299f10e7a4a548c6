/*
 * Holds the quick setup fields as one flat list looked up by component, and derives from them
 * whether Done is enabled.
 */
package bolus

import validation.InputValidator

/** Data class representing the UI state of Quick Setup. */
data class QuickSetupUiState(
  val glucoseUnit: Int = 0,
  val fields: List<InputState> = emptyList(),
  val doneEnabled: Boolean = false,
) {
  fun findRoundingSetting(
    component: BolusCalcField
  ): InputState.Dropdown? {
    // Only the first field with this component is checked; if it is a different InputState kind,
    // the result is null.
    return fields.find { it.component == component } as? InputState.Dropdown
  }

  fun findInsulinActiveTimeField(
    component: BolusCalcField
  ): InputState.Time? {
    return fields.find { it.component == component } as? InputState.Time
  }

  fun findValidatedField(component: BolusCalcField): InputState.ValueInput? {
    return fields.find { it.component == component } as? InputState.ValueInput
  }

  fun updateDoneEnabled(): QuickSetupUiState {
    // Only ValueInput fields gate Done; if there are none, all() returns true and Done is enabled.
    val validatedFields = fields.filterIsInstance<InputState.ValueInput>()
    val enabled =
      validatedFields.all {
        it.value.isNotBlank() &&
          it.errorValidator.validate(it.value) == InputValidator.ValidationResult.OK
      }
    return copy(doneEnabled = enabled)
  }
}
