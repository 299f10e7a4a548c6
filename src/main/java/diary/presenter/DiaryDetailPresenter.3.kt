package diary.presenter

import app.datetime.DateUtils2
import app.datetime.toDate
import app.settings3.SettingsRepository
import bolus.usecase.CheckBolusCalculatorAvailableUseCase
import bolus.usecase.CheckBolusCalculatorTouchLimitUseCase
import com.h2.diary.data.item.BolusCalculatorItem
import com.h2.diary.data.item.DiaryAddOthersItem
import com.h2.diary.data.item.DiaryDietItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryItemButtonItem
import com.h2.diary.data.item.DiaryMedicationItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.food.model.repository.DalvoTorRepository
import com.h2.medication.model.data.Medicine
import com.h2.models.unit.annotation.WeightUnitType
import com.h2.models.user.enums.DiabetesType
import com.h2.program.model.repository.source.ProgramLocalDataSource
import diary.contract.DiaryContract
import diary.convert.MealPeriodUtils
import diary.listener.DiaryListenerDispatcher
import diary.nordalia.NordaLiaService
import format.number.NumberFormatter
import app.food.FoodItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import preferences.AccountPreferences
import preferences.BolusCalculatorPreferences
import nutrition.NutritionCalculator
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Date
import user.account.AccountManager
import app.prefs.DiaryPreferences

class DiaryDetailPresenter : DiaryContract.Presenter {
    @WeightUnitType
    private var weightUnit: Int = 0
    private lateinit var scope: CoroutineScope
    private lateinit var view: DiaryContract.View
    private lateinit var editDiaryInfo: EditDiaryInfoData
    private lateinit var selectedItemTypes: MutableList<Int>
    private lateinit var diaryItems: MutableList<DiaryItem>
    private lateinit var diary: Diary
    private lateinit var diaryPreferences: DiaryPreferences
    private lateinit var diaryLock: Mutex
    private lateinit var diaryRepository: DiaryRepository
    private lateinit var diaryLocalRepository: DiaryLocalRepository
    private lateinit var settingsStore: FoodItemModel
    private lateinit var accountPreferences: AccountPreferences
    private lateinit var coroutineContextProvider: SettingsRepository
    private lateinit var bolusCalculatorPreferences: BolusCalculatorPreferences

