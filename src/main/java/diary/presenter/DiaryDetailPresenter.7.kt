package diary.presenter

import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.annotation.DiaryPressureValidateType
import com.h2.diary.data.annotation.DiaryValueType
import com.h2.diary.data.item.BolusCalculatorItem
import com.h2.diary.data.item.CarbohydrateItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryMedicationItem
import com.h2.diary.data.item.DiaryMedicationListItem
import com.h2.diary.data.item.DiaryPressureItem
import com.h2.diary.data.item.DiaryTimeItem
import com.h2.diary.data.item.EditCurrentMedicationItem
import com.h2.diary.data.item.MedicationItem
import com.h2.diary.data.item.MedicationTitleItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.MedicineType
import app.food.FoodItemModel
import app.profile2.MedicineRepository
import app.settings2.UserSettings
import app.settings3.SettingsRepository
import bolus.usecase.CheckBolusCalculatorAvailableUseCase
import bolus.usecase.CheckBolusCalculatorTouchLimitUseCase
import diary.convert.MealPeriodUtils
import diary.listener.DiaryListenerDispatcher
import diary.ellevia.UpdateElleViaPredictionUseCase
import sellatia.DiaryEntryView
import sellatia.DiaryView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.prefs.DiaryPreferences
import java.util.Date

