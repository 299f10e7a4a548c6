/*
 * Keeps an editable in-memory list of the user's custom medicines beside a snapshot taken at first
 * load, and renders both through the item-generating use case. start must run first: until its
 * coroutine fills the lists, they are null and add or remove calls do nothing. Changes are stored
 * only when hideMedicine finds the lists differ, except that showCustomMedicine deletes from the
 * repository at once. Each call launches on the main dispatcher in a new scope.
 */
package diary.presenter

import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.item.MedicationListItem
import sellatia.CustomMedicationListView
import sellatia.CustomMedicineView
import app.profile2.MedicineRepository
import medication3.MedicineAlertHandler
import prescription.items.GenerateItemsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomMedicinePresenter(
    private val view: CustomMedicationListView,
    private val generateItemsUseCase: GenerateItemsUseCase,
    private val medicineRepository: MedicineRepository,
    private val medicineAlertHandler: MedicineAlertHandler
) : CustomMedicineView {
    private var initialList: MutableList<Medicine.Custom>? = null
    private var currentList: MutableList<Medicine.Custom>? = null
    private fun loadItems(callback: (List<MedicationListItem>) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            if (currentList == null) {
                // The repository is read twice so the snapshot is a separate list; sharing one
                // list would make edits change both, and hideMedicine would never save.
                currentList = medicineRepository.getPreferenceCustomList().toMutableList()
                initialList = medicineRepository.getPreferenceCustomList().toMutableList()
            }
            val list = generateItemsUseCase(
                GenerateItemsUseCase.GenerateItemsParams(
                    MedicineType.CUSTOM,
                    false,
                    currentList ?: emptyList()
                )
            )
            callback(list)
        }
    }

    private fun saveCustomMedications(callback: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // Entries that were removed from the initial selection
            initialList?.let { initial ->
                currentList?.let { current ->
                    initial.filter { !current.contains(it) }
                }
            }?.forEach {
                medicineRepository.syncMedicine(it, false)
            }
            // Every current entry is inserted again, not only the newly added ones.
            currentList?.forEach {
                medicineRepository.insertMedicine(it)
            }
            medicineRepository.updatePreferenceMedicinesToServer()
            medicineAlertHandler.updateTakeTime(true)
            callback()
        }
    }

    private fun updateItemCount() {
        // Shows 0 while the lists are still unloaded.
        view.showMedicationCount(currentList?.size ?: 0)
    }

    override fun showMedicine(medicine: Medicine) {
        // Throws a ClassCastException if the medicine is not a custom one.
        currentList?.add(medicine as Medicine.Custom)
        updateItemCount()
    }

    override fun editMedicine(medicine: Medicine) {
        currentList?.removeIf {
            it.uid == medicine.uid
        }
        updateItemCount()
    }

    override fun showCustomMedicine(medicine: Medicine.Custom) {
        CoroutineScope(Dispatchers.Main).launch {
            currentList?.removeIf {
                it.uid == medicine.uid
            }
            // The deleted entry stays in the snapshot, so a later hideMedicine sees the lists
            // differ and saves.
            medicineRepository.deleteCustomMedicine(medicine.uid)
            medicineAlertHandler.updateTakeTime(true)
            val items = generateItemsUseCase(
                GenerateItemsUseCase.GenerateItemsParams(
                    MedicineType.CUSTOM,
                    false,
                    currentList ?: emptyList()
                )
            )
            view.showMedicationItems(items.toMutableList())
            updateItemCount()
        }
    }

    override fun hideMedicine() {
        // Structural equality: adding c to [a,b] and then removing it by uid restores [a,b], so
        // nothing is saved.
        if (initialList == currentList)
            view.showMedicationListEmpty()
        else saveCustomMedications {
            view.showMedicationListEmpty()
        }

    }

    override fun start() {
        loadItems {
            view.showMedicationItems(it.toMutableList())
            updateItemCount()
        }
    }
}
