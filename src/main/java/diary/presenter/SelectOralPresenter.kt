/*
 * Presenter for picking oral medicines in diary editing. start loads the selection once, from
 * either the shared on-boarding list or the stored preference list, then shows the generated items
 * and the count. showMedicine and editMedicine add or remove entries and refresh the count, and
 * hideMedicine saves the result. Saving either inserts both on-boarding lists, or compares the
 * stored snapshot with the selection to sync removals, insert selections and push preferences.
 * Each load and save runs in a main-dispatcher coroutine, and its callback fires only when that
 * work ends.
 */
package diary.presenter

import androidx.compose.runtime.internal.StabilityInferred
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.Medicine.Oral
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.item.MedicationListItem
import com.h2.models.user.enums.DiabetesMedicationType
import sellatia.MedicationAddView
import sellatia.MedicationEditView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import medication3.MedicineAlertHandler
import app.profile2.MedicineRepository
import prescription.items.GenerateItemsUseCase

@StabilityInferred(parameters = 0)
class SelectOralPresenter(
    diabetesMedicationType: DiabetesMedicationType?,
    editDiaryInfoData: EditDiaryInfoData,
    private val generateItemsUseCase: GenerateItemsUseCase,
    private val medicineRepository: MedicineRepository,
    private val medicineAlertHandler: MedicineAlertHandler,
    private val view: MedicationEditView
) : BaseDiaryEditPresenter(diabetesMedicationType, editDiaryInfoData), MedicationAddView {

    /**
     * Stays null until the coroutine started by start runs, so adds and removes before then are
     * ignored and the count shows 0.
     */
    private var selectedOralList: MutableList<Oral>? = null

    /**
     * Snapshot of the stored preference list, kept apart from the selection so removed medicines
     * can be found on save.
     */
    private var initialOralList: MutableList<Oral>? = null

    override fun showMedicine(medicine: Medicine) {
        // The cast throws if a non-Oral medicine arrives.
        selectedOralList?.add(medicine as Oral)
        view.showMedicationCount(selectedOralList?.size ?: 0)
    }

    override fun editMedicine(medicine: Medicine) {
        // Matches by uid, so every entry with that uid is removed.
        selectedOralList?.removeIf { it.uid == medicine.uid }
        view.showMedicationCount(selectedOralList?.size ?: 0)
    }

    override fun hideMedicine() {
        if (isInsulinAndOral()) {
            saveInsulinAndOralByOnBoarding { view.showMedicationListEmpty() }
        } else {
            savePreferenceOral { view.showEditButton() }
        }
    }

    override fun showBaseContent() {
        when {
            // Writes the selection back to the on-boarding field it was loaded from.
            isInsulinAndOral() -> selectedOralList?.run {
                editDiaryInfo.selectOralByOnBoarding = this
            }
            isOnBoardingMedication() -> resetMedicationInfo()
        }
    }

    override fun start() {
        initSelectedList { itemsList ->
            view.showMedicationItems(itemsList.toMutableList())
            view.showMedicationCount(selectedOralList?.size ?: 0)
        }
        view.setBackButton(isInsulinAndOral())
    }

    private fun initSelectedList(callback: (list: List<MedicationListItem>) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // Loading happens only once, so a later start rebuilds items from the current
            // selection without rereading the repository.
            if (selectedOralList == null) {
                selectedOralList = arrayListOf()
                initialOralList = arrayListOf()
                if (isInsulinAndOral()) {
                    // Shares the on-boarding list, so changes apply to it directly
                    selectedOralList = editDiaryInfo.selectOralByOnBoarding
                } else {
                    // Two separate toMutableList copies, so edits to the selection never change
                    // this snapshot.
                    initialOralList = medicineRepository.getPreferenceOralList().toMutableList()
                    selectedOralList = medicineRepository.getPreferenceOralList().toMutableList()
                }
            }

            val itemsList = generateItemsUseCase(GenerateItemsUseCase.GenerateItemsParams(MedicineType.ORAL, false, selectedOralList ?: listOf()))
            callback(itemsList)
        }
    }

    private fun saveInsulinAndOralByOnBoarding(callback: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            editDiaryInfo.selectInsulinByOnBoarding.forEach {
                medicineRepository.insertMedicine(it)
            }

            editDiaryInfo.selectOralByOnBoarding.forEach {
                medicineRepository.insertMedicine(it)
            }

            resetMedicationInfo()
            callback()
        }
    }

    private fun savePreferenceOral(callback: () -> Unit) {
        // List equality is element-wise and ordered, so the same medicines in a different order
        // still count as a change and trigger a save.
        if (initialOralList == selectedOralList) {
            callback()
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            initialOralList?.let {
                val removeList = arrayListOf<Oral>()
                // Uses equals on Oral, not the uid match used by editMedicine.
                it.forEach { initialOral ->
                    selectedOralList?.let { selectedList ->
                        if (!selectedList.contains(initialOral)) {
                            removeList.add(initialOral)
                        }
                    }
                }
                removeList.forEach { removeOral ->
                    medicineRepository.syncMedicine(removeOral, isNeedUpdateToServer = false)
                }
            }

            selectedOralList?.forEach {
                medicineRepository.insertMedicine(it)
            }
            // Runs after removals are synced and selections inserted.
            medicineRepository.updatePreferenceMedicinesToServer()

            medicineAlertHandler.updateTakeTime()

            callback()
        }
    }
}
