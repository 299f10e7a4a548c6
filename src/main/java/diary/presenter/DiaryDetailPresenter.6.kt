package diary.presenter

import app.exercise.repository.ExerciseRepository
import app.food.FoodItemModel
import app.profile2.MedicineRepository
import app.settings.SettingsRepository
import app.units.toMgPerDl
import bolus.usecase.ShouldShowDiaryBolusCalculatorHintUseCase
import com.h2.diary.data.item.DiaryExerciseItem
import com.h2.diary.data.item.DiaryGlucoseItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryMedicationItem
import com.h2.diary.data.item.DiaryMedicationListItem
import com.h2.diary.data.item.EditCurrentExerciseItem
import com.h2.diary.data.item.ExerciseItem
import com.h2.diary.data.item.MedicationItem
import com.h2.diary.data.item.MedicationTitleItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.MedicineType
import sellatia.DiaryView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiaryDetailPresenter(
    private val coroutineContextProvider: SettingsRepository,
    private val diaryRepository: DiaryRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val healthStore: MedicineRepository,
    private val foodLocalDataSource: FoodLocalDataSource,
    private val exerciseRepository: ExerciseRepository,
    private val settingsStore: FoodItemModel,
    private val presenterHelper: ShouldShowDiaryBolusCalculatorHintUseCase,
    private var diary: Diary,
    private var glucoseUnit: Int,
    private var selectedItemTypes: List<Int>,
    private var diaryItems: List<DiaryItem>,
    private var hasPendingChange: Boolean = false,
) : DiaryView {

    /**
     * Diary exercises are shown selected. Only when the diary has none are recent exercises
     * offered unselected, or the defaults when there are no recent ones.
     */
    private suspend fun createExerciseItemList(): DiaryExerciseItem {
        val burnedCalories = createBurnedCalories()
        val exerciseItem = DiaryExerciseItem(burnedCalories, isSaved())
        val itemList = arrayListOf<ExerciseItem>()
        when {
            diary.exerciseList.isNotEmpty() -> {
                diary.exerciseList.forEach { exercise ->
                    val item = ExerciseItem(isSaved(), exercise, isSelected = true)
                    itemList.add(item)
                }
            }
            else -> {
                // Recent exercises first, falling back to the default exercises
                val exercises = exerciseRepository.getRecentExerciseList().ifEmpty {
                    getDefaultExercises()
                }
                exercises.forEach { exercise ->
                    val item = ExerciseItem(isSaved(), exercise, isSelected = false)
                    itemList.add(item)
                }
            }
        }
        // The edit entry goes last, and only for a saved diary.
        if (isSaved()) {
            val itemEdit = EditCurrentExerciseItem()
            itemList.add(itemEdit)
        }
        exerciseItem.itemList = itemList
        // The refresh runs on the main dispatcher, while the list itself is built in the caller's
        // context.
        withContext(Dispatchers.Main) {
            refreshItemType(7)
        }
        return exerciseItem
    }

    private fun updateGlucose(value: Float) {
        val diaryItem = findDiaryItem(1)
        (diaryItem as? DiaryGlucoseItem)?.glucoseValue = value
        // The item keeps the value in the current unit, while the diary stores the toMgPerDl
        // result for glucoseUnit.
        diary.glucose = toMgPerDl(value, glucoseUnit)
    }

    private suspend fun createFriendDiaryMedicationItem(): DiaryMedicationItem {
        val medicationItem = DiaryMedicationItem(false)
        val itemList = arrayListOf<DiaryMedicationListItem>()
        itemList.addAll(buildMedicationList())

        // Custom medicines are added again under their own title, unselected and never editable,
        // whatever isSaved returns.
        if (diary.customMedicineList.isNotEmpty()) {
            itemList.add(MedicationTitleItem(MedicineType.CUSTOM))
            diary.customMedicineList.forEach { medicine ->
                itemList.add(MedicationItem(medicine, isSelected = false, isEditable = false))
            }
        }

        medicationItem.itemList = itemList
        // Type 5 is also the one updateMedicationServing looks up.
        withContext(Dispatchers.Main) {
            refreshItemType(5)
        }
        return medicationItem

    }

    // Stores the new glucose unit in the local settings before applying it
    private fun changeGlucoseUnit(unit: Int) {
        // Later updateGlucose calls convert using this new unit.
        glucoseUnit = unit
        val settings = coroutineContextProvider.getLocalSettings()
        settings.glucoseUnit = unit
        coroutineContextProvider.saveSettings(settings)
        setGlucoseUnit(unit)
    }

    private suspend fun createMedicationItem(medicineType: MedicineType): List<MedicationItem> {
        val diaryMedicines = arrayListOf<Medicine>()
        val prefMedicines = linkedMapOf<Long, Medicine>()
        // Each branch fills diaryMedicines and prefMedicines for one type and yields the full list
        // to build items from. A preference with a repeated uid overwrites the earlier one.
        val medicines = when (medicineType) {
            MedicineType.INSULIN -> {
                diaryMedicines.addAll(diary.insulinList)
                healthStore.getPreferenceInsulinList().forEach {
                    prefMedicines[it.uid] = it
                }
                healthStore.getInsulinListFromJson()
            }
            MedicineType.ORAL -> {
                diaryMedicines.addAll(diary.oralMedicineList)
                healthStore.getPreferenceOralList().forEach {
                    prefMedicines[it.uid] = it
                }
                healthStore.getOralListFromJson()
            }
            MedicineType.CUSTOM -> {
                diaryMedicines.addAll(diary.customMedicineList)
                healthStore.getPreferenceCustomList().forEach {
                    prefMedicines[it.uid] = it
                }
                healthStore.getCustomList()
            }
        }

        val doseMap = getMedicineDoseMap(medicineType)
        val items = mutableListOf<MedicationItem>()

        // Medicines already in the diary are selected; otherwise preferred medicines are offered unselected
        medicines.sortedWith(MedicineNameComparator()).forEach { medicine ->
            val diaryMedicine = diaryMedicines.firstOrNull { it.uid == medicine.uid }
            when {
                // A medicine in the diary wins over a preference with the same uid. It keeps the
                // diary's serving, and keeps the priming and manual flags only for insulin; they
                // are null for other types.
                diaryMedicine != null -> {
                    val dose = diaryMedicine.serving
                    val manually = if (diaryMedicine is Medicine.Insulin) {
                        diaryMedicine.isManually
                    } else {
                        null
                    }
                    val receivedMedicine = medicine.copyWith(
                        serving = dose,
                        priming = if (diaryMedicine is Medicine.Insulin) diaryMedicine.isPriming else null,
                        manually = manually
                    )
                    val item = MedicationItem(
                        receivedMedicine,
                        isSelected = true,
                        isEditable = isSaved()
                    )
                    items.add(item)
                }
                // Medicines that are neither in the diary nor preferred get no item at all.
                prefMedicines.containsKey(medicine.uid) -> {
                    val prefMedicine = prefMedicines.getValue(medicine.uid)
                    // A dose stored for this uid overrides the preference's own serving.
                    val dose = doseMap[medicine.uid] ?: prefMedicine.serving
                    val item = MedicationItem(
                        prefMedicine.copyWith(serving = dose),
                        isSelected = false,
                        isEditable = isSaved()
                    )
                    items.add(item)
                }
            }
        }
        // Items follow the sorted list's order, not the diary's order.
        return items
    }

    private fun updateMedicationServing(medicineId: Long, serving: Float?) {
        val medicationItem =
            findDiaryItem(5) as? DiaryMedicationItem
        val itemList = medicationItem?.itemList
        // Only the first MedicationItem with this uid is saved. Nothing happens when the
        // medication section or the medicine is absent, and a null serving is passed on as is.
        itemList?.firstOrNull {
            it is MedicationItem && it.medicine.uid == medicineId
        }?.let {
            val medicine = (it as MedicationItem).medicine
            saveMedicine(medicine.copyWith(serving = serving))
        }
    }
}
