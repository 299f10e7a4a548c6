/*
 * Checks the state of the custom medication edit screen and reports either Valid or the first
 * problem found, as one of the ValidationResult objects.
 */
package app.medication

import com.h2.medication.model.data.EditCustomMedicationUiState
import com.h2.medication.model.enums.MedicineUnitType

object MedicationValidator {
    sealed class ValidationResult {
        data object Valid : ValidationResult()
        data object EmptyName : ValidationResult()
        data object InvalidCategory : ValidationResult()
        data object InvalidUnitType : ValidationResult()
        data object EmptyCustomUnit : ValidationResult()
    }

    fun validate(uiState: EditCustomMedicationUiState): ValidationResult {
        // Checks run in order and stop at the first failure, so a state with a blank name and no
        // category reports only EmptyName. A name of only whitespace counts as blank. A custom
        // unit is required only when the unit type is OTHERS.
        return when {
            uiState.name.isBlank() -> ValidationResult.EmptyName
            uiState.customCategory == null -> ValidationResult.InvalidCategory
            uiState.unitType == null -> ValidationResult.InvalidUnitType
            uiState.unitType == MedicineUnitType.OTHERS && uiState.customUnit.isBlank() -> ValidationResult.EmptyCustomUnit
            else -> ValidationResult.Valid
        }
    }
}