    private lateinit var accountManager: AccountManager
    private lateinit var analyticsTracker: NutritionCalculator
    private lateinit var diaryEventController: DiaryListenerDispatcher
    private lateinit var dalvoTorRepository: DalvoTorRepository
    private lateinit var bolusDecider: CheckBolusCalculatorTouchLimitUseCase
    private lateinit var checkBolusCalculatorAvailableUseCase: CheckBolusCalculatorAvailableUseCase
    private lateinit var programLocalDataSource: ProgramLocalDataSource
    private var hasPendingChange: Boolean = false
    private var pendingItemType: Int? = null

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
        // The hint check suspends, so it runs in the presenter scope.
        scope.launch {
            val hintChecker = getHintChecker()
            val shouldShow = hintChecker.shouldShowHint()
            if (shouldShow) {
                view.showEntryHint()
            }
        }
    }

    private fun notifyItemChanged(itemType: Int) {
        view.showItemKind(itemType)
    }

    private fun removeDietItem() {
        if (!diaryPreferences.isShowFiberSodiumAnnouncement) {
            return
        }

        val dietItem = findDiaryItem(6) as? DiaryDietItem ?: return
        if (dietItem.itemList.isEmpty()) return
        // The position is taken from the list ordered by DiaryItemOrderComparator.
        val position = diaryItems
            .sortedWith(DiaryItemOrderComparator())
            .indexOfFirst { it.type == 6 }

        if (position < 0) return
        view.selectDietItem(position)
        // The announcement flag is cleared only after a diet item with entries was selected, so it
        // can still appear later otherwise.
        diaryPreferences.isShowFiberSodiumAnnouncement = false
    }

    private fun refreshDiaryItems() {
        view.showEntryItems(diaryItems.sortedWith(DiaryItemTypeUnifiedComparator()))
        // Entry stays disabled while the diary holds no data.
        view.setEntryEnabled(!diary.isEmpty())
    }

    // Non-positive values mark a missing measurement
    private suspend fun checkDiaryValue() = diary.let {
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

        // A null height counts as missing and falls back to the account user's height in
        // centimetres.
        if ((it.height ?: 0F) <= 0F) {
            it.height = MealPeriodUtils.getHeightInCentimeters(accountManager.user)
        }

        if (it.weight <= 0F) {
            it.weight = -1F
            // When no weight is entered, the latest known weight is looked up so it can still be
            // shown.
            it.latestWeight = fetchLatestWeight(diary)
        }

        if (it.bodyFat <= 0F) {
            it.bodyFat = -1F
        }

        // This flag is always cleared here.
        if (it.isHealthKit) {
            it.isHealthKit = false
        }
    }

    private fun onItemTypeChanged(itemType: Int) = when (itemType) {
        6 -> {
            resetDalvoTorReport()
            (findDiaryItem(6) as? DiaryDietItem)
                ?.apply {
                    // The diet item is unlinked from its meal analysis after the report is reset
                    // to the original diary's.
                    dalvoTorId = -1L
                }
            refreshItemType(6)
        }

        8 -> {
            refreshItemType(8)
        }

        else -> {
            Unit
        }
    }.also {
        // The pending type is cleared for every branch, including unhandled types.
        this.pendingItemType = null
    }

    private fun toggleOthersItem() {
        val buttonCount = getButtonItemTypes().size
        // The others item is present only while selectedItemTypes holds between 2 and buttonCount
        // entries; with 9 button types that is 2 to 9. It is added at most once and removed
        // otherwise.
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


    /**
     * Keeps the existing medicine and takes only the serving from the new one.
     */
    private fun mergeMedicineServing(medicine: Medicine, existing: Medicine): Medicine =
        existing.copyWith(
            serving = medicine.serving,
        )

    private fun addButtonItems() {
        getButtonItemTypes().forEach {
            // Types already cached or present as diary items get no button, so no duplicates are
            // added.
            if (!containsCachedItemType(it) && !containsDiaryItemType(it)) {
                diaryItems.add(DiaryItemButtonItem(it))
            }
        }
    }

    private suspend fun removeSelectedDiaryItem(type: Int) {
        // The lock is held only while the list is changed and is released before saving.
        diaryLock.withLock {
            selectedItemTypes.remove(type)
        }
        saveDiaryChanges()
    }

    private suspend fun checkShowNordaLia() {
        if (!isLoading()) return
        // The range runs from the Monday of the current week (today if it is Monday) up to now.
        val lastMonday = LocalDate.now()
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            .toDate()
        val lastSunday = Date()
        val diaryList = diaryLocalRepository.getDiaryListByDateRange(lastMonday, lastSunday)

        val setting = coroutineContextProvider.localSettings
        val sodiumUnit = setting.unitSettings.sodium.value

        // The current diary is added to the loaded list, and fiber counts only entries recorded
        // today that contain food.
        val diaryFiber = (diaryList + diary)
            .filter { DateUtils2().isToday(it.recordedAt) && it.hasFood() }
            .let { analyticsTracker.diaryNutritionInfo(it) }
            .totalFiber

        val nordaLiaService = NordaLiaService(accountPreferences)
        nordaLiaService.createNordaLiaInfo(
            diary,
            programLocalDataSource,
            diaryList,
            settingsStore,
            accountManager.user?.disease.orEmpty(),
            accountManager.user?.diabetesType ?: DiabetesType.NA,
            sodiumUnit,
            diaryFiber
        )?.let { nordaLiaService.saveActiveHint(it) }


    }

    private fun syncDiaryViewType() {
        val lastViewType = diaryPreferences.getPageDisplayType()
        if ("table" == lastViewType) {
            val validCount = countDiaryItems(1) +
                    countDiaryItems(2) +
                    countDiaryItems(3)

            // Table view is kept only when exactly one of types 1, 2 and 3 is counted; any other
            // count falls back to list view.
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

    private suspend fun clearAllList() {
        // Both lists are cleared under a single lock acquisition.
        diaryLock.withLock {
            selectedItemTypes.clear()
            diaryItems.clear()
        }
    }

    private fun resetDalvoTorReport() {
        diary.resetDalvoTorReport(editDiaryInfo.originDiary?.dalvoTorReport)
    }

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
                // Carbs reset to 0 rather than the -1 sentinel used by the measurements.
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
                // Clearing the note also makes its photos visible again.
                editDiaryInfo.hideNotePhotos = false
            }

            9 -> diary.feelingList.clear()
            else -> Unit
        }
    }

    private fun normalizeWeight(value: Float): Float = when {
        value <= 0F -> -1F

        // Values entered in pounds are stored in kilograms
        WeightUnitType.toString(weightUnit) == "lb" -> {
            // Converts pounds to kilograms at 0.45359237 kg per lb, rounded half-up to two
            // decimals; 150 lb becomes 68.0388555, stored as 68.04. Non-positive input becomes the
            // -1 sentinel before any conversion.
            NumberFormatter.roundHalfUp(value * 0.45359237, 2).toFloat()
        }

        else -> value
    }
}
