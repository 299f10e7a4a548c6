package diary.presenter

import app.settings2.UserSettings
import app.settings3.SettingsRepository
import com.h2.boluscalculator.model.data.BolusCalculatorDiaryResult
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.exercise.model.data.Exercise
import com.h2.medication.model.data.Medicine
import sellatia.DiaryView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import preferences.AccountPreferences

class DiaryDetailPresenter(
    private val editDiaryInfo: EditDiaryInfoData,
    private val repository: SettingsRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val accountPreferences: AccountPreferences,
) : DiaryView {

    private var glucoseUnit: Int = 0
    private var weightUnit: Int = 0

    private var hasPendingChange: Boolean = false
    private val diaryLock: Mutex = Mutex()

    private lateinit var diary: Diary
    private lateinit var circumferenceUnit: String

    /**
     * 选择的diary item 列表
     */
    private lateinit var selectedItemTypes: MutableList<Int>

    private lateinit var diaryItems: List<DiaryItem>

    /**
     * Item types run from 1 to 9; any other value throws IllegalArgumentException.
     */
    private fun hasDiaryDataOfType(diaryItemType: Int): Boolean {
        return when (diaryItemType) {
            1 -> diary.hasBloodGlucose()
            2 -> diary.hasBloodPressure()
            3 -> diary.hasBodyWeight()
            4 -> diary.hasAbdominalCircumference()
            5 -> diary.hasMedication()
            6 -> diary.hasFoodOrFoodPhoto()
            7 -> diary.hasExercise()
            8 -> diary.hasNoteOrPhoto()
            9 -> diary.hasFeeling()
            else -> throw IllegalArgumentException("Illegal DiaryValueType!!")
        }
    }

    /**
     * Gives 1 or 0 so counts can be summed across types.
     */
    private fun countDiaryItems(type: Int) = if (hasDiaryDataOfType(type)) 1 else 0


    /**
     * @param userSettings 当前用户设置
     *
     * 默认使用editDiary，然后使用originDiary的副本，
     * 如果都没有，则新建，根据用户设置
     */
    private fun initDiaryFromSettings(userSettings: UserSettings) {
        // Priority is editDiary as is, then a deep copy of originDiary, then a new diary from the
        // user's routine. originDiary stays the baseline that hasUnsavedChanges compares against.
        diary = editDiaryInfo.editDiary
            ?: editDiaryInfo.originDiary?.deepCopy()
            ?: createDiary(userSettings.routine)
    }

    /**
     * Lists are cleared before selected items are rebuilt, and the result is saved last.
     */
    private suspend fun initList() {
        clearAllList()
        setSelectedDiaryItem()
        saveDiaryChanges()
    }

    private fun loadUserSettings(userSettings: UserSettings) {
        glucoseUnit = userSettings.glucoseUnit
        weightUnit = userSettings.weightUnit
        circumferenceUnit = userSettings.targetRange.icr.unit
    }

    private fun isRoutineActive(): Boolean {
        return accountPreferences.getPremium().isActive
    }

    private fun hasUnsavedChanges(): Boolean {
        val originDiary = editDiaryInfo.originDiary
        // Without an originDiary this always reports no unsaved changes.
        return originDiary != null &&
                !(originDiary.areContentsTheSame(diary))
    }

    private fun <T> updateMedicineSelection(
        selectedMedicines: MutableList<T>,
        medicine: T,
        isSelected: Boolean,
    ) where  T : Medicine {

        // Selecting keeps the existing entry with the same uid and does not replace it.
        // Deselecting removes every entry with that uid.
        if (isSelected) {
            for (item in selectedMedicines) {
                if (item.uid == medicine.uid) {
                    return
                }
            }
            selectedMedicines.add(medicine)
        } else {
            selectedMedicines.removeAll { it -> isSameMedicine(medicine, it) }
        }

    }

    private fun isExerciseInList(exercise: Exercise): Boolean {

        return when (exercise) {
            is Exercise.Default -> {
                diary.defaultExerciseList.any { it.id == exercise.id }
            }

            is Exercise.Custom -> {
                diary.customExerciseList.any { it.id == exercise.id }
            }
        }
    }

    private fun isSameMedicine(medicine: Medicine, it: Medicine) =
        it.uid == medicine.uid

    private fun <T> updateExerciseSelection(
        selectedExercises: MutableList<T>,
        exercise: T,
        isSelected: Boolean,
    ) where  T : Exercise {

        if (isSelected) {
            // Unlike medicines, a reselected exercise replaces the entry with the same id, so its
            // newer data wins.
            val index = selectedExercises.indexOfFirst { it.id == exercise.id }
            if (index != -1) {
                selectedExercises[index] = exercise
            } else {
                selectedExercises.add(exercise)
            }

        } else {
            selectedExercises.removeAll { isSameExercise(exercise, it) }
        }
    }

    private fun isFriendDiary(): Boolean {
        return editDiaryInfo.originDiary?.isFriendDiary() ?: false
    }

    private fun isSameExercise(exercise: Exercise, it: Exercise): Boolean {
        return it.id == exercise.id
    }


    private fun canUseMealAiAnalysis(): Boolean {
        return isRoutineActive() ||
                accountPreferences.getPremium().canUseMealAIAnalysis
    }

    private suspend fun addSelectedDiaryItem(type: Int) {
        // The lock covers only the list change, and saving runs after it is released.
        diaryLock.withLock {
            selectedItemTypes.add(type)
        }
        saveDiaryChanges()
    }

    private fun hidePrediction(): Boolean {
        return isLoading() && !diary.isEmpty
    }

    private suspend fun applyBolusCalculatorResultInternal(result: BolusCalculatorDiaryResult) {
        // Only marks item type 1 as selected, and only once; the glucose value itself is written
        // after the lock is released.
        diaryLock.withLock {
            // 1: blood glucose item type
            if (result.bloodGlucose != null && !selectedItemTypes.contains(1)) {
                selectedItemTypes.add(1)
            }
        }
        result.bloodGlucose?.formattedValue?.toFloatOrNull()?.let { updateGlucose(it) }
        result.carbs?.let { diary.carbs = it }

        // Replace the matching insulin with the calculated serving, or add it
        val insulinList = diary.insulinList
        val insulin = result.insulin
        // A calculated insulin whose uid is already in the diary replaces that entry's serving and
        // is forced back to not deleted and checked; otherwise the result's insulin is appended
        // unchanged.
        val index = insulinList.indexOfFirst { it.uid == insulin.uid }
        if (index != -1) {
            insulinList[index] = insulinList[index].copyWith(
                result.insulin.serving,
                isDeleted = false,
                isChecked = true,
            ) as Medicine.Insulin
        } else {
            insulinList.add(insulin)
        }
        saveDiaryChanges()
    }

    private fun notifyExerciseDataChanged(exercise: Exercise, isSelected: Boolean) {
        // Runs both exercise steps in order off the main thread, then refreshes the view on Main.
        CoroutineScope(Dispatchers.IO).launch {
            handleExerciseSelected(exercise, isSelected)
            toggleExerciseSelection(exercise, isSelected)
            withContext(Dispatchers.Main) {
                refreshView()
            }
        }
    }
}
