/*
 * Runs the insulin selection step of diary editing. The working selection is loaded once and
 * turned into list items. The record-view callbacks then add insulins to it or remove them from
 * it. On hide, the selection is either kept in the onboarding info, saved from that info, or
 * synced as preferred insulins to the repository and server. selectedList stays null until the
 * coroutine started by start fills it, so earlier callbacks change nothing and report a count of
 * 0. Each async step runs in a new Main-dispatcher scope and ends with a callback.
 */
package diary.presenter

import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.item.MedicationListItem
import com.h2.models.user.enums.DiabetesMedicationType
import app.profile2.MedicineRepository
import sellatia.MedicationRecordView
import sellatia.MedicationSelectListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import medication3.MedicineAlertHandler
import prescription.items.GenerateItemsUseCase

class SelectInsulinPresenter(
    diabetesMedicationType: DiabetesMedicationType?,
    editDiaryInfoData: EditDiaryInfoData,
    private val generateItemsUseCase: GenerateItemsUseCase,
    private val medicineRepository: MedicineRepository,
    private val medicineAlertHandler: MedicineAlertHandler,
    private val view: MedicationSelectListView
) : BaseDiaryEditPresenter(diabetesMedicationType, editDiaryInfoData),
    MedicationRecordView {

    /**
     * Baseline for detecting changes on save; it stays empty in onboarding mode, since only the
     * selected list is filled there.
     */
    private var originalList: MutableList<Medicine.Insulin>? = null
    private var selectedList: MutableList<Medicine.Insulin>? = null

    private fun loadSelectedList(onLoaded: (List<MedicationListItem>) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // Only the first load fills the lists, so calling start again keeps the edits made so
            // far.
            if (selectedList == null) {
                selectedList = mutableListOf()
                originalList = mutableListOf()
                if (isOnBoardingMedication()) {
                    // The selection and the onboarding info share one list object, so adding or
                    // removing here changes that info directly.
                    selectedList = editDiaryInfo.selectInsulinByOnBoarding
                } else {
                    // Two separate copies, so later edits of the selection can be compared with the original
                    originalList = medicineRepository.getPreferenceInsulinList().toMutableList()
                    selectedList = medicineRepository.getPreferenceInsulinList().toMutableList()
                }
            }
            val items = generateItemsUseCase(
                GenerateItemsUseCase.GenerateItemsParams(
                    MedicineType.INSULIN,
                    false,
                    selectedList ?: emptyList()
                )
            )
            onLoaded(items)
        }
    }

    private fun isSameUid(medicine: Medicine, insulin: Medicine.Insulin): Boolean {
        return insulin.uid == medicine.uid
    }

    private fun savePreferenceInsulin(onDone: () -> Unit) {
        // List equality compares elements in order, so original [A, B] and selected [A, B] skip
        // all repository work.
        if (originalList == selectedList) {
            onDone.invoke()
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Insulins that were deselected are synced as no longer preferred
            val removeList = originalList?.filter { insulin ->
                selectedList.let { it != null && !it.contains(insulin) }
            }
            removeList?.forEach {
                medicineRepository.syncMedicine(it, false)
            }
            // Every selected insulin is inserted, including ones that were already in the original
            // list.
            selectedList?.forEach {
                medicineRepository.insertMedicine(it)
            }
            medicineRepository.updatePreferenceMedicinesToServer()
            medicineAlertHandler.updateTakeTime(false)
            onDone.invoke()
        }
    }

    private fun saveTempInsulin(onDone: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // Inserts the onboarding selection before resetMedicationInfo runs, and that reset
            // comes before onDone.
            editDiaryInfo.selectInsulinByOnBoarding.forEach {
                medicineRepository.insertMedicine(it)
            }
            resetMedicationInfo()
            onDone.invoke()
        }
    }

    override fun showMedicine(medicine: Medicine) {
        // Casts to Medicine.Insulin, so this callback expects only insulins.
        selectedList?.add(medicine as Medicine.Insulin)
        view.showMedicationCount(selectedList?.size ?: 0)
    }

    override fun editMedicine(medicine: Medicine) {
        // Matching is by uid, so every entry with that uid is removed, even if it is a different
        // object.
        selectedList?.removeIf { isSameUid(medicine, it) }
        view.showMedicationCount(selectedList?.size ?: 0)
    }

    override fun hideMedicine() {
        // In the insulin-and-oral case, nothing is saved yet; the selection is stored in the
        // onboarding info and the selected medication type is shown.
        if (isInsulinAndOral()) {
            selectedList?.let {
                editDiaryInfo.selectInsulinByOnBoarding = it
            }
            getMedicationType()?.let {
                view.showSelectedMedication(it)
            }
        } else {
            // Insulin-only saves the onboarding selection; any other type saves preferred insulins
            // instead.
            if (DiabetesMedicationType.INSULIN_ONLY == getMedicationType()) {
                saveTempInsulin {
                    view.showMedicationListEmpty()
                }
            } else {
                savePreferenceInsulin {
                    view.showMedicationListEmpty()
                }
            }
        }
    }

    override fun showBaseContent() {
        if (isOnBoardingMedication()) {
            resetMedicationInfo()
        }
    }

    override fun start() {
        loadSelectedList { list ->
            view.showMedicationItems(list.toMutableList())
            view.showMedicationCount(selectedList?.size ?: 0)
        }
        // Runs at once, without waiting for the list to load.
        view.setNextButton(isInsulinAndOral())
    }

}