class DiaryDetailPresenter(
    private val editDiaryInfo: EditDiaryInfoData,
    private val view: DiaryEntryView,
    private val healthStore: MedicineRepository,
    private val diaryRepository: DiaryRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val coroutineContextProvider: SettingsRepository,
    private val foodLocalDataSource: FoodLocalDataSource,
    private val settingsStore: FoodItemModel,
    private val diaryPreferences: DiaryPreferences,
    private val diaryEventController: DiaryListenerDispatcher,
    private val preferences: UpdateElleViaPredictionUseCase,
    private val bolusDecider: CheckBolusCalculatorTouchLimitUseCase,
    private val checkBolusCalculatorAvailableUseCase: CheckBolusCalculatorAvailableUseCase,
) : DiaryView {

    private var isInitialized = false
    private val mutex = Mutex()
    /**
     * Must be assigned before any method that reads the diary. Earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var diary: Diary
    private var selectedItemTypes: MutableList<Int> = mutableListOf()
    private var diaryItems: List<DiaryItem> = emptyList()

    /**
     * The diary is marked deleted before listeners are notified, so onDiarySelected receives it in
     * its deleted state.
     */
    private fun deleteDiary(diary: Diary) {
        diary.markAsDeleted()
        diaryEventController.onDiarySelected(diary = diary)
        diaryEventController.onFilterChanged(needRefresh = false)
        view.showEntryMenu()
        // Listeners are reset only when this screen was opened to return to the diary list.
        // showEntryList runs in either case.
        if (editDiaryInfo.isSwitchBackToDiaryList) {
            diaryEventController.onReset()
        }
        view.showEntryList()
    }

    /**
     * Build the carbohydrate, insulin and oral medicine items of the diary.
     */
    private fun buildMedicationList(): List<DiaryMedicationListItem> {
        val list = mutableListOf<DiaryMedicationListItem>()

        // Carbohydrate
        if (diary.carbs > 0) {
            // Zero or negative carbs produce no row in this read-only list.
            CarbohydrateItem(carbs = diary.carbs, isDiabetic = false)
                .also { list.add(it) }
        }

        // Insulin
        if (diary.insulinList.isNotEmpty()) {
            list.add(
                MedicationTitleItem(type = MedicineType.INSULIN)
            )
            // Entries are sorted by medicine name, so "Apidra" is listed before "Lantus"
            // regardless of their recorded order.
            diary.insulinList.map {
                MedicationItem(
                    medicine = it,
                    isDiabetic = false,
                    isUse = false
                )
            }.sortedBy { it.medicine.name }.also {
                list.addAll(it)
            }
        }

        // Oral
        if (diary.oralMedicineList.isNotEmpty()) {
            list.add(
                MedicationTitleItem(type = MedicineType.ORAL)
            )
            // Oral medicines are also sorted by name within their own section.
            diary.oralMedicineList.map {
                MedicationItem(
                    medicine = it,
                    isDiabetic = false,
                    isUse = false
                )
            }.sortedBy { it.medicine.name }.also {
                list.addAll(it)
            }
        }

        // The order is carbohydrate, insulin, then oral. The list is empty when none of these are
        // recorded.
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

    @DiaryPeriodType.Type
    private fun resolvePeriodType(
        routine: UserSettings.Routine?,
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
                        // Pulse is stored as an integer and truncated, so 72.9 becomes 72.
                        diaryItem?.pulse = value.toInt()
                        diary.pulse = value.toInt()
                    }
                }
            }
    }

    private suspend fun createSelfDiaryMedicationItem(): DiaryMedicationItem {
        return DiaryMedicationItem(
            isEditableList = false,
        ).also { mi ->
            val list = mutableListOf<DiaryMedicationListItem>()
            // Custom medicines follow the built list, and only the checked ones appear in this
            // read-only view.
            list.addAll(buildMedicationList())

            // Custom
            createMedicationItem(medicineType = MedicineType.CUSTOM)
                .filter { it.isChecked }
                .also { local ->
                    if (local.isNotEmpty()) {
                        MedicationTitleItem(type = MedicineType.CUSTOM).also { list.add(it) }
                        list.addAll(local)
                    }
                }
            mi.itemList = list
            // itemList is assigned before this point, so the main-thread refresh of item type 5
            // sees the finished list.
            withContext(Dispatchers.Main) {
                // 5: medication item
                refreshItemType(5)
            }
        }
    }

    private suspend fun setSelectedDiaryItem() {
        // The mutex guards selectedItemTypes. addAll appends, so a second call adds the same types
        // again rather than replacing them.
        mutex.withLock {
            selectedItemTypes.addAll(editDiaryInfo.selectedItemTypeList)
        }
    }

    private suspend fun createSelfEditableDiaryMedicationItem(): DiaryMedicationItem {
        return DiaryMedicationItem(
            isEditableList = true,
        ).also { dmi ->

            val insulins = createMedicationItem(medicineType = MedicineType.INSULIN)
            val oralMedicine = createMedicationItem(medicineType = MedicineType.ORAL)
            val customs = createMedicationItem(medicineType = MedicineType.CUSTOM)

            // Don't need to check isInsulinType() when the insulin list aren't empty.
            var containsInsulin = insulins.isNotEmpty()
            // Insulin can also be recorded as a custom medicine, so an empty insulin list falls
            // back to checking the custom items for an insulin-type category.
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
                // Whether the bolus calculator is offered depends on the entry's recorded date.
                // When present, it is always the first row.
                if (checkBolusCalculatorAvailableUseCase.isAvailable(date = diary.recordedAt)) {
                    BolusCalculatorItem(isMaxLimit = bolusDecider.isTouchLimitReached())
                        .also { list.add(it) }
                }
            }

            // Carbohydrate
            run {
                // The carbohydrate row also appears at zero carbs whenever insulin is present,
                // since carbs are then still relevant to the entry.
                if (diary.carbs > 0 || containsInsulin) {
                    CarbohydrateItem(
                        carbs = diary.carbs,
                        isDiabetic = true
                    ).also { list.add(it) }
                }
            }

            // Insulin
            run {
                if (insulins.isNotEmpty()) {
                    MedicationTitleItem(type = MedicineType.INSULIN).also { list.add(it) }
                    list.addAll(insulins)
                }
            }

            // Oral
            run {
                if (oralMedicine.isNotEmpty()) {
                    MedicationTitleItem(type = MedicineType.ORAL).also { list.add(it) }
                    list.addAll(oralMedicine)
                }
            }

            // Custom
            run {
                if (customs.isNotEmpty()) {
                    MedicationTitleItem(type = MedicineType.CUSTOM).also { list.add(it) }
                    list.addAll(customs)
                }
            }

            // Edit Current Medication Item
            run {
                // The edit entry is appended unconditionally, so it is always the last row, even
                // when no medication exists.
                EditCurrentMedicationItem().also { list.add(it) }
            }

            dmi.itemList = list
            // itemList is assigned before this point, so the main-thread refresh of item type 5
            // sees the finished list.
            withContext(Dispatchers.Main) {
                // 5: medication item
                refreshItemType(5)
            }
        }
    }

    private fun setPeriodType(@DiaryPeriodType.Type periodType: String) {
        diary.apply {
            // state and mealType are both derived from the same periodType, which keeps them
            // consistent with each other.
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
                    // The fasting tooltip flag is reapplied whenever the time item changes.
                    item.setIsShowFastingTooltip(editDiaryInfo.isFastingBloodGlucoseEntry)
                }
        }
    }

    private fun setRecordedAt(recordedAt: Date) {
        // recordedAt is set first, so the time item's date is generated from the updated diary.
        diary.recordedAt = recordedAt
        // 0: time item
        findDiaryItem(diaryItemType = 0)
            .let { (it as? DiaryTimeItem) }
            ?.let { item ->
                item.dateWithUTCTimeZone = diary.generateRecordedDateWithTzOffset()
                // The fasting tooltip flag is reapplied whenever the time item changes.
                item.setIsShowFastingTooltip(editDiaryInfo.isFastingBloodGlucoseEntry)
            }
    }
}
