/*
 * Presents a single diary entry for creating, editing or viewing. It builds the working Diary from
 * the saved edit data, a copy of the origin diary or the user's routine, then turns each selected
 * item type (0 to 9, plus 10 for the add-others row) into a DiaryItem for the view. View callbacks
 * write input into both the Diary and the matching DiaryItem, and refreshDiaryItems pushes a
 * sorted copy of the items back to the view. The item list and the selected types are shared state
 * under diaryLock; updateDiaryItemList rebuilds every item from scratch in selection order.
 * hidePeriod chooses the save, update or prediction path, and release deletes photo files the
 * origin diary does not hold.
 */
package diary.presenter

import bolus.usecase.CheckBolusCalculatorAvailableUseCase
import bolus.usecase.CheckBolusCalculatorTouchLimitUseCase
import bolus.usecase.ShouldShowDiaryBolusCalculatorHintUseCase
import com.google.gson.reflect.TypeToken
import com.h2.diary.data.item.DiaryDietItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.model.data.ElleViaPredictionState
import com.h2.food.model.repository.DalvoTorRepository
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.medication.model.enums.MedicineType
import com.h2.program.model.repository.source.ProgramLocalDataSource
import app.prefs.DiaryPreferences
import diaryutil.DiaryWeightHelper
import app.exercise.repository.ExerciseRepository
import app.files3.GsonFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.food.analysis.UpdateDalvoTorReportUseCase
import diary.ellevia.GetElleViaPredictionStateUseCase
import diary.ellevia.UpdateElleViaPredictionUseCase
import app.profile2.MedicineRepository
import preferences.AccountPreferences
import preferences.BolusCalculatorPreferences
import java.util.HashMap
import app.settings2.UserSettings
import app.settings3.SettingsRepository
import com.h2.boluscalculator.model.data.BolusCalculatorDiaryResult
import com.h2.exercise.model.data.Exercise
import com.h2.medication.model.data.Medicine
import sellatia.DiaryView
import kotlinx.coroutines.sync.withLock
import app.datetime.DateUtils2
import app.datetime.toDate
import com.h2.diary.data.item.BolusCalculatorItem
import com.h2.diary.data.item.DiaryAddOthersItem
import com.h2.diary.data.item.DiaryItemButtonItem
import com.h2.diary.data.item.DiaryMedicationItem
import com.h2.models.unit.annotation.WeightUnitType
import com.h2.models.user.enums.DiabetesType
import diary.convert.MealPeriodUtils
import diary.listener.DiaryListenerDispatcher
import diary.nordalia.NordaLiaService
import format.number.NumberFormatter
import app.food.FoodItemModel
import nutrition.NutritionCalculator
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Date
import user.account.AccountManager
import com.h2.diary.data.config.DiaryConfig
import com.h2.diary.data.item.DiaryAbdominalCircumferenceItem
import com.h2.diary.data.item.DiaryDeleteItem
import com.h2.diary.data.item.DiaryFeelingItem
import com.h2.diary.data.item.DiaryFeelingListItem
import com.h2.diary.data.item.EditFeelingItem
import com.h2.diary.data.item.FeelingItem
import calorie.CalorieCalculator
import diary.ellevia.DiaryFoodListBuilder
import sellatia.DiaryEntryView
import retry.SurveyPrompt
import ui2.ListenerRegistry
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.item.DiaryAddPhotoItem
import com.h2.diary.data.item.DiaryExerciseItem
import com.h2.diary.data.item.DiaryGlucoseItem
import com.h2.diary.data.item.DiaryNoteItem
import com.h2.diary.data.item.DiaryPhotoItem
import com.h2.diary.data.item.DiaryPhotoListItem
import com.h2.diary.data.item.DiaryPressureItem
import com.h2.diary.data.item.DiaryTimeItem
import com.h2.diary.data.item.DiaryWeightItem
import com.h2.diary.data.item.ExerciseItem
import com.h2.diary.data.item.DiaryExerciseListItem
import com.h2.exercise.model.data.withDuration
import app.units2.toMmolPerLiter
import app.units2.toMgPerDl
import com.h2.diary.data.item.DiaryMedicationListItem
import com.h2.diary.data.item.EditCurrentExerciseItem
import com.h2.diary.data.item.MedicationItem
import com.h2.diary.data.item.MedicationTitleItem
import com.h2.diary.data.annotation.DiaryPressureValidateType
import com.h2.diary.data.annotation.DiaryValueType
import com.h2.diary.data.item.CarbohydrateItem
import com.h2.diary.data.item.EditCurrentMedicationItem
import com.h2.diary.data.item.DiaryBasePhotoItem
import com.h2.models.diary.DiaryPhoto
import com.h2.models.diary.annotations.DiaryItemType
import java.util.Calendar
import com.h2.diary.data.annotation.GlucoseUnitValidateType
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.model.enums.SingleChoiceListType
import app.country2.JapanCountryProfile
import sharing.AccessLevel
import com.h2.models.user.enums.DiabetesMedicationType
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import app.diary.ui3.PhotoPreviewDialog
import app.files3.FileUtils

/**
 * Implements the DiaryView callbacks. Most callbacks start their own CoroutineScope on IO or Main
 * rather than the shared scope field. As a result, only the bolus calculator hint, the hint-shown
 * flag and the bolus calculator refresh jobs are cancelled by showDiaryProgress and onDestroy.
 */
