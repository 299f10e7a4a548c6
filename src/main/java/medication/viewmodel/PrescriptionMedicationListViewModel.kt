/*
 * Keeps a selection of medicines and turns it into list items for one MedicineType through
 * GenerateItemsUseCase, publishing them and a loading flag as StateFlows. initializeMedicines sets
 * the type and replaces the selection with deep copies. handleAction then routes select, deselect
 * and custom-delete actions into coroutines. Each change to the selection ends with refreshItems,
 * so items always reflect the latest selection. Callers read the selection back as a snapshot
 * through getSelectedMedicines.
 */
package medication.viewmodel

import medication3.MedicineAlertHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineListAction
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.item.MedicationListItem
import flow.ListMerger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.profile2.MedicineRepository
import prescription.items.GenerateItemsUseCase

class PrescriptionMedicationListViewModel(
	private val generateItemsUseCase: GenerateItemsUseCase,
	private val medicineRepository: MedicineRepository,
	private val medicineAlertHandler: MedicineAlertHandler
) : ViewModel() {

	private val _items = MutableStateFlow<List<MedicationListItem>>(emptyList())
	val items = _items.asStateFlow()

	private val _loading = MutableStateFlow<Boolean>(false)
	val loading = _loading.asStateFlow()

	/**
	 * Stays INSULIN until initializeMedicines sets the type.
	 */
	private var medicineType: MedicineType = MedicineType.INSULIN
	/**
	 * May hold medicines of several types; only the current type reaches the use case.
	 */
	private val selectedMedicines = arrayListOf<Medicine>()

	private suspend fun refreshItems() {
		_items.value = generateItemsUseCase.invoke(
			GenerateItemsUseCase.GenerateItemsParams(
				type = medicineType,
				selectable = true,
				selectedList = selectedMedicines.filterTo(ArrayList()) {
					// For example, with type INSULIN and a selection of two insulin medicines and
					// one other, only the two insulin ones are passed, in a fresh list.
					it.medicineType == medicineType
				}
			)
		)
	}

	fun getSelectedMedicines(): List<Medicine> {
		// A copy, so later selection changes do not alter what the caller holds.
		return selectedMedicines.toList()
	}

	private suspend fun selectMedicine(medicine: Medicine) {
		// A uid that is already selected is ignored, and no refresh happens.
		if (selectedMedicines.any(matchesUid(medicine.uid))) return
		selectedMedicines.add(medicine)
		refreshItems()
	}

	private suspend fun deselectMedicine(uid: Long) {
		// Removes every entry with this uid; the list is refreshed even if nothing matched.
		selectedMedicines.removeAll(matchesUid(uid))
		refreshItems()
	}

	fun initializeMedicines(medicineType: MedicineType, medicines: List<Medicine>?) {
		// Set before launching, so the coroutine's refresh filters by the new type.
		this.medicineType = medicineType

		viewModelScope.launch {
			// Replace the selection with copies of the given medicines
			ListMerger.merge(
				selectedMedicines,
				medicines?.map { it.deepCopy() } ?: emptyList()
			)
			refreshItems()
		}
	}

	private suspend fun deleteCustomMedicine(uid: Long) {
		_loading.value = true
		medicineRepository.deleteCustomMedicine(customId = uid)
		medicineAlertHandler.updateTakeTime()
		// The deleted custom medicine is also dropped from the selection, using its customId as
		// the uid.
		deselectMedicine(uid)
		_loading.value = false
	}

	fun handleAction(action: MedicineListAction) {
		viewModelScope.launch {
			when (action) {
				is MedicineListAction.SelectMedicine -> {
					selectMedicine(action.medicine)
				}

				is MedicineListAction.DeselectMedicine -> {
					deselectMedicine(action.medicine.uid)
				}

				is MedicineListAction.DeleteCustomMedicine -> {
					deleteCustomMedicine(action.customId)
				}

				// The selection is read back through getSelectedMedicines, so there is nothing to send.
				MedicineListAction.UpdateSelectedMedicines -> Unit
			}
		}
	}

	companion object {
		/**
		 * Builds a uid-equality predicate shared by select and deselect.
		 */
		private fun matchesUid(uid: Long) = { it: Medicine ->
			it.uid == uid
		}
	}
}
