package medication.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile2.MedicineRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineListAction
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.item.MedicationListItem
import flow.ListMerger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import medication3.MedicineAlertHandler
import medicine.containsMedicine
import prescription.items.GenerateItemsUseCase

class ReminderMedicationListViewModel(
    private val generateItemsUseCase: GenerateItemsUseCase,
    private val medicineRepository: MedicineRepository,
    private val medicineAlertHandler: MedicineAlertHandler
) : ViewModel() {

    private val mutableItems = MutableStateFlow<List<MedicationListItem>>(emptyList())
    val items = mutableItems.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    private val selectedMedicines = mutableListOf<Medicine>()
    private var medicines: List<Medicine> = emptyList()

    /**
     * Handles medicine list actions (select, deselect, delete, etc.).
     */
    fun handleAction(action: MedicineListAction) {
        // Each action runs in its own coroutine, so actions that suspend can interleave and the
        // selection list may change between their steps.
        viewModelScope.launch {
            when (action) {
                is MedicineListAction.SelectMedicine -> selectMedicine(action.medicine)
                is MedicineListAction.DeselectMedicine -> deselectMedicine(action.medicine)
                is MedicineListAction.DeleteCustomMedicine -> deleteCustomMedicine(action.customId)
                is MedicineListAction.UpdateSelectedMedicines -> updateSelectedMedicines()
            }
        }
    }

    /**
     * Loads medicines based on the selected type.
     */
    fun loadMedicines(medicineType: MedicineType) {
        viewModelScope.launch {
            medicines = loadMedicinesByType(medicineType)
            // The loaded list is copied first, so merge cannot alter medicines itself.
            ListMerger.merge(selectedMedicines, medicines.toMutableList())
            mutableItems.value = generateItemsUseCase(
                GenerateItemsUseCase.GenerateItemsParams(
                    type = medicineType,
                    selectable = false,
                    selectedList = selectedMedicines
                )
            )
        }
    }

    /**
     * Selects a medicine and updates the repository.
     */
    private suspend fun selectMedicine(medicine: Medicine) {
        // The duplicate check means the repository insert and refresh happen only on the first
        // selection of a medicine.
        if (!selectedMedicines.containsMedicine(medicine)) {
            selectedMedicines.add(medicine)
            medicineRepository.insertMedicine(medicine)
            refreshItems()
        }
    }

    /**
     * Deselects a medicine and updates the repository.
     */
    private suspend fun deselectMedicine(medicine: Medicine) {
        selectedMedicines.removeAll { isSameMedicine(medicine, it) }
        // Syncs even when nothing matched and nothing was removed.
        medicineRepository.syncMedicine(medicine, true)
        refreshItems()
    }

    /**
     * Deletes a custom medicine by UID.
     */
    private suspend fun deleteCustomMedicine(customId: Long) {
        mutableLoading.value = true
        selectedMedicines.removeAll { matchesUid(customId, it) }
        medicineRepository.deleteCustomMedicine(customId)
        medicineAlertHandler.updateTakeTime()
        // Always rebuilds the CUSTOM list, whatever type was last loaded. The selection is pruned
        // first so the deleted medicine is not marked selected.
        mutableItems.value = generateItemsUseCase(
            GenerateItemsUseCase.GenerateItemsParams(
                type = MedicineType.CUSTOM,
                selectable = false,
                selectedList = selectedMedicines
            )
        )
        mutableLoading.value = false
    }

    /**
     * Sends the selected medicines to the server and updates alert times if the selection changed.
     */
    private fun updateSelectedMedicines() {
        // Starts a further coroutine outside the view model's scope, so this returns before the
        // server update and the take-time update run, and leaving the list does not cancel them.
        CoroutineScope(Dispatchers.Main).launch {
            if (hasSelectionChanged()) {
                medicineRepository.updatePreferenceMedicinesToServer()
                medicineAlertHandler.updateTakeTime()
            }
        }
    }

    /**
     * Helper: Loads medicines based on type.
     */
    private suspend fun loadMedicinesByType(type: MedicineType): List<Medicine> {
        return when (type) {
            MedicineType.INSULIN -> medicineRepository.getPreferenceInsulinList()
            MedicineType.ORAL -> medicineRepository.getPreferenceOralList()
            MedicineType.CUSTOM -> medicineRepository.getPreferenceCustomList()
        }
    }

    /**
     * Helper: Refreshes the medication list items.
     */
    private fun refreshItems() {
        // Only flips isSelected on items already shown; a selected medicine with no item gains
        // none. Other item kinds pass through unchanged.
        mutableItems.value = mutableItems.value.map { item ->
            if (item is MedicationListItem.MedicationItem) {
                item.copy(isSelected = isSelected(item.medicine))
            } else {
                item
            }
        }
    }

    /**
     * Helper: Checks if a medicine is selected.
     */
    private fun isSelected(medicine: Medicine): Boolean {
        return selectedMedicines.containsMedicine(medicine)
    }

    /**
     * Helper: Checks if a medicine UID matches.
     */
    private fun matchesUid(uid: Long, medicine: Medicine): Boolean = medicine.uid == uid

    /**
     * Helper: Checks if two medicines are the same.
     */
    private fun isSameMedicine(medicine: Medicine, it: Medicine): Boolean = it.isSame(medicine)

    /**
     * Helper: Checks if the selection has changed.
     */
    private fun hasSelectionChanged(): Boolean {
        // Compares uid sets, so order and duplicates are ignored: loaded uids [1, 2] against
        // selected [2, 1, 1] counts as unchanged. Before any load, medicines is empty, so any
        // non-empty selection counts as changed.
        return medicines.map { it.uid }.toSet() != selectedMedicines.map { it.uid }.toSet()
    }
}