@Suppress("TooManyFunctions")
class DiaryDetailPresenter(
    internal val editDiaryInfoData: EditDiaryInfoData,
    internal val detailView: DiaryEntryView,
    private val settingsRepository: SettingsRepository,
    internal val diaryRepository: DiaryRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val medicineRepository: MedicineRepository,
    private val foodLocalSource: FoodLocalDataSource,
    private val diaryPreferences: DiaryPreferences,
    private val exerciseRepository: ExerciseRepository,
    private val localizationContent: FoodItemModel,
    private val accountPreferences: AccountPreferences,
    internal val diaryEventController: DiaryListenerDispatcher,
    private val beginnerEventController: ListenerRegistry,
    private val surveyDoseLoggedExecutor: SurveyPrompt,
    private val foodCalculateUtils: NutritionCalculator,
    private val h2AccountManager: AccountManager,
    private val dalvoTorRepository: DalvoTorRepository,
    private val programLocalSource: ProgramLocalDataSource,
    private val getElleViaPredictionStateUseCase: GetElleViaPredictionStateUseCase,
    private val updateElleViaPredictionUseCase: UpdateElleViaPredictionUseCase,
    private val createDiaryFoodListItemsUseCase: DiaryFoodListBuilder,
    internal val checkBolusCalculatorTouchLimitUseCase: CheckBolusCalculatorTouchLimitUseCase,
    private val checkBolusCalculatorAvailableUseCase: CheckBolusCalculatorAvailableUseCase,
    private val shouldShowDiaryBolusCalculatorHintUseCase: ShouldShowDiaryBolusCalculatorHintUseCase,
    private val bolusCalculatorPreferences: BolusCalculatorPreferences
) : DiaryView {
    // Coroutine lock held while selectedItemTypes and diaryItems are cleared, added to or rebuilt.
    // findDiaryItem and containsCachedItemType instead take a synchronized block on this same
    // object.
    private val diaryLock = Mutex()

    // Working copy that every view callback edits. initDiaryFromSettings replaces it, and
    // hasUnsavedChanges compares it with the origin diary to decide between the save and update
    // paths.
    internal var diary: Diary = Diary()

    // Glucose unit code from the settings. updateGlucose stores the entered value through
    // toMgPerDl with this unit, and the glucose item displays toMmolPerLiter of the stored value.
    private var glucoseUnit: Int = 0
    // Weight unit code. normalizeWeight converts entered values to kilograms when this unit prints
    // as "lb".
    @WeightUnitType.Type
    private var weightUnit: Int = 0

    // Starts as "cm" until loadUserSettings copies the unit from the user's weight target range.
    private var circumferenceUnit: String = "cm"

    /**
     * 选择的diary item 列表
     */
    internal var selectedItemTypes: MutableList<Int> = mutableListOf()
    // Items in build order. The view never sees this order directly, because refreshDiaryItems
    // sorts a copy with DiaryItemOrderComparator2.
    private var diaryItems: MutableList<DiaryItem> = mutableListOf()

    // Item type (6 food or 8 note) that the next photo result applies to. showItemType and
    // updatePhoto set it; addPhotos, replacePhotos and showPhotoList consume it through
    // onItemTypeChanged, which resets it to null.
    private var pendingItemType: Int? = null

    // Set from the prediction result's shouldShowSurvey. refreshView reads it to show loading and
    // the menu instead of the survey check.
    private var hasPendingChange: Boolean = false

    // Main-thread scope with a SupervisorJob, so one failing child does not cancel the others. It
    // is cancelled entirely in onDestroy and only its children are cancelled in showDiaryProgress.
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Recomputes whether meal AI analysis is enabled on the diet item after a premium change, then
    // refreshes on the main thread. Nothing happens when no diet item is shown.
    internal suspend fun updateDietItemPremiumState() {
        // Item type 6 holds the diet item.
        val dietItem = findDiaryItem(6) as? DiaryDietItem
        dietItem?.apply {
            isDalvoTorEnabled = canUseMealAiAnalysis()
            withContext(Dispatchers.Main) { refreshDiaryItems() }
        }
    }

    /**
     * Rebuilds the exercise item (type 7) in place, so its list follows the current premium state;
     * without an exercise item nothing changes.
     */
    private suspend fun fetchExerciseList() {
        val index = diaryItems.indexOfFirst { it.type == 7 }
        if (index !in diaryItems.indices) return
        // The rebuilt item reruns createExerciseItemList, so its calories and its recent or
        // default exercise rows are recomputed.
        diaryItems[index] = createExerciseItemList()
        withContext(Dispatchers.Main) { refreshDiaryItems() }
    }

    // Category string given to the photo picker: note photos (type 8) use "normal" and every other
    // type uses "food".
    private fun getDiaryItemTypeName(diaryItemType: Int): String {
        return if (8 == diaryItemType) "normal" else "food"
    }

    // Resolves the weight for this diary from the diary itself and the latest earlier diary with a
    // weight before recordedAt. That lookup is the only repository call; DiaryWeightHelper decides
    // between the two.
    private suspend fun getLatestWeight(diary: Diary): Float {
        return DiaryWeightHelper.resolveWeight(
            diary,
            diaryLocalRepository.getLatestDiaryWithWeightBeforeDate(diary.recordedAt)
        )
    }

    // Sends the origin diary together with the current report to the update use case, so the
    // report can be compared with what was stored before the edit.
    private suspend fun updateDalvoTorReport() {
        UpdateDalvoTorReportUseCase(dalvoTorRepository).execute(
            UpdateDalvoTorReportUseCase.Params(
                editDiaryInfoData.originDiary,
                diary.dalvoTorReport
            )
        )
    }

    // Reads the recent dose map (medicine uid to serving) for one medicine type from preferences.
    // Each type keeps its own JSON string.
    private fun getMedicineDoseMap(medicineType: MedicineType): HashMap<Long, Float> {
        val gson = GsonFactory().buildGson()
        val json = when (medicineType) {
            MedicineType.INSULIN -> diaryPreferences.recentInsulin
            MedicineType.ORAL -> diaryPreferences.recentOral
            MedicineType.CUSTOM -> diaryPreferences.recentCustomMedicine
        }
        val doseList: HashMap<Long, Float>? =
            gson.fromJson(json, object : TypeToken<HashMap<Long, Float>>() {}.type)
        // If Gson yields null for the stored JSON, an empty map is returned, so callers can always
        // read and write entries.
        return doseList ?: hashMapOf()
    }

    // Runs the prediction update on a fresh main scope with the current diary and the diet item's
    // successful prediction, if any. onDone runs only after hasPendingChange has been set from the
    // result; hidePeriod passes refreshView here, and refreshView depends on that order.
    internal fun updateElleViaPrediction(onDone: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = updateElleViaPredictionUseCase.execute(
                UpdateElleViaPredictionUseCase.Params(diary, getElleViaPredictionSuccess())
            )
            hasPendingChange = result.shouldShowSurvey
            onDone()
        }
    }

    // Returns null when there is no diet item or its prediction state is anything other than
    // Success.
    internal fun getElleViaPredictionSuccess(): ElleViaPredictionState.Success? {
        val dietItem = findDiaryItem(6) as? DiaryDietItem
        return dietItem?.elleViaPredictionState as? ElleViaPredictionState.Success
    }

    // Detects a duplicate glucose reading: another diary near recordedAt, excluding this record's
    // ids, whose glucose rounds to the same one-decimal value.
    private suspend fun hasDiaryBetweenTenMinutes(): Boolean {
        // A glucose of -1 means no value was entered.
        if (-1.0f == diary.glucose) return false

        // The repository receives recordedAt, 10, and both ids of the current diary, so the diary
        // being edited never matches itself.
        val nearbyDiaries = diaryLocalRepository.getDiaryListBetweenDateExcludeIdWithGlucose(
            diary.recordedAt,
            10,
            diary.recordId,
            diary.diaryId
        )
        for (other in nearbyDiaries) {
            // Both sides are rounded half-up to one decimal before comparing. For example, 120.04
            // and 119.96 both become 120.0 and count as a duplicate.
            if (NumberFormatter.roundFloatHalfUp(diary.glucose, 1) == NumberFormatter.roundFloatHalfUp(other.glucose, 1)) {
                return true
            }
        }
        return false
    }

    private fun containsDiaryItemType(diaryItemType: Int): Boolean {
        return diaryItems.any { it.type == diaryItemType }
    }

    // Checks the selected types rather than the built items, so a type that is chosen but not yet
    // rebuilt still suppresses its add button.
    private fun containsCachedItemType(diaryItemType: Int): Boolean {
        return synchronized(diaryLock) {
            selectedItemTypes.any { it == diaryItemType }
        }
    }

    // Maps an item type to whether the diary already holds data for it. Any type outside 1 to 9,
    // including the time item 0, throws.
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

    // Gives 1 or 0 for a type so that syncDiaryViewType can add up how many of glucose, pressure
    // and weight are present.
    private fun countDiaryItems(type: Int) = if (hasDiaryDataOfType(type)) 1 else 0

    /**
     * @param userSettings 当前用户设置
     *
     * 默认使用editDiary，然后使用originDiary的副本，
     * 如果都没有，则新建，根据用户设置
     */
    private fun initDiaryFromSettings(userSettings: UserSettings) {
        // For a new diary, createDiary sets the meal period from the routine and the current time.
        diary = editDiaryInfoData.editDiary
            ?: editDiaryInfoData.originDiary?.deepCopy()
            ?: createDiary(userSettings.routine)
    }

    // Resets both lists, restores the saved selection from editDiaryInfoData, then builds the
    // items. The order matters, because updateDiaryItemList builds only the types that are
    // selected.
    internal suspend fun initList() {
        clearAllList()
        setSelectedDiaryItem()
        updateDiaryItemList()
    }

    // Copies the glucose, weight and circumference units that later conversions and new items
    // depend on. It must run before items are created.
    private fun loadUserSettings(userSettings: UserSettings) {
        glucoseUnit = userSettings.glucoseUnit
        weightUnit = userSettings.weightUnit
        circumferenceUnit = userSettings.targetRange.weight.abdominalCircumferenceUnit
    }

    private fun isRoutineActive(): Boolean {
        return accountPreferences.premium.isActive
    }

    // False for a new diary, because without an origin diary there is nothing to compare with.
    // Otherwise it is true when areContentsTheSame reports a difference.
    private fun hasUnsavedChanges(): Boolean {
        val originDiary = editDiaryInfoData.originDiary
        return originDiary != null &&
                !(originDiary.areContentsTheSame(diary))
    }

    // Adds or removes a medicine by uid in one of the diary's medicine lists.
    private fun <T> updateMedicineSelection(
        selectedMedicines: MutableList<T>,
        medicine: T,
        isSelected: Boolean,
    ) where  T : Medicine {

        // When selecting, an entry already present with the same uid is kept unchanged and the new
        // medicine is dropped. Its serving is therefore not updated here.
        if (isSelected) {
            for (item in selectedMedicines) {
                if (item.uid == medicine.uid) {
                    return
                }
            }
            selectedMedicines.add(medicine)
        } else {
            // Deselecting removes every entry with the same uid, so duplicates are cleared too.
            selectedMedicines.removeAll { it -> isSameMedicine(medicine, it) }
        }

    }

    // Looks up the exercise by id only in the list that matches its subtype. A Default and a
    // Custom exercise with the same id do not match each other.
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

        // Selecting an exercise that is already listed replaces it, which carries over a new
        // duration. Otherwise the exercise is appended.
        if (isSelected) {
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

    // False for a new diary. Otherwise it follows the origin diary's isFriendDiary flag, which
    // decides between read-only friend items and the owner's items.
    private fun isFriendDiary(): Boolean {
        return editDiaryInfoData.originDiary?.isFriendDiary ?: false
    }

    private fun isSameExercise(exercise: Exercise, it: Exercise): Boolean {
        return it.id == exercise.id
    }

    // Enabled when the premium subscription is active, or when the premium data grants meal AI
    // analysis by itself.
    private fun canUseMealAiAnalysis(): Boolean {
        return isRoutineActive() ||
                accountPreferences.premium.canUseMealAIAnalysis
    }

    // The type is added under the lock, and the lock is released before the full rebuild, which
    // takes the lock again itself.
    private suspend fun addSelectedDiaryItem(type: Int) {
        diaryLock.withLock {
            selectedItemTypes.add(type)
        }
        updateDiaryItemList()
    }

    // True for a new diary (no origin) that already has content. hidePeriod and hideValueForm then
    // take the save path.
    private fun hidePrediction(): Boolean {
        return isLoading() && !diary.isEmpty()
    }

    // Applies a bolus calculator result. It selects the glucose item if a glucose value came back,
    // sets the glucose and the carbohydrate, puts the calculated insulin into the diary, and
    // rebuilds all items.
    internal suspend fun applyBolusCalculatorResultInternal(result: BolusCalculatorDiaryResult) {
        diaryLock.withLock {
            // 1: blood glucose item type
            if (result.bloodGlucoseDisplay != null && !selectedItemTypes.contains(1)) {
                selectedItemTypes.add(1)
            }
        }
        // The formatted display value is parsed back to a float. If parsing fails, the glucose is
        // left as it was, although the glucose item is still selected.
        result.bloodGlucoseDisplay?.getFormattedValue()?.toFloatOrNull()?.let { updateGlucose(it) }
        result.carbohydrate?.let { diary.carbs = it }

        // Replace the matching insulin with the calculated serving, or add it
        val insulinList = diary.insulinList
        val insulin = result.selectedInsulin
        val index = insulinList.indexOfFirst { it.uid == insulin.uid }
        if (index != -1) {
            // Only the serving is taken from the result. The existing entry keeps its other
            // fields, and isPriming is set to false and isManually to true.
            insulinList[index] = insulinList[index].copyWith(
                result.selectedInsulin.serving,
                isPriming = false,
                isManually = true,
            ) as Medicine.Insulin
        } else {
            // An insulin not yet in the diary is added exactly as the result holds it, without
            // changing the priming or manual flags.
            insulinList.add(insulin)
        }
        // A full rebuild is needed because the glucose item may have just been selected and the
        // medication item must show the new insulin.
        updateDiaryItemList()
    }

    // Runs on IO: it updates the diary's exercise lists, then the exercise row and calories, and
    // finally refreshes on the main thread.
    private fun notifyExerciseDataChanged(exercise: Exercise, isSelected: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            selectExercise(exercise, isSelected)
            setExerciseItemValue(exercise, isSelected)
            withContext(Dispatchers.Main) {
                refreshDiaryItems()
            }
        }
    }

    // Runs only for a new diary whose medication item has a non-empty list containing a bolus
    // calculator row. The use case then decides whether the hint appears.
    private fun checkAndShowBolusCalculatorHint() {
        // Only show the hint when the medication item lists a bolus calculator
        if (!isLoading()) return
        val medicationItem = findDiaryItem(5)
            as? DiaryMedicationItem
            ?: return
        val itemList = medicationItem.itemList ?: return
        if (itemList.isEmpty()) return
        val hasBolusCalculator = itemList.any { it is BolusCalculatorItem }
        if (!hasBolusCalculator) return
        // Launched on the shared scope, so showDiaryProgress or onDestroy cancels a pending hint.
        scope.launch {
            val hintChecker = shouldShowDiaryBolusCalculatorHintUseCase
            val shouldShow = hintChecker.shouldShowHint()
            if (shouldShow) {
                detailView.showEntryHint()
            }
        }
    }

    private fun notifyItemChanged(itemType: Int) {
        detailView.showItemKind(itemType)
    }

    // Despite the name, no item is removed. When the fiber and sodium announcement flag is set and
    // the diet item has food rows, the view is asked to select the diet item.
    private fun removeDietItem() {
        if (!diaryPreferences.isShowFiberSodiumAnnouncement) {
            return
        }

        val dietItem = findDiaryItem(6) as? DiaryDietItem ?: return
        if (dietItem.itemList.isEmpty()) return
        // The position is taken in DiaryItemOrderComparator order, which is the index passed to
        // selectDietItem.
        val position = diaryItems
            .sortedWith(DiaryItemOrderComparator())
            .indexOfFirst { it.type == 6 }

        if (position < 0) return
        detailView.selectDietItem(position)
        // The flag is cleared after the diet item is selected, so this happens at most once until
        // the preference is set again.
        diaryPreferences.setShowFiberSodiumAnnouncement(false)
    }

    // Sends a sorted copy, so diaryItems keeps its build order. The entry button is enabled only
    // while the diary has some content.
    internal fun refreshDiaryItems() {
        detailView.showEntryItems(diaryItems.sortedWith(DiaryItemOrderComparator2()))
        detailView.setEntryEnabled(!diary.isEmpty())
    }

    // Non-positive values mark a missing measurement
    private suspend fun checkDiaryValue() = diary.let {
        // Glucose, pressure and pulse values of zero or below are set to -1. For example, a
        // systolic of 0 becomes -1.
        if (it.glucose <= 0F) {
            it.glucose = -1F
        }
        if (it.systolic <= 0F) {
            it.systolic = -1F
        }
        if (it.diastolic <= 0F) {
            it.diastolic = -1F
        }
        if (it.pulse <= 0) {
            it.pulse = -1
        }

        // A missing or non-positive height is filled from the current user's height in
        // centimeters.
        if ((it.height ?: 0F) <= 0F) {
            it.height = MealPeriodUtils.getHeightInCentimeters(h2AccountManager.getUser())
        }

        // When there is no weight, the latest known weight is stored separately in latestWeight,
        // and weight itself stays -1.
        if (it.weight <= 0F) {
            it.weight = -1F
            it.latestWeight = getLatestWeight(diary)
        }

        if (it.bodyFat <= 0F) {
            it.bodyFat = -1F
        }

        if (it.isHealthKit) {
            it.isHealthKit = false
        }
    }

    // Reacts to a photo change for item type 6 or 8. For food, the meal analysis report is reset
    // and the diet item's id is set to -1 before its photos are rebuilt. For notes, only the
    // photos are rebuilt.
    private fun onItemTypeChanged(itemType: Int) = when (itemType) {
        6 -> {
            resetDalvoTorReport()
            (findDiaryItem(6) as? DiaryDietItem)
                ?.apply {
                    dalvoTorId = -1L
                }
            updatePhoto(6)
        }

        8 -> {
            updatePhoto(8)
        }

        else -> {
            Unit
        }
    }.also {
        // Runs for every type, including types other than 6 and 8, so the pending photo target is
        // always consumed.
        this.pendingItemType = null
    }

    // Adds the add-others row (type 10) while the selection minus one falls from 1 up to one below
    // the number of button types, and removes it otherwise.
    private fun toggleOthersItem() {
        val buttonCount = getButtonItemTypes().size
        // Example: with 9 button types, 3 selected types give 2, which is in range, so the row is
        // added. A single selected type gives 0, so the row is removed.
        if (selectedItemTypes.size - 1 in 1 until buttonCount) {
            if (!containsDiaryItemType(10)) {
                diaryItems.add(DiaryAddOthersItem())
            }
        } else {
            val index = diaryItems.indexOfFirst { it.type == 10 }
            if (index in diaryItems.indices) {
                diaryItems.removeAt(index)
            }
        }
    }

    // Keeps the existing entry and replaces only its serving with the incoming medicine's serving.
    private fun mergeMedicineServing(medicine: Medicine, existing: Medicine): Medicine =
        existing.copyWith(
            serving = medicine.serving,
        )

    // Adds an add button for each button type that is neither selected nor already built, so no
    // type gets both an item and a button.
    private fun addButtonItems() {
        getButtonItemTypes().forEach {
            if (!containsCachedItemType(it) && !containsDiaryItemType(it)) {
                diaryItems.add(DiaryItemButtonItem(it))
            }
        }
    }

    // Mirrors addSelectedDiaryItem: the type is removed under the lock, then everything is
    // rebuilt.
    private suspend fun removeSelectedDiaryItem(type: Int) {
        diaryLock.withLock {
            selectedItemTypes.remove(type)
        }
        updateDiaryItemList()
    }

    // Runs only for new diaries. It gathers diaries from this week's Monday to now and the fiber
    // total for today's diaries with food, including the unsaved current diary, then saves a hint
    // if one is created.
    private suspend fun checkShowNordaLia() {
        if (!isLoading()) return
        // previousOrSame gives today when today is a Monday. On a Wednesday, it gives the Monday
        // two days earlier.
        val lastMonday = LocalDate.now()
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            .toDate()
        val lastSunday = Date()
        val diaryList = diaryLocalRepository.getDiaryListByDateRange(lastMonday, lastSunday)

        val setting = settingsRepository.getLocalSettings()
        val sodiumUnit = setting.targetRange.diet.fiber

        // The current diary is added to the list because it is not stored yet when this runs, so
        // its food would otherwise be missing from today's fiber total.
        val diaryFiber = (diaryList + diary)
            .filter { DateUtils2().isToday(it.recordedAt) && it.hasFood() }
            .let { foodCalculateUtils.diaryNutritionInfo(it) }
            .totalFiber

        val nordaLiaService = NordaLiaService(accountPreferences)
        nordaLiaService.createNordaLiaInfo(
            diary,
            programLocalSource,
            diaryList,
            localizationContent,
            h2AccountManager.getUser()?.disease.orEmpty(),
            h2AccountManager.getUser()?.diabetesType ?: DiabetesType.NA,
            sodiumUnit,
            diaryFiber
        )?.let { nordaLiaService.saveActiveHint(it) }

    }

    // Applies only when the list page was last shown as "table". In that case, the page type or
    // its filter is adjusted to match this diary.
    private fun syncDiaryViewType() {
        val lastViewType = diaryPreferences.pageDisplayType
        if ("table" == lastViewType) {
            val validCount = countDiaryItems(1) +
                    countDiaryItems(2) +
                    countDiaryItems(3)

            // The table is kept only when exactly one of glucose, pressure and weight is present.
            // For example, a diary with glucose and weight counts 2 and switches the page to
            // "list".
            if (validCount != 1) {
                diaryPreferences.setPageDisplayType("list")
            } else {
                //find the type of the only diary
                if (diary.hasBloodPressure()) {
                    diaryPreferences.setPageFilterType(2)
                } else if (diary.hasBodyWeight()) {
                    diaryPreferences.setPageFilterType(3)
                } else {
                    diaryPreferences.setPageFilterType(1)
                }
            }
        }
    }

    // Both lists are cleared together under the lock, so no rebuild can see one cleared without
    // the other.
    private suspend fun clearAllList() {
        diaryLock.withLock {
            selectedItemTypes.clear()
            diaryItems.clear()
        }
    }

    // Passes the origin diary's report, or null for a new diary, to the diary's own reset.
    internal fun resetDalvoTorReport() {
        diary.resetDalvoTorReport(editDiaryInfoData.originDiary?.dalvoTorReport)
    }

    // Clears the stored data for one item type so that removing the item also removes its values.
    // Missing numbers become -1, but carbohydrate becomes 0. Unknown types do nothing.
    private fun clearDiaryItemData(diaryItemType: Int) {
        when (diaryItemType) {
            1 -> diary.glucose = -1F
            2 -> {
                diary.systolic = -1F
                diary.diastolic = -1F
                diary.pulse = -1
            }

            3 -> {
                diary.weight = -1F
                diary.bodyFat = -1F
            }

            4 -> diary.abdominalCircumference = -1F
            5 -> {
                diary.carbs = 0F
                diary.insulinList.clear()
                diary.oralMedicineList.clear()
                diary.customMedicineList.clear()
            }

            6 -> {
                diary.defaultFoodList.clear()
                diary.customFoodList.clear()
                diary.foodPhotoList.clear()
                resetDalvoTorReport()
            }

            7 -> {
                diary.defaultExerciseList.clear()
                diary.customExerciseList.clear()
            }

            8 -> {
                diary.detail = null
                diary.notePhotoList.clear()
                // The note photo visibility flag is reset together with the note, so a later note
                // starts with photos shown.
                editDiaryInfoData.hideNotePhotos = false
            }

            9 -> diary.feelingList.clear()
            else -> Unit
        }
    }

    // Returns -1 for non-positive input. Pounds are converted to kilograms and rounded half-up to
    // two decimals; other units pass through unchanged.
    private fun normalizeWeight(value: Float): Float = when {
        value <= 0F -> -1F

        // Values entered in pounds are stored in kilograms
        WeightUnitType.toString(weightUnit) == "lb" -> {
            // Example: 150 lb times 0.45359237 is 68.0388555, which is stored as 68.04.
            NumberFormatter.roundHalfUp(value * 0.45359237, 2).toFloat()
        }

        else -> value
    }

    // Decides where the view goes after a save or prediction update. The hasLocalFlag result,
    // whether the diary is being edited or must finish with a result, hasPendingChange and the
    // survey prompt are checked in that order.
    internal fun refreshView() {
        if (editDiaryInfoData.isSwitchBackToDiaryList) {
            diaryEventController.onReset()
        }

        // Beginner listeners are notified only when the local flag is present.
        if (editDiaryInfoData.diaryEntryFlow.isBeginner && settingsRepository.hasLocalFlag()) {
            beginnerEventController.notifyListeners()
        }

        // Without the local flag, the entry is saved through the view before navigating, and the
        // survey and pending-change branches are skipped.
        if (!settingsRepository.hasLocalFlag()) {
            detailView.saveEntry()
            if (isEditing() || isFinishWithResult) {
                detailView.showEntryMenu()
            } else {
                detailView.showEntryList()
            }
        } else if (isEditing() || isFinishWithResult) {
            detailView.showEntryMenu()
        } else if (hasPendingChange) {
            detailView.showEntryLoading()
            detailView.showEntryMenu()
        } else { // no hasPendingChange
            // Both outcomes end on the entry list. When the survey opens, its dose info is applied
            // to the view first.
            surveyDoseLoggedExecutor.openSurveyIfNeed(
                onOpen = { info ->
                    detailView.applySurveyDose(info)
                    detailView.showEntryList()
                },
                onIgnore = { detailView.showEntryList() },
            )
        }
    }

    // Returns -1 when no positive weight can be resolved. Otherwise it estimates calories from
    // that weight and the diary's exercise list.
    private suspend fun createBurnedCalories(): Int {
        val weight = getLatestWeight(diary)
        if (weight == null || weight <= 0f) return -1
        return CalorieCalculator.estimateCalories(latestWeight = weight, exerciseList = diary.exerciseList)
    }

    // A delete row is offered only for a diary that already exists.
    private fun createDeleteItem(): DiaryItem? {
        if (editDiaryInfoData.originDiary == null) return null
        return DiaryDeleteItem()
    }

    // New diaries take the current time, and the meal period group and meal name that the routine
    // assigns to that time, together with the current user.
    private fun createDiary(routine: UserSettings.Routine): Diary {
        val date = Date()
        return Diary(
            date = date,
            state = MealPeriodUtils.getMealPeriodGroup(routine, date),
            mealType = MealPeriodUtils.getMealNameFor(routine, date),
            user = h2AccountManager.getUser(),
        )
    }

    // Every custom food in the diary is saved or updated locally under the "save_to_diary" tag
    // before the rest of the save steps run.
    internal suspend fun saveOrUpdateCustomFoodList() {
        diary.customFoodList.forEach { customFoodModel ->
            foodLocalSource.saveOrUpdate(customFoodModel, "save_to_diary")
        }
    }

    // Builds the diet item from the diary's foods. It carries over the prediction state from any
    // diet item already built, and appends the food photo rows.
    private suspend fun createDiaryDietItem(): DiaryDietItem {
        val dietItem = findDiaryItem(diaryItemType = 6) as? DiaryDietItem
        val mealAiAnalysisSpike = dietItem?.elleViaPredictionState

        val foodListItems = createDiaryFoodListItemsUseCase.buildFoodListItems(
            diary.defaultFoodList,
            diary.customFoodList,
            localizationContent.hasImage,
        )
        // Each feature flag comes from a different localizationContent property. The analysis id
        // falls back to -1 when the diary has no report.
        val diaryDietItem =
            DiaryDietItem(
                isEditable = isSaved(),
                isSaltEquivalentSupported = localizationContent.hasImage,
                isFiberBadgeSupported = localizationContent.isCustom,
                showRiceSubtotal = localizationContent.isVerified,
                isDalvoTorEnabled = canUseMealAiAnalysis(),
                dalvoTorId = diary.dalvoTorReport?.analysisId
                    ?: -1L,
                itemList = foodListItems,
                foodNutritionDiaryInfo = foodCalculateUtils.diaryFoodListNutritionInfo(foodListItems),
                elleViaPredictionState = mealAiAnalysisSpike,
            )
        // Photo rows are appended after construction, so any photo rows the item starts with stay
        // in place.
        diaryDietItem.photoItemList += createPhotoItems(6)
        withContext(Dispatchers.Main) {
            detailView.showItemKind(6)
        }

        return diaryDietItem
    }

    /**
     * Saves the selected medicine's uid and serving number, or removes the uid when there is no serving.
     */
    private fun saveMedicine(medicine: Medicine) {
        // Records the most recent dose per medicine uid in preferences, split by medicine type.
        val map = getMedicineDoseMap(medicine.medicineType)
        val selectedMedicineServing = medicine.serving
        // A null, zero or negative serving removes the uid instead of storing it. For example,
        // serving 0 removes the entry and 2.5 stores 2.5.
        val hasSelectedMedicineDose = selectedMedicineServing != null && !(selectedMedicineServing <= 0f)
        if (hasSelectedMedicineDose) {
            map[medicine.uid] = selectedMedicineServing
        } else {
            map.remove(medicine.uid)
        }
        // The whole map is written back, so entries for other medicines of the same type are kept.
        val json = GsonFactory().buildGson().toJson(map)
        when (medicine) {
            is Medicine.Insulin ->
                diaryPreferences.setRecentInsulin(json)
            is Medicine.Oral ->
                diaryPreferences.setRecentOral(json)
            is Medicine.Custom ->
                diaryPreferences.setRecentCustomMedicine(json)
        }
    }

    // Builds the feeling item.
    private suspend fun createDiaryFeelingItem(): DiaryFeelingItem {
        val diaryFeelingItem = DiaryFeelingItem(isSaved())

        val mutableList = mutableListOf<DiaryFeelingListItem>()
        // Iterating DiaryConfig.FEELINGS makes the row order follow the config. Feelings not in
        // that config are not shown.
        for (feeling in DiaryConfig.FEELINGS) {
            if (diary.feelingList.contains(feeling)) {
                mutableList += FeelingItem(feeling, isSaved(), false)
            }
        }
        // Editable diaries get an edit row, which is enabled only when at least one feeling is
        // recorded.
        if (isSaved()) {
            val isEnable = diary.feelingList.size > 0
            mutableList += EditFeelingItem(isEnable)
        }
        diaryFeelingItem.itemList = mutableList

        withContext(Dispatchers.Main) {
            detailView.showItemKind(9)
        }

        return diaryFeelingItem
    }

    // Writes the abdominal circumference value to item type 4, if it is shown, and always to the
    // diary.
    private fun setWeightValue(value: Float) {
        (findDiaryItem(diaryItemType = 4) as? DiaryAbdominalCircumferenceItem)?.let {
            it.abdominalCircumference = value
        }
        diary.abdominalCircumference = value
    }

    // Creates the view item for one type from the current diary. Every branch reads isSaved for
    // editability. Unknown types throw, so selectedItemTypes must hold only 0 to 9.
    private suspend fun createDiaryItem(
        diaryItemType: Int
    ): DiaryItem {
        when (diaryItemType) {
            0 -> {
                return DiaryTimeItem(
                    dateWithUTCTimeZone = diary.generateRecordedDateWithTzOffset(),
                    tzOffset = diary.tzoffset,
                    periodType = DiaryPeriodType.toType(
                        diary.state,
                        diary.mealType
                    ),
                    isMeterSynced = diary.syncedList.isNotEmpty(),
                    isEditable = isSaved()
                ).apply {
                    setIsShowFastingTooltip(
                        editDiaryInfoData.isFastingBloodGlucoseEntry
                    )
                }
            }

            1 -> {
                // The stored glucose is converted for display with the current unit before being
                // placed in the item.
                val bgValue = diary.glucose.toMmolPerLiter(
                    glucoseUnit
                )
                // The unit switch is offered only when hasGlucoseDiary(false) returns false.
                return DiaryGlucoseItem(
                    glucoseValue = bgValue,
                    glucoseUnit = glucoseUnit,
                    isShowChangeUnit = !diaryLocalRepository
                        .hasGlucoseDiary(false),
                    isGlucoseSyncFromMeter = DiarySyncedType
                        .hasBloodGlucose(diary.syncedList),
                    isEditable = isSaved()
                )
            }

            2 -> {
                return DiaryPressureItem(
                    systolic = diary.systolic,
                    diastolic = diary.diastolic,
                    pulse = diary.pulse,
                    isPressureSyncFromMeter = DiarySyncedType
                        .hasBloodPressure(diary.syncedList),
                    isPulseSyncFromMeter = DiarySyncedType.hasHeartRate(diary.syncedList),
                    isEditable = isSaved()
                )
            }

            3 -> {
                // The weight is read in the user's unit, and the unit switch is offered only when
                // no diary with a weight exists yet.
                return DiaryWeightItem(
                    weight = diary.getWeightBySetting(
                        weightUnit
                    ),
                    bodyFat = diary.bodyFat,
                    weightUnit = weightUnit,
                    isShowChangeUnit = diaryLocalRepository
                        .getLatestDiaryWithWeight() == null,
                    isWeightSyncFromMeter = DiarySyncedType
                        .hasBodyWeight(diary.syncedList),
                    isBodyFatSyncFromMeter = DiarySyncedType.hasBodyFat(diary.syncedList),
                    isEditable = isSaved()
                )
            }

            4 -> {
                return DiaryAbdominalCircumferenceItem(
                    abdominalCircumference = diary.abdominalCircumference,
                    abdominalUnit = circumferenceUnit,
                    isEditable = isSaved()
                )
            }

            // A friend's diary gets a read-only list. The owner's editable diary gets the full
            // selectable list, and a non-editable own diary gets a read-only list of the taken
            // medicines.
            5 -> {
                return if (isFriendDiary()) {
                    createFriendDiaryMedicationItem()
                } else if (isSaved()) {
                    createSelfEditableDiaryMedicationItem()
                } else {
                    createSelfDiaryMedicationItem()
                }
            }

            6 -> {
                return createDiaryDietItem()
            }

            7 -> {
                return createExerciseItemList()
            }

            8 -> {
                return createDiaryNoteItem(
                    editDiaryInfoData.hideNotePhotos
                )
            }

            9 -> {
                return createDiaryFeelingItem()
            }

            else -> throw IllegalArgumentException("Illegal diary item type when create item!!")
        }
    }

    // Sends the change to the diary list that matches the exercise subtype.
    private fun selectExercise(exercise: Exercise, isSelected: Boolean) {
        when (exercise) {
            is Exercise.Default -> {
                updateExerciseSelection(diary.defaultExerciseList, exercise, isSelected)
            }

            is Exercise.Custom -> {
                updateExerciseSelection(diary.customExerciseList, exercise, isSelected)
            }
        }
    }

    private suspend fun createDiaryNoteItem(
        hideNotePhotos: Boolean
    ): DiaryNoteItem {
        val note = diary.detail
        val item =
            DiaryNoteItem(note, isSaved(), hideNotePhotos)
        // Replaced so the list holds only the photo items built below, with no duplicates of
        // anything already in it.
        item.photoItemList = createPhotoItems(
            8
        )

        withContext(Dispatchers.Main) {
            detailView.showItemKind(
                8
            )
        }

        return item
    }

    // Marks the matching exercise row as selected or not and copies the incoming duration into it.
    // Without a matching row, only the calories change.
    private suspend fun setExerciseItemValue(exercise: Exercise, isSelected: Boolean) {
        val findExerciseItem =
            findDiaryItem(7) as? DiaryExerciseItem
        // Nothing changes when no exercise item is built.
        findExerciseItem?.let {
            it.itemList?.find { item ->
                item is ExerciseItem && item.exercise.id == exercise.id
            }?.run {
                this as? ExerciseItem
            }?.let { item ->
                item.isSelect = isSelected
                item.exercise = item.exercise.withDuration(exercise.duration)
            }
            // Calories are recalculated after selectExercise has already updated the diary, so the
            // estimate includes the change.
            it.calories = createBurnedCalories()
        }
    }

    // Builds photo rows for type 6 (food) or 8 (note), adding an add-photo row to editable diaries
    // only while there are fewer than four photos.
    private fun createPhotoItems(type: Int): List<DiaryPhotoListItem> {
        val result = mutableListOf<DiaryPhotoListItem>()

        val photoList = getPhotoList(type)
        photoList.forEach {
            result.add(DiaryPhotoItem(it, type))
        }

        // Offer an add-photo slot while there are fewer than four photos
        if (isSaved() && photoList.size < 4) {
            result.add(DiaryAddPhotoItem(type))
        }

        return result
    }

    // Changes only the unit on the glucose item; the stored value is not converted here.
    private fun setGlucoseUnit(unit: Int) {
        val findGlucoseItem =
            findDiaryItem(
                1
            ) as? DiaryGlucoseItem
        findGlucoseItem?.glucoseUnit = unit
    }

    // Builds the exercise item with burned calories. Exercises already in the diary are shown as
    // selected. Otherwise recent exercises, or two default ones, are offered unselected, and
    // editable diaries get an edit row at the end.
    private suspend fun createExerciseItemList(): DiaryExerciseItem {
        val burnedCalories = createBurnedCalories()
        val exerciseItem = DiaryExerciseItem(burnedCalories, isSaved())
        val itemList = arrayListOf<DiaryExerciseListItem>()
        when {
            diary.exerciseList.isNotEmpty() -> {
                diary.exerciseList.forEach { exercise ->
                    val item = ExerciseItem(isSaved(), exercise, isSelect = true)
                    itemList.add(item)
                }
            }
            else -> {
                // Recent exercises first, falling back to the default exercises
                val exercises = exerciseRepository.getRecentExerciseList().ifEmpty {
                    // Used only when the recent list is empty.
                    getDefaultExercises()
                }
                exercises.forEach { exercise ->
                    val item = ExerciseItem(isSaved(), exercise, isSelect = false)
                    itemList.add(item)
                }
            }
        }
        // The edit row is always last, after either set of exercise rows.
        if (isSaved()) {
            val itemEdit = EditCurrentExerciseItem()
            itemList.add(itemEdit)
        }
        exerciseItem.itemList = itemList
        withContext(Dispatchers.Main) {
            detailView.showItemKind(7)
        }
        return exerciseItem
    }

    // The item keeps the value as entered, while the diary stores it converted with toMgPerDl for
    // the current unit.
    private fun updateGlucose(value: Float) {
        val diaryItem = findDiaryItem(1)
        (diaryItem as? DiaryGlucoseItem)?.glucoseValue = value
        diary.glucose = value.toMgPerDl(glucoseUnit)
    }

    // Read-only medication for a friend's diary. Custom medicines are listed in diary order after
    // the carbohydrate, insulin and oral rows, and none of the rows can be checked or edited.
    private suspend fun createFriendDiaryMedicationItem(): DiaryMedicationItem {
        val medicationItem = DiaryMedicationItem(false)
        val itemList = arrayListOf<DiaryMedicationListItem>()
        itemList.addAll(buildMedicationList())

        if (diary.customMedicineList.isNotEmpty()) {
            itemList.add(MedicationTitleItem(MedicineType.CUSTOM))
            diary.customMedicineList.forEach { medicine ->
                itemList.add(MedicationItem(medicine, isChecked = false, isEditable = false))
            }
        }

        medicationItem.itemList = itemList
        withContext(Dispatchers.Main) {
            detailView.showItemKind(5)
        }
        return medicationItem

    }

    // Stores the new glucose unit in the local settings before applying it
    private fun changeGlucoseUnit(unit: Int) {
        // The field is set first because setGlucoseUnit and later conversions read the new unit.
        glucoseUnit = unit
        val settings = settingsRepository.getLocalSettings()
        settings.glucoseUnit = unit
        settingsRepository.updateSettings(settings)
        setGlucoseUnit(unit)
    }

    // Lists medicines of one type from the repository catalog in name order. Those in the diary
    // become checked rows with the diary's dose and flags; preferred medicines become unchecked
    // rows; all others are left out.
    private suspend fun createMedicationItem(medicineType: MedicineType): List<MedicationItem> {
        val diaryMedicines = arrayListOf<Medicine>()
        // Keyed by uid, so if preferences list the same uid twice, the later entry wins.
        val prefMedicines = linkedMapOf<Long, Medicine>()
        val medicines = when (medicineType) {
            MedicineType.INSULIN -> {
                diaryMedicines.addAll(diary.insulinList)
                medicineRepository.getPreferenceInsulinList().forEach {
                    prefMedicines[it.uid] = it
                }
                medicineRepository.getInsulinListFromJson()
            }
            MedicineType.ORAL -> {
                diaryMedicines.addAll(diary.oralMedicineList)
                medicineRepository.getPreferenceOralList().forEach {
                    prefMedicines[it.uid] = it
                }
                medicineRepository.getOralListFromJson()
            }
            MedicineType.CUSTOM -> {
                diaryMedicines.addAll(diary.customMedicineList)
                medicineRepository.getPreferenceCustomList().forEach {
                    prefMedicines[it.uid] = it
                }
                medicineRepository.getCustomList()
            }
        }

        // Saved recent doses take precedence over a preferred medicine's own serving.
        val doseMap = getMedicineDoseMap(medicineType)
        val items = mutableListOf<MedicationItem>()

        // Medicines already in the diary are selected; otherwise preferred medicines are offered unselected
        medicines.sortedWith(MedicineNameComparator()).forEach { medicine ->
            val diaryMedicine = diaryMedicines.firstOrNull { it.uid == medicine.uid }
            when {
                // The catalog entry supplies the details, and the diary entry supplies the
                // serving. For insulin, the priming and manual flags also come from the diary
                // entry; other types pass null for them.
                diaryMedicine != null -> {
                    val dose = diaryMedicine.serving
                    val manually = if (diaryMedicine is Medicine.Insulin) {
                        diaryMedicine.isManually
                    } else {
                        null
                    }
                    val receivedMedicine = medicine.copyWith(
                        serving = dose,
                        isPriming = if (diaryMedicine is Medicine.Insulin) diaryMedicine.isPriming else null,
                        isManually = manually
                    )
                    val item = MedicationItem(
                        receivedMedicine,
                        isChecked = true,
                        isEditable = isSaved()
                    )
                    items.add(item)
                }
                // A medicine that is both in the diary and preferred is matched by the first
                // branch only, so it is never listed twice.
                prefMedicines.containsKey(medicine.uid) -> {
                    val prefMedicine = prefMedicines.getValue(medicine.uid)
                    // Example: if the saved map holds 4.0 for this uid and the preferred serving
                    // is 2.0, the row shows 4.0.
                    val dose = doseMap[medicine.uid] ?: prefMedicine.serving
                    val item = MedicationItem(
                        prefMedicine.copyWith(serving = dose),
                        isChecked = false,
                        isEditable = isSaved()
                    )
                    items.add(item)
                }
            }
        }
        return items
    }

    // Stores the new serving in the recent dose preferences, but only when the medication item
    // shows a row with that uid. The diary itself is not changed here.
    private fun updateMedicationServing(medicineId: Long, serving: Float?) {
        val medicationItem =
            findDiaryItem(5) as? DiaryMedicationItem
        val itemList = medicationItem?.itemList
        itemList?.firstOrNull {
            it is MedicationItem && it.medicine.uid == medicineId
        }?.let {
            val medicine = (it as MedicationItem).medicine
            saveMedicine(medicine.copyWith(serving = serving))
        }
    }

    private var isInitialized = false

    // Marks the diary deleted, tells the listeners about the selection and the filter change
    // without a filter reset, and then navigates back to the list.
    private fun deleteDiary(diary: Diary) {
        diary.markAsDeleted()
        diaryEventController.onDiarySelected(diary = diary)
        diaryEventController.onFilterChanged(needResetFilter = false)
        detailView.showEntryMenu()
        if (editDiaryInfoData.isSwitchBackToDiaryList) {
            diaryEventController.onReset()
        }
        detailView.showEntryList()
    }

    /**
     * Build the carbohydrate, insulin and oral medicine items of the diary.
     */
    private fun buildMedicationList(): List<DiaryMedicationListItem> {
        // Read-only rows shared by the friend and non-editable medication items. Carbohydrate is
        // shown only when positive, and insulin and oral medicines are each sorted by name under
        // their own title.
        val list = mutableListOf<DiaryMedicationListItem>()

        // Carbohydrate
        if (diary.carbs > 0) {
            // Zero or negative carbohydrate adds no row.
            CarbohydrateItem(carbs = diary.carbs, isEditable = false)
                .also { list.add(it) }
        }

        // Insulin
        if (diary.insulinList.isNotEmpty()) {
            list.add(
                MedicationTitleItem(medicineType = MedicineType.INSULIN)
            )
            diary.insulinList.map {
                MedicationItem(
                    medicine = it,
                    isChecked = false,
                    isEditable = false
                )
            }.sortedBy { it.medicine.name }.also {
                list.addAll(it)
            }
        }

        // Oral
        if (diary.oralMedicineList.isNotEmpty()) {
            list.add(
                MedicationTitleItem(medicineType = MedicineType.ORAL)
            )
            diary.oralMedicineList.map {
                MedicationItem(
                    medicine = it,
                    isChecked = false,
                    isEditable = false
                )
            }.sortedBy { it.medicine.name }.also {
                list.addAll(it)
            }
        }

        return list
    }

    /**
     * Update pressure validate type.
     */
    private fun updatePressureValidateType(
        @DiaryPressureValidateType.Type validateType: Int
    ) {
        // 2: pressure item
        findDiaryItem(diaryItemType = 2)
            .let { diaryItem -> diaryItem as? DiaryPressureItem }
            .also { item -> item?.validateType = validateType }
    }

    // Resolves the period type that the routine assigns to a recorded time.
    @DiaryPeriodType.Type
    private fun resolvePeriodType(
        routine: UserSettings.Routine,
        recordedAt: Date,
    ): String {
        return MealPeriodUtils.getPeriodType(routine = routine, recordedAt = recordedAt)
    }

    private fun setPressureValue(
        value: Float,
        @DiaryValueType.Type valueType: String
    ) {
        // 2: pressure item; the diary value is updated even when the item is missing
        findDiaryItem(diaryItemType = 2)
            .let { diaryItem -> diaryItem as? DiaryPressureItem }
            .also { diaryItem ->
                when (valueType) {
                    "systolic" -> {
                        diaryItem?.systolic = value
                        diary.systolic = value
                    }

                    "diastolic" -> {
                        diaryItem?.diastolic = value
                        diary.diastolic = value
                    }

                    "pulse" -> {
                        // Pulse is stored as an Int, so the value is truncated; for example 72.9
                        // becomes 72.
                        diaryItem?.pulse = value.toInt()
                        diary.pulse = value.toInt()
                    }
                }
            }
    }

    // Read-only medication for a non-editable own diary. Custom medicines go through
    // createMedicationItem and only checked rows are kept, so only diary customs that also appear
    // in the custom catalog are shown.
    private suspend fun createSelfDiaryMedicationItem(): DiaryMedicationItem {
        return DiaryMedicationItem(
            isEditable = false,
        ).also { mi ->
            val list = mutableListOf<DiaryMedicationListItem>()
            list.addAll(buildMedicationList())

            // Custom
            createMedicationItem(medicineType = MedicineType.CUSTOM)
                .filter { it.isChecked }
                .also { local ->
                    if (local.isNotEmpty()) {
                        MedicationTitleItem(medicineType = MedicineType.CUSTOM).also { list.add(it) }
                        list.addAll(local)
                    }
                }
            mi.itemList = list
            withContext(Dispatchers.Main) {
                // 5: medication item
                detailView.showItemKind(5)
            }
        }
    }

    // Restores the selection saved by onSaveInstanceState or passed in with the edit data.
    private suspend fun setSelectedDiaryItem() {
        diaryLock.withLock {
            selectedItemTypes.addAll(editDiaryInfoData.selectedItemTypeList)
        }
    }

    // Editable medication item. The rows run in this order: optional bolus calculator,
    // carbohydrate, insulin, oral, custom, and finally an edit row.
    private suspend fun createSelfEditableDiaryMedicationItem(): DiaryMedicationItem {
        return DiaryMedicationItem(
            isEditable = true,
        ).also { dmi ->

            val insulins = createMedicationItem(medicineType = MedicineType.INSULIN)
            val oralMedicine = createMedicationItem(medicineType = MedicineType.ORAL)
            val customs = createMedicationItem(medicineType = MedicineType.CUSTOM)

            // Don't need to check isInsulinType() when the insulin list aren't empty.
            var containsInsulin = insulins.isNotEmpty()
            // With no insulin rows, a custom medicine whose category is an insulin type still
            // counts as insulin, which brings in the carbohydrate row.
            if (insulins.isEmpty()) {
                containsInsulin = customs.any {
                    with(it.medicine) {
                        this is Medicine.Custom && customCategory.isInsulinType()
                    }
                }
            }

            val list = mutableListOf<DiaryMedicationListItem>()

            // Bolus Calculator
            run {
                // Whether the bolus calculator is available depends on the diary's recorded date.
                // updateBolusCalculatorItemForRecordedAt repeats this check when the date changes.
                if (checkBolusCalculatorAvailableUseCase(measuredDate = diary.recordedAt)) {
                    BolusCalculatorItem(showLock = checkBolusCalculatorTouchLimitUseCase())
                        .also { list.add(it) }
                }
            }

            // Carbohydrate
            run {
                // Example: with carbs 0 and only an insulin-type custom medicine, the carbohydrate
                // row is still added, with an editable value of 0.
                if (diary.carbs > 0 || containsInsulin) {
                    CarbohydrateItem(
                        carbs = diary.carbs,
                        isEditable = true
                    ).also { list.add(it) }
                }
            }

            // Insulin
            run {
                if (insulins.isNotEmpty()) {
                    MedicationTitleItem(medicineType = MedicineType.INSULIN).also { list.add(it) }
                    list.addAll(insulins)
                }
            }

            // Oral
            run {
                if (oralMedicine.isNotEmpty()) {
                    MedicationTitleItem(medicineType = MedicineType.ORAL).also { list.add(it) }
                    list.addAll(oralMedicine)
                }
            }

            // Custom
            run {
                if (customs.isNotEmpty()) {
                    MedicationTitleItem(medicineType = MedicineType.CUSTOM).also { list.add(it) }
                    list.addAll(customs)
                }
            }

            // Edit Current Medication Item
            run {
                EditCurrentMedicationItem().also { list.add(it) }
            }

            dmi.itemList = list
            withContext(Dispatchers.Main) {
                // 5: medication item
                detailView.showItemKind(5)
            }
        }
    }

    // Sets the diary's period group and meal category from one period type. If the time item is
    // shown, it gets the new type and re-evaluates its fasting tooltip.
    private fun setPeriodType(@DiaryPeriodType.Type periodType: String) {
        diary.apply {
            state = MealPeriodUtils.toPeriodGroup(
                periodType = periodType
            )
            mealType = MealPeriodUtils.toMealCategory(
                periodType = periodType
            )
            // 0: time item
            findDiaryItem(diaryItemType = 0)
                .let { (it as? DiaryTimeItem) }
                ?.let { item ->
                    item.periodType = periodType
                    item.setIsShowFastingTooltip(editDiaryInfoData.isFastingBloodGlucoseEntry)
                }
        }
    }

    // The time item shows recordedAt shifted by the diary's tz offset, so it is regenerated after
    // each change.
    private fun setRecordedAt(recordedAt: Date) {
        diary.recordedAt = recordedAt
        // 0: time item
        findDiaryItem(diaryItemType = 0)
            .let { (it as? DiaryTimeItem) }
            ?.let { item ->
                item.dateWithUTCTimeZone = diary.generateRecordedDateWithTzOffset()
                item.setIsShowFastingTooltip(editDiaryInfoData.isFastingBloodGlucoseEntry)
            }
    }

    // Photos are matched by file name only.
    private fun containsPhoto(photos: List<DiaryPhoto>, targetPhoto: DiaryPhoto): Boolean =
        photos.any { it.filename == targetPhoto.filename }

    // Only the first matching case runs. The food recognition flow is reset after use, so it
    // applies only once.
    private fun handleDiaryEntryFlow() {
        when {
            editDiaryInfoData.diaryEntryFlow.isBeginner -> detailView.hideEntryMenu()
            editDiaryInfoData.diaryEntryFlow.isFoodRecognition -> {
                detailView.showEntryDetail()
                editDiaryInfoData.resetDairyEntryFlow()
            }

            isSaved() -> {
                removeDietItem()
                checkAndShowBolusCalculatorHint()
            }
        }
    }

    // Refreshes the items and shows owner or friend buttons, depending on isSaved, before handling
    // the entry flow.
    internal fun refreshSellaTia() {
        refreshDiaryItems()
        if (isSaved())
            detailView.showSelfButtons()
        else detailView.showFriendButtons()
        handleDiaryEntryFlow()
    }

    // Collects the prediction flow for as long as it emits. Each state is stored on the diet item
    // and the view is refreshed on the main thread. When the use case returns null, this returns
    // at once.
    private suspend fun observeElleVia() {
        val predictionFlow =
            getElleViaPredictionStateUseCase.invoke(diary, editDiaryInfoData.originDiary)
                ?: return
        predictionFlow.collect { result ->
            (findDiaryItem(6) as? DiaryDietItem)?.also {
                it.elleViaPredictionState = result
                withContext(Dispatchers.Main) {
                    refreshDiaryItems()
                }
            }
        }
    }

    // Changes only the unit on the weight item; setUnitValue resets the weight value separately.
    private fun updateWeightUnit(weightUnit: Int) {
        (findDiaryItem(3) as? DiaryWeightItem)?.weightUnit = weightUnit
    }

    // Current time shifted by the diary's time zone offset, with seconds set to 59
    private fun getEndOfDayTimestamp(): Long {
        // Starts from the device's current time.
        val calendar = Calendar.getInstance()
        // rawOffset is in milliseconds, so dividing by 60 and then by 1000 gives minutes. For
        // example, a rawOffset of 32,400,000 gives 540.
        val timeZoneOffsetMinutes = calendar.timeZone.rawOffset.div(60).div(1000).toLong()
        // The diary's tzoffset is added in minutes and the sum is converted back to milliseconds.
        // With the example above, a tzoffset of -540 gives 0, which means no shift.
        val offsetMillis = diary.tzoffset.plus(timeZoneOffsetMinutes).times(60).times(1000)
        calendar.apply {
            timeInMillis = time.time + offsetMillis
            if (timeZone.inDaylightTime(time)) {
                add(Calendar.MILLISECOND, timeZone.dstSavings)
            }
            set(Calendar.SECOND, 59)
        }
        return calendar.time.time
    }

    // Weight goes through normalizeWeight, so pounds are stored as kilograms. Body fat is stored
    // as given. Other metric types are ignored.
    private fun updateBodyMetric(
        measurement: Float,
        @DiaryValueType.Type metricType: String
    ) {
        val weightItem = findDiaryItem(3) as? DiaryWeightItem
        when (metricType) {
            "body_weight" -> {
                val normalizedWeight = normalizeWeight(measurement)
                weightItem?.weight = normalizedWeight
                this.diary.weight = normalizedWeight
            }

            "body_fat" -> {
                weightItem?.bodyFat = measurement
                this.diary.bodyFat = measurement
            }
        }
    }

    // listOfNotNull drops any default exercise that the repository does not find, so the result
    // may hold zero, one or two entries.
    private suspend fun getDefaultExercises(): List<Exercise.Default> {
        return listOfNotNull(
            exerciseRepository.getDefaultExercise(4),
            exerciseRepository.getDefaultExercise(6)
        )
    }

    // Returns the first built item of a type, or null when that type is not built.
    internal fun findDiaryItem(diaryItemType: Int): DiaryItem? {
        synchronized(diaryLock) {
            return diaryItems.find { it.type == diaryItemType }
        }
    }

    // Adds or removes the bolus calculator row after a date change, for the owner's editable diary
    // only.
    private fun updateBolusCalculatorItemForRecordedAt(recordedAt: Date) {
        val shouldShowBolusCalculator = isSaved() && !isFriendDiary()
        if (!shouldShowBolusCalculator) return

        scope.launch {
            val medicationItem =
                findDiaryItem(5) as? DiaryMedicationItem
                    ?: return@launch
            val shouldShow = checkBolusCalculatorAvailableUseCase(recordedAt)
            val medicationItemList = medicationItem.itemList
            val available = if (medicationItemList == null) {
                false
            } else {
                medicationItemList.any { it is BolusCalculatorItem }
            }
            // When availability already matches the current rows, the list is left alone. This
            // keeps a row from being added twice.
            if (shouldShow == available) return@launch
            if (!shouldShow) {
                medicationItem.itemList = medicationItem.itemList?.filter { it !is BolusCalculatorItem }
                refreshDiaryItems()
                return@launch
            }
            // A newly available calculator row goes first, ahead of the existing rows, which
            // matches its position in createSelfEditableDiaryMedicationItem.
            medicationItem.itemList = buildList {
                add(
                    BolusCalculatorItem(
                        checkBolusCalculatorTouchLimitUseCase()
                    )
                )
                medicationItem.itemList?.let { addAll(it) }
            }
            refreshDiaryItems()
        }
    }

    // Type 8 uses the note photos. Every other type, including 6, uses the food photos.
    private fun getPhotoList(diaryItemType: Int): MutableList<DiaryPhoto> =
        if (8 == diaryItemType) {
            diary.notePhotoList
        } else {
            diary.foodPhotoList
        }

    // Rebuilds the photo rows of the food or note item and refreshes the view. Nothing happens
    // when that item is not built.
    private fun updatePhoto(diaryItemType: Int) {
        val photoItem = findDiaryItem(diaryItemType) as? DiaryBasePhotoItem

        if (photoItem != null) {
            photoItem.photoItemList = createPhotoItems(diaryItemType)
            refreshDiaryItems()
        }
    }

    // The button types depend on the localization's isReadOnly flag.
    private fun getButtonItemTypes(): List<Int> {
        return DiaryItemType.getItemButtonList(localizationContent.isReadOnly)
    }

    // Rebuilds every item from selectedItemTypes under the lock, then attaches the prediction
    // observer.
    internal suspend fun updateDiaryItemList() {
        diaryLock.withLock {
            diaryItems.clear()
            selectedItemTypes.forEach { itemType ->
                diaryItems.add(createDiaryItem(itemType))
            }
            // The add-others row, the add buttons and the delete row are added only to editable
            // diaries, after the selected items.
            if (isSaved()) {
                toggleOthersItem()
                addButtonItems()
                createDeleteItem()?.also { diaryItems.add(it) }
            }
            observeElleVia()
        }
    }

    // isEditing means an origin diary exists. isLoading and isNewDiary both mean the opposite.
    override fun isEditing() = editDiaryInfoData.originDiary != null
    override fun isLoading() = editDiaryInfoData.originDiary == null

    override fun isObraLix() = editDiaryInfoData.diaryEntryFlow.isObraLix

    override fun isNewDiary() = editDiaryInfoData.originDiary == null

    // Persists that the hint was shown, on IO, through the shared scope.
    override fun onDiaryBolusCalculatorHintShown() {
        scope.launch(Dispatchers.IO) {
            bolusCalculatorPreferences.isDiaryBolusCalculatorShown = true
        }
    }

    // Handles the picker result. When exactly one photo was added to the food photos, the first
    // photo of the new list opens in upload mode; any other result replaces the target list.
    override fun showPhotos(diaryPhotos: List<DiaryPhoto>) {
        val itemType = pendingItemType
        // A single photo added to the food photos is opened directly; other changes replace the list
        if (itemType == 6 && diary.foodPhotoList.size + 1 == diaryPhotos.size) {
            detailView.showPhotoMode(
                diaryPhotos.first(),
                true,
                AccessLevel.UPLOAD
            )
        } else {
            addPhotos(diaryPhotos)
        }
    }

    // Opens the photo picker only when the target list holds fewer than four photos, and remembers
    // the type for the result.
    override fun showItemType(diaryItemType: Int) {
        val photoList = getPhotoList(diaryItemType)
        if (photoList.size < 4) {
            pendingItemType = diaryItemType
            detailView.showPhotoPicker(
                ArrayList(photoList),
                getDiaryItemTypeName(diaryItemType),
                if (6 == diaryItemType &&
                    localizationContent is JapanCountryProfile
                ) {
                    SingleChoiceListType.PHOTO_SOURCE_WITH_RECOGNITION_JP
                } else {
                    SingleChoiceListType.PHOTO_SOURCE
                }
            )
        }
    }

    // Opens the food detail in view mode with a deep copy of the food and its default serving.
    override fun addFood(food: Food) {
        detailView.showFoodMode(
            FoodDetailData.ViewMode(
                food.deepCopy(),
                true,
                food.defaultServing,
                true
            )
        )
    }

    // Replaces the whole target photo list with the result, then consumes the pending type.
    override fun addPhotos(diaryPhotos: List<DiaryPhoto>) {
        pendingItemType?.also { itemType ->
            getPhotoList(itemType).apply {
                clear()
                addAll(diaryPhotos)
            }.let {
                onItemTypeChanged(itemType)
            }
        }
    }

    // Delegates to UpdateDiaryFoodsCoroutine on IO, passing this presenter and the optional finish
    // callback.
    override fun updateDiaryFoods(
        foodList: List<BaseFood>,
        onUpdateDiaryFoodsFinished: (() -> Unit)?
    ) {
        CoroutineScope(Dispatchers.IO).launch { UpdateDiaryFoodsCoroutine(foodList, this@DiaryDetailPresenter, onUpdateDiaryFoodsFinished)() }
    }

    // For an existing diary, asks the repository to delete it; deleteDiary then runs as its
    // callback. A new diary just returns to the list.
    override fun showFoodList() {
        editDiaryInfoData.originDiary?.let { diary ->
            diaryRepository.deleteDiary(diary) { deleteDiary(diary) }
        } ?: detailView.showEntryList()
    }

    // Delegates to UpdateFoodTask on IO.
    override fun removeFood(food: BaseFood) {
        CoroutineScope(Dispatchers.IO).launch { UpdateFoodTask(food, this@DiaryDetailPresenter).run() }
    }

    // Merges an incoming medicine into the list for its subtype. An existing uid takes only the
    // new serving, and a new uid is appended. The entry button state is then updated.
    override fun addMedicine(medicine: Medicine) {
        // The recent dose is saved first, but only if the medication item currently shows a row
        // for this uid.
        updateMedicationServing(medicine.uid, medicine.serving)
        val mergedMedicine: (Medicine) -> Medicine = { mergeMedicineServing(medicine, it) }
        when (medicine) {
            is Medicine.Insulin -> {
                diary.insulinList
                    .indexOfFirst { it.uid == medicine.uid }
                    .takeIf { it != -1 }
                    ?.let { index ->
                        diary.insulinList[index] = mergedMedicine(diary.insulinList[index]) as Medicine.Insulin
                    }
                    ?: diary.insulinList.add(medicine)
            }

            is Medicine.Oral -> {
                diary.oralMedicineList
                    .indexOfFirst { it.uid == medicine.uid }
                    .takeIf { it != -1 }
                    ?.let { index ->
                        diary.oralMedicineList[index] = mergedMedicine(diary.oralMedicineList[index]) as Medicine.Oral
                    }
                    ?: diary.oralMedicineList.add(medicine)
            }

            is Medicine.Custom -> {
                diary.customMedicineList
                    .indexOfFirst { it.uid == medicine.uid }
                    .takeIf { it != -1 }
                    ?.let { index ->
                        diary.customMedicineList[index] = mergedMedicine(diary.customMedicineList[index]) as Medicine.Custom
                    }
                    ?: diary.customMedicineList.add(medicine)
            }
        }
        detailView.setEntryEnabled(!diary.isEmpty())
    }

    // When the diary has data for the type, the view is asked to handle it through showEntryType;
    // otherwise the item is removed right away through showDiaryItemType.
    override fun showMedicineType(diaryItemType: Int) {
        if (hasDiaryDataOfType(diaryItemType)) {
            detailView.showEntryType(diaryItemType)
        } else {
            showDiaryItemType(diaryItemType)
        }
    }

    // Passed through from the edit data. refreshView uses it to choose the menu over the list.
    val isFinishWithResult: Boolean
        get() = editDiaryInfoData.isFinishWithResult

    // Selects or deselects a medicine in the list for its subtype, then refreshes the view without
    // rebuilding items.
    override fun updateMedicine(medicine: Medicine, isChecked: Boolean) {
        when (medicine) {
            is Medicine.Insulin -> updateMedicineSelection(diary.insulinList, medicine, isChecked)
            is Medicine.Oral -> updateMedicineSelection(diary.oralMedicineList, medicine, isChecked)
            is Medicine.Custom -> updateMedicineSelection(diary.customMedicineList, medicine, isChecked)
        }
        refreshDiaryItems()
    }

    // Any note, including null, is stored as is, and the entry button state is updated.
    override fun showNote(note: String?) {
        diary.detail = note
        detailView.setEntryEnabled(!diary.isEmpty())
    }

    // Zero or negative input is stored as -1, meaning missing. The value type string routes the
    // input to glucose, circumference, pressure or body metrics, and other strings are ignored.
    override fun showValue(@DiaryValueType.Type valueType: String, diaryValue: Float) {
        val value = if (diaryValue > 0) diaryValue else -1.0f
        when (valueType) {
            "blood_glucose" -> updateGlucose(value)
            "abdominal_circumference" -> setWeightValue(value)
            "systolic",
            "diastolic",
            "pulse" -> setPressureValue(value, valueType)
            "body_weight",
            "body_fat" -> updateBodyMetric(value, valueType)
        }
        detailView.setEntryEnabled(!diary.isEmpty())
    }

    // Validates before saving. A glucose duplicate within the window stops the save. Otherwise,
    // pressure validation comes first, then the glucose unit check, and only when both pass does
    // hidePeriod save.
    override fun showValueForm() {
        CoroutineScope(Dispatchers.Main).launch {
            // A duplicate reading leads to hideEntryPhotos, and no further checks run.
            if (hasDiaryBetweenTenMinutes()) {
                detailView.hideEntryPhotos()
            } else {
                var pressureValidateType = 0
                if (containsDiaryItemType(2)) {
                    pressureValidateType = DiaryPressureValidateType.toType(diary.systolic, diary.diastolic)
                    updatePressureValidateType(pressureValidateType)
                    refreshDiaryItems()
                }
                // Example: when the pressure check returns a non-zero type, that validation is
                // shown even if the glucose check would give 1 or 2.
                val glucoseUnit = GlucoseUnitValidateType.getType(
                    diary.glucose,
                    diaryLocalRepository.hasGlucoseDiary(false),
                    settingsRepository.getLocalSettings().glucoseUnit
                )
                when {
                    pressureValidateType != 0 -> {
                        detailView.showPressureValidation(pressureValidateType)
                    }
                    1 == glucoseUnit -> detailView.showEntryError()
                    2 == glucoseUnit -> detailView.showEntryPhotos()
                    else -> hidePeriod()
                }
                // Runs after every outcome except a duplicate, including after hidePeriod has
                // started saving.
                if (diary.notePhotoList.isNotEmpty() || diary.foodPhotoList.isNotEmpty()) {
                    detailView.hideEntryError()
                }
            }
        }
    }

    // Closes the entry form. A changed existing diary or a new diary with content goes to
    // hideEntryDetail; anything else goes straight back to the list.
    override fun hideValueForm() {
        if (hasUnsavedChanges() || this.hidePrediction()) {
            detailView.hideEntryDetail()
        } else {
            detailView.showEntryList()
        }
    }

    // Marks the period as chosen by hand, so showDate keeps it instead of recalculating it from
    // the routine.
    override fun showPeriod(@DiaryPeriodType.Type periodType: String) {
        editDiaryInfoData.isUserManualChangedPeriod = true
        setPeriodType(periodType)
        refreshDiaryItems()
    }

    // Disables the entry button, then saves a new diary, updates a changed one, or runs only the
    // prediction update and refreshView when nothing changed.
    override fun hidePeriod() {
        detailView.setEntryEnabled(false)
        // Runs the save steps in order once the diary has been stored
        val onComplete: suspend () -> Unit = {
            saveOrUpdateCustomFoodList()
            updateDalvoTorReport()
            checkShowNordaLia()
            syncDiaryViewType()
        }
        when {
            // Both save jobs run on IO with the same onComplete steps.
            this.hidePrediction() -> CoroutineScope(Dispatchers.IO).launch { SaveDiaryJob(onComplete, this@DiaryDetailPresenter).run() }
            hasUnsavedChanges() -> CoroutineScope(Dispatchers.IO).launch { UpdateDiaryJob(onComplete, this@DiaryDetailPresenter).run() }
            else -> updateElleViaPrediction(::refreshView)
        }
    }

    // A new diary is always editable. An existing one follows its own isEditable.
    override fun isSaved(): Boolean = editDiaryInfoData.originDiary?.isEditable() ?: true

    override fun addInsulin(medicine: Medicine.Insulin) {
        diary.insulinList.indexOfFirst { it.uid == medicine.uid }
            .takeIf { it != -1 }
            ?.let { index ->
                val insulin = diary.insulinList[index] as Medicine.Insulin
                // An existing or a new entry takes the opposite of the passed isPriming flag, so a
                // passed true is stored as false.
                diary.insulinList[index] = insulin.copyWith(isPriming = !medicine.isPriming) as Medicine.Insulin
            } ?: diary.insulinList.add(medicine.copyWith(isPriming = !medicine.isPriming) as Medicine.Insulin)
        refreshDiaryItems()
    }

    // Delegates to ApplyBolusCalculatorCoroutine on IO; the result may be null.
    override fun showBolusResult(result: BolusCalculatorDiaryResult?) {
        CoroutineScope(Dispatchers.IO).launch { ApplyBolusCalculatorCoroutine(result, this@DiaryDetailPresenter)() }
    }

    // Clears the type's data, removes it from the selection and rebuilds the items, all on IO.
    // Only after that does RemoveDiaryItemTask run on the main thread.
    override fun showDiaryItemType(i: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            clearDiaryItemData(i)
            removeSelectedDiaryItem(i)
            withContext(Dispatchers.Main) { RemoveDiaryItemTask(this@DiaryDetailPresenter).run() }
        }
    }

    // Changes the glucose unit only when it differs from the current one.
    override fun setUnit(unit: Int) {
        if (glucoseUnit != unit) {
            changeGlucoseUnit(unit)
            (findDiaryItem(1) as? DiaryGlucoseItem)?.also {
                // The displayed number is kept and reread with the new unit, so diary.glucose is
                // recomputed from the same figure.
                updateGlucose(it.glucoseValue)
            }
            refreshDiaryItems()
        }
    }

    // Acts as a toggle: an exercise already in the diary is deselected, and any other exercise is
    // selected.
    override fun addExercise(exercise: Exercise) {
        notifyExerciseDataChanged(exercise, !isExerciseInList(exercise))
    }

    // Loads the settings and the diary on IO before any item is built, then runs
    // StartLoadCoroutine on the main thread.
    override fun start() {
        CoroutineScope(Dispatchers.IO).launch {
            // Settings passed in with the edit data take precedence over the locally stored
            // settings.
            var user: UserSettings? = editDiaryInfoData.userSettings
            if (user == null) user = settingsRepository.getLocalSettings()

            loadUserSettings(user)
            initDiaryFromSettings(user)

            observeElleVia()

            // Loading starts on the main thread only after both settings updates and
            // observeElleVia have finished.
            withContext(Dispatchers.Main) {
                StartLoadCoroutine(this@DiaryDetailPresenter)()
            }
        }
    }

    // Removes from the target list every photo whose file name matches one in the result, then
    // consumes the pending type.
    override fun replacePhotos(diaryPhotos: List<DiaryPhoto>) {

        pendingItemType?.let { itemType ->
            getPhotoList(itemType).removeAll { containsPhoto(diaryPhotos, it) }
            onItemTypeChanged(itemType)
        }
    }

    // Opens a stored photo. Note photos open in a viewer over a copy of the note list, and food
    // photos open in photo mode. Only editable diaries allow deletion, and only they set the
    // pending type for it.
    override fun updatePhoto(diaryItemType: Int, diaryPhoto: DiaryPhoto) {

        if (8 == diaryItemType) {
            val photoList = ArrayList(getPhotoList(diaryItemType))

            val deleteMode = when (this.isSaved()) {
                true -> {
                    pendingItemType = diaryItemType;
                    PhotoPreviewDialog.DeleteMode.CAN_DELETE
                }

                else -> PhotoPreviewDialog.DeleteMode.ONLY_VIEW

            }
            detailView.showPhotoViewer(diaryPhoto, photoList, deleteMode)
        } else {
            val mode = when (this.isSaved()) {
                true -> {
                    pendingItemType = diaryItemType;
                    AccessLevel.DELETE
                }

                else -> AccessLevel.ONLY_VIEW
            }

            detailView.showPhotoMode(diaryPhoto, false, mode)

        }

    }
    // Saves a new weight unit to settings and applies it to the item. The entered weight is reset
    // to missing, because updateBodyMetric receives -1.
    override fun setUnitValue(unit: Int) {
        if (weightUnit == unit) {
            return
        }

        //update weightUnit
        val user = settingsRepository

        val editSettings = user.getLocalSettings()
        editSettings.weightUnit = unit
        user.updateSettings(editSettings)

        weightUnit = unit
        updateWeightUnit(unit)
        updateBodyMetric(-1f, "body_weight")

        refreshDiaryItems()
    }

    // Cancels the running jobs of the shared scope but keeps the scope usable for later launches.
    override fun showDiaryProgress() {
        scope.coroutineContext.cancelChildren()
    }

    // Only the fasting tooltip on the time item is dismissed.
    override fun hideDiaryProgress() {
        val timeItem = findDiaryItem(0) as? DiaryTimeItem
        timeItem?.dismissFastingTooltip()
    }

    // Chooses the medication editor. A diary with medication, or a user with stored preferred
    // medicines, goes to hideEntryList. Otherwise, the user's diabetes medication type is recorded
    // and used to choose setup, edit or hideEntryList.
    override fun onEditMedicationClicked() {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            when {
                diary.hasMedication() -> {
                    detailView.hideEntryList()
                }

                // Without a stored medication preference, ask for the medication type first.
                !medicineRepository.hasPreferenceMedicine() -> {
                    val user = h2AccountManager.getUser()
                    val diabetesMedicationType = user?.diabetesMedicationType ?: DiabetesMedicationType.NONE

                    editDiaryInfoData.diabetesMedicationType = diabetesMedicationType

                    when (diabetesMedicationType) {
                        DiabetesMedicationType.INSULIN_ONLY,
                        DiabetesMedicationType.INSULIN_AND_ORAL -> {
                            detailView.onMedicationSetupClick(diabetesMedicationType)
                        }

                        DiabetesMedicationType.ORAL_ONLY -> {
                            detailView.onMedicationEditClick(diabetesMedicationType)
                        }

                        else -> {
                            detailView.hideEntryList()
                        }
                    }
                }

                else -> {
                    detailView.hideEntryList()
                }
            }
        }
    }

    // Appends the result to the target photo list without removing anything, then consumes the
    // pending type.
    override fun showPhotoList(diaryPhotos: List<DiaryPhoto>) {
        pendingItemType?.let { itemType ->
            getPhotoList(itemType).addAll(diaryPhotos)
            onItemTypeChanged(itemType)

        }
    }

    // Stores the carbohydrate as given, with no clamping, and updates the entry button state.
    override fun showCarbohydrate(carbohydrate: Float) {
        diary.carbs = carbohydrate
        detailView.setEntryEnabled(!diary.isEmpty())
    }

    // Sets a new recorded date unless it lies past the time from getEndOfDayTimestamp.
    override fun showDate(date: Date) {

        var date = date

        val utils = DateUtils2()
        // The picked date is adjusted with the diary's tz offset before the comparison and before
        // it is stored.
        date = utils.adjustForOffset(false, date, diary.tzoffset)

        // If the user has selected a future date, show the entry prediction instead
        if (date.time > getEndOfDayTimestamp()) {
            detailView.showEntryPrediction()
            return
        }

        // Only update routine time when user do not manual change period.
        if (!editDiaryInfoData.isUserManualChangedPeriod) {
            // The period is recalculated from the routine only when the user has not chosen one by
            // hand. Both branches update recordedAt and the bolus calculator row.
            setRecordedAt(date)
            val routine = settingsRepository.getLocalSettings().routine

            setPeriodType(resolvePeriodType(routine, date))
            updateBolusCalculatorItemForRecordedAt(date)
            refreshDiaryItems()
        } else {
            setRecordedAt(date)
            updateBolusCalculatorItemForRecordedAt(date)
            refreshDiaryItems()
        }
    }

    // When the touch limit check returns false, the entry is refreshed.
    override fun onBolusCalculatorClicked() {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {

            if (checkBolusCalculatorTouchLimitUseCase()) {
                detailView.isEditing()

            } else {
                detailView.refreshEntry()
            }
        }
    }

    // Delegates to DeleteFoodCoroutine on IO.
    override fun showFoodDetail(food: BaseFood) {
        CoroutineScope(Dispatchers.IO).launch {
            DeleteFoodCoroutine(food, this@DiaryDetailPresenter)()
        }
    }

    // Applies a premium change on IO. The diet item is updated before the exercise item is
    // rebuilt, and each refreshes the view on the main thread.
    override fun onPremiumStateChanged() {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            updateDietItemPremiumState()
            fetchExerciseList()
        }
    }

    // The type is added and every item rebuilt on IO before ItemButtonClickTask runs on the main
    // thread.
    override fun onItemButtonClicked(itemType: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            addSelectedDiaryItem(itemType)
            withContext(Dispatchers.Main) {
                ItemButtonClickTask(this@DiaryDetailPresenter).run()
            }
        }
    }

    // A positive duration selects the exercise and a duration of zero or below deselects it. The
    // exercise is also stored as recent, with its new duration.
    override fun onExerciseDurationChanged(exercise: Exercise) {
        notifyExerciseDataChanged(exercise, exercise.duration > 0)
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            exerciseRepository.addRecentExercise(exercise)
        }

    }

    // Deletes photo files that are not part of the origin diary. For a new diary, every food and
    // note photo file is deleted.
    override fun release() {
        // delete not saved photos

        editDiaryInfoData.originDiary?.also { originDiary ->
            diary.foodPhotoList
                .filterNot { originDiary.foodPhotoList.contains(it) }
                .forEach { FileUtils.deleteDiaryPhoto(it) }
            diary.notePhotoList
                .filterNot { originDiary.notePhotoList.contains(it) }
                .forEach { FileUtils.deleteDiaryPhoto(it) }
        } ?: run {
            diary.foodPhotoList.forEach { FileUtils.deleteDiaryPhoto(it) }
            diary.notePhotoList.forEach { FileUtils.deleteDiaryPhoto(it) }
        }
    }

    // Cancels the shared scope; later launches on it do not run.
    override fun onDestroy() {
        scope.cancel()
    }

    // Keeps the working diary as editDiary and copies the current selection. After a restart,
    // initDiaryFromSettings and setSelectedDiaryItem pick both up first.
    override fun onSaveInstanceState() {
        editDiaryInfoData.editDiary = diary

        editDiaryInfoData.selectedItemTypeList.clear()
        editDiaryInfoData.selectedItemTypeList.addAll(selectedItemTypes)
    }
}
