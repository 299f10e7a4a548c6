/*
 * Holds the edit form for one custom medicine and writes it back through MedicineRepository.
 * initData loads an existing record into the UI state once, the setters change single fields, and
 * validateAndSave chooses between create, update or plain finish. Results reach the screen through
 * three one-shot event flows: validation error, save failure and finish. The loaded record is kept
 * in customMedicine, so a null value there means the form is creating a new medicine.
 */
package medication.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.medication.MedicationValidator
import app.profile2.MedicineRepository
import com.h2.medication.model.data.EditCustomMedicationUiState
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.enums.MedicineUnitType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import medication3.MedicineAlertHandler

class EditCustomMedicationViewModel(
    private val medicineRepository: MedicineRepository,
    private val medicineAlertHandler: MedicineAlertHandler,
) : ViewModel() {
    /**
     * Makes initData run at most once per ViewModel, so a repeated call, such as after a
     * configuration change, cannot reload the record over edits the user has already made.
     */
    private var initialized = false
    /**
     * Snapshot of the record as loaded. It stays null for a new medicine, and hasChanges compares
     * the form against it.
     */
    private var customMedicine: Medicine.Custom? = null

    private val mutableUiState = MutableStateFlow(EditCustomMedicationUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * The event flows are created with no replay or buffer, so an emit with no active collector is
     * dropped, not held for a later subscriber.
     */
    private val mutableValidationErrorEvents = MutableSharedFlow<Unit>()
    val validationErrorEvents = mutableValidationErrorEvents.asSharedFlow()

    private val mutableSaveFailureEvents = MutableSharedFlow<Unit>()

    val saveFailureEventsFlow = mutableSaveFailureEvents.asSharedFlow()

    private val mutableFinishEvents = MutableSharedFlow<Unit>()
    val finishEvents = mutableFinishEvents.asSharedFlow()

    /**
     * Deletes by the uid held in the UI state, which only loadCustomMedicine fills in. It then
     * refreshes the alert take times before emitting finish, so reminders for the deleted medicine
     * are recalculated first.
     */
    fun deleteCustomMedicine() {
        viewModelScope.launch {
            setLoading(true)
            val uid = mutableUiState.value.uid
            medicineRepository.deleteCustomMedicine(uid)
            medicineAlertHandler.updateTakeTime()
            setLoading(false)
            mutableFinishEvents.emit(Unit)
        }
    }

    /**
     * An id of zero or less marks a new medicine: the guard flag is still set, but nothing is
     * loaded.
     */
    fun initData(customId: Long) {
        if (initialized) return
        initialized = true

        if (customId <= 0) return

        viewModelScope.launch {
            loadCustomMedicine(customId)
        }
    }

    fun setCategory(category: CustomMedicineCategory?) {
        if (category == null) return
        mutableUiState.update {
            it.copy(customCategory = category)
        }
    }

    fun setName(name: String) {
        mutableUiState.update { it.copy(name = name) }
    }

    fun setUnit(unitType: MedicineUnitType?, customUnit: String) {
        if (unitType == null) return
        mutableUiState.update {
            it.copy(
                unitType = unitType,
                customUnit = customUnit
            )
        }
    }

    /**
     * The order of checks matters. Invalid input stops everything, then a missing loaded record
     * means create, then a changed record means update. An unchanged existing record finishes
     * without writing anything.
     */
    fun validateAndSave() {
        viewModelScope.launch {
            when {
                !isInputValid() -> mutableValidationErrorEvents.emit(Unit)
                isNewMedicine() -> createNewCustomMedicine()
                hasChanges() -> updateExistingMedicine()
                else -> mutableFinishEvents.emit(Unit)
            }
        }
    }

    /**
     * The !! asserts that unitType and category are not null.
     */
    private suspend fun createNewCustomMedicine() {
        setLoading(true)
        val name = mutableUiState.value.name
        val unitType = mutableUiState.value.unitType!!
        val category = mutableUiState.value.customCategory!!
        val customUnit = mutableUiState.value.customUnit
        val medicine = Medicine.Custom(
            name = name,
            unitType = unitType,
            customCategory = category,
            customUnit = customUnit
        )
        // The result is treated as an id-like value. Any value of zero or less (for example 0 or
        // -1) emits a save failure, and a positive value emits finish.
        val result = medicineRepository.createCustomMedicine(medicine)
        // Loading is cleared before either event is emitted, so the screen is no longer in its
        // loading state when it reacts.
        setLoading(false)
        if (result <= 0) {
            mutableSaveFailureEvents.emit(Unit)
        } else {
            mutableFinishEvents.emit(Unit)
        }
    }

    /**
     * Any single field difference counts as a change. For example, renaming the medicine with the
     * unit, category and custom unit unchanged still returns true.
     */
    private fun hasChanges(): Boolean {
        return customMedicine?.name != mutableUiState.value.name ||
                customMedicine?.unitType != mutableUiState.value.unitType ||
                customMedicine?.customCategory != mutableUiState.value.customCategory ||
                customMedicine?.customUnit != mutableUiState.value.customUnit
    }

    private fun isNewMedicine(): Boolean {
        return customMedicine == null
    }

    private fun isInputValid(): Boolean {
        return MedicationValidator.validate(mutableUiState.value) == MedicationValidator.ValidationResult.Valid
    }

    /**
     * If the repository returns null, both customMedicine and the UI state stay untouched, so a
     * later save takes the create path.
     */
    private suspend fun loadCustomMedicine(customId: Long) {
        val custom = medicineRepository.getCustomFromDB(customId)
        custom?.let { customMedicine ->
            this.customMedicine = customMedicine
            mutableUiState.update {
                it.copy(
                    uid = customMedicine.uid,
                    name = customMedicine.name,
                    unitType = customMedicine.unitType,
                    customCategory = customMedicine.customCategory,
                    customUnit = customMedicine.customUnit
                )
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        mutableUiState.update {
            it.copy(isLoading = isLoading)
        }
    }

    /**
     * If a field is null in the form, the update falls back to the loaded value. Copying from the
     * loaded record keeps its uid and any other fields that the form does not edit.
     */
    private suspend fun updateExistingMedicine() {
        val existingMedicine = customMedicine ?: return

        val name = mutableUiState.value.name
        val unitType = mutableUiState.value.unitType ?: existingMedicine.unitType
        val category = mutableUiState.value.customCategory ?: existingMedicine.customCategory
        val customUnit = mutableUiState.value.customUnit

        val medicine = existingMedicine.copy(
            name = name,
            unitType = unitType,
            customCategory = category,
            customUnit = customUnit
        )

        setLoading(true)
        medicineRepository.updateCustomMedicine(medicine)
        setLoading(false)

        mutableFinishEvents.emit(Unit)
    }
}
