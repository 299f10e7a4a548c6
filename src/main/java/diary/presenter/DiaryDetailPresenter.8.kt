package diary.presenter

import app.settings3.SettingsRepository
import app.exercise.repository.ExerciseRepository
import app.profile2.MedicineRepository
import diary.ellevia.GetElleViaPredictionStateUseCase
import sellatia.DiaryEntryView
import sellatia.DiaryView
import store.SettingsStore
import com.h2.diary.data.annotation.DiaryValueType
import com.h2.diary.data.item.BolusCalculatorItem
import com.h2.diary.data.item.DiaryBasePhotoItem
import com.h2.diary.data.item.DiaryDietItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryMedicationItem
import com.h2.diary.data.item.DiaryWeightItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.exercise.model.data.Exercise
import com.h2.models.diary.DiaryPhoto
import com.h2.models.diary.annotations.DiaryItemType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Calendar
import java.util.Date

class DiaryDetailPresenter(
    private val editDiaryInfo: EditDiaryInfoData,
    private val view: DiaryEntryView,
    private val coroutineContextProvider: SettingsRepository,
    private val diaryRepository: DiaryRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val healthStore: MedicineRepository,
    private val exerciseRepository: ExerciseRepository,
    private val settingsStore: SettingsStore,
    private val getElleViaPredictionStateUseCase: GetElleViaPredictionStateUseCase,
    private val diaryLock: Mutex,
    private var diary: Diary,
    private var selectedItemTypes: List<Int>,
    private var diaryItems: MutableList<DiaryItem>,
    private val scope: CoroutineScope
) : DiaryView {

    private var hasPendingChange = false

    /**
     * Photos are matched by filename only.
     */
    private fun containsPhoto(photos: List<DiaryPhoto>, targetPhoto: DiaryPhoto): Boolean =
        photos.any { it.filename == targetPhoto.filename }

    private fun handleDiaryEntryFlow() {
        // Only the first matching branch runs, so the saved-diary steps are skipped whenever a
        // flow check matches.
        when {
            editDiaryInfo.diaryEntryFlow.shouldHideEntryMenu() -> view.hideEntryMenu()
            editDiaryInfo.diaryEntryFlow.shouldShowEntryDetail() -> {
                view.showEntryDetail()
                editDiaryInfo.resetDairyEntryFlow()
            }

            isSaved() -> {
                removeDietItem()
                checkAndShowBolusCalculatorHint()
            }
        }
    }

    private fun refreshSellaTia() {
        refreshDiaryItems()
        // Saved diaries hide the prediction, and unsaved ones hide the entry options.
        if (isSaved())
            view.hidePrediction()
        else view.hideEntryOptions()
        handleDiaryEntryFlow()
    }

    private suspend fun observeElleVia() {
        // A null flow from the use case means no prediction is observed.
        val predictionFlow =
            getElleViaPredictionStateUseCase.invoke(diary, editDiaryInfo.originDiary)
                ?: return
        predictionFlow.collect { result ->
            (getDiaryItem(6) as? DiaryDietItem)?.also {
                it.elleViaPredictionState = result
                // The item refresh is switched to the Main dispatcher whatever context the flow
                // emits on.
                withContext(Dispatchers.Main) {
                    refreshDiaryItems()
                }
            }
        }
    }

    private fun updateWeightUnit(weightUnit: Int) {
        (findDiaryItem(3) as? DiaryWeightItem)?.setWeightUnit(weightUnit)
    }

    // Current time shifted by the diary's time zone offset, with seconds set to 59
    private fun getEndOfDayTimestamp(): Long {
        val calendar = Calendar.getInstance()
        // rawOffset is in milliseconds, so dividing by 60 and then 1000 gives minutes; for
        // example, UTC+9 gives 32,400,000 ms, which is 540 minutes.
        val timeZoneOffsetMinutes = calendar.timeZone.rawOffset.div(60).div(1000).toLong()
        // diary.tzoffset is added as minutes, and the sum is converted to milliseconds; for
        // example, 60 + 540 = 600 minutes, which is 36,000,000 ms.
        val offsetMillis = diary.tzoffset.plus(timeZoneOffsetMinutes).times(60).times(1000)
        calendar.apply {
            timeInMillis = time.time + offsetMillis
            // The daylight saving amount is added only when the already shifted time falls inside
            // daylight time.
            if (timeZone.inDaylightTime(time)) {
                add(Calendar.MILLISECOND, timeZone.dstSavings)
            }
            set(Calendar.SECOND, 59)
        }
        return calendar.time.time
    }

    private fun updateBodyMetric(
        measurement: Float,
        @DiaryValueType.Type metricType: String
    ) {
        val weightItem = findDiaryItem(3) as? DiaryWeightItem
        // Metric types other than these two are ignored.
        when (metricType) {
            "body_weight" -> {
                // Weight is normalized before it is stored in both the item and the diary, while
                // body fat is stored as given.
                val normalizedWeight = normalizeWeight(measurement)
                weightItem?.setWeight(normalizedWeight)
                this.diary.setWeight(normalizedWeight)
            }

            "body_fat" -> {
                weightItem?.setBodyFat(measurement)
                this.diary.setBodyFat(measurement)
            }
        }
    }

    private suspend fun getDefaultExercises(): List<Exercise.Default> {
        return listOf(
            exerciseRepository.getDefaultExercise(4),
            exerciseRepository.getDefaultExercise(6)
        )
    }

    private fun findDiaryItem(diaryItemType: Int): DiaryItem? {
        synchronized(diaryLock) {
            return diaryItems.find { it.type == diaryItemType }
        }
    }

    private fun updateBolusCalculatorItemForRecordedAt(recordedAt: Date) {
        // The bolus calculator applies only to saved diaries that are not a friend's.
        val shouldShowBolusCalculator = isSaved() && !isFriendDiary()
        if (!shouldShowBolusCalculator) return

        scope.launch {
            val medicationItem =
                getDiaryItem(5) as? DiaryMedicationItem
                    ?: return@launch
            val shouldShow = checkBolusCalculatorAvailableUseCase.isAvailable(recordedAt)
            val medicationItemList = medicationItem.itemList
            // A null item list counts as having no bolus calculator.
            val available = if (medicationItemList == null) {
                false
            } else {
                medicationItemList.any { it is BolusCalculatorItem }
            }
            // Nothing changes when the shown state already matches availability.
            if (shouldShow == available) return@launch
            if (!shouldShow) {
                medicationItem.itemList = medicationItem.itemList?.filter { it !is BolusCalculatorItem }
                refreshDiaryItems()
                return@launch
            }
            // The bolus calculator item is inserted first, ahead of the existing medication
            // entries.
            medicationItem.itemList = buildList {
                add(
                    BolusCalculatorItem(
                        checkBolusCalculatorTouchLimitUseCase.isTouchLimitReached()
                    )
                )
                medicationItem.itemList?.let { addAll(it) }
            }
            refreshDiaryItems()
        }
    }

    private fun getPhotoList(diaryItemType: Int): List<DiaryPhoto> =
        if (8 == diaryItemType) {
            diary.notePhotoList
        } else {
            diary.foodPhotoList
        }

    private fun updatePhoto(diaryItemType: Int) {
        val photoItem = findDiaryItem(diaryItemType) as? DiaryBasePhotoItem

        if (photoItem != null) {
            // The photo list is replaced rather than merged, and nothing is refreshed when the
            // item is missing.
            photoItem.getPhotoItemList().clear()
            photoItem.getPhotoItemList().addAll(createPhotoItems(diaryItemType))
            refreshDiaryItems()
        }
    }

    private fun getButtonItemTypes(): List<Int> {
        return DiaryItemType.getItemButtonList(settingsStore.getItemButtonConfig())
    }

    private suspend fun updateDiaryItemList() {
        diaryLock.withLock {
            diaryItems.clear()
            selectedItemTypes.forEach { itemType ->
                diaryItems.add(createDiaryItem(itemType))
            }
            if (isSaved()) {
                toggleOthersItem()
                addButtonItems()
                createDeleteItem()?.also { diaryItems.add(it) }
            }
            // This runs after the list is rebuilt because it looks up the diet item.
            observeElleVia()
        }
    }

    override fun isEditing() = editDiaryInfo.diaryEntryFlow.isEditing()
    /**
     * The entry counts as loading until originDiary is set.
     */
    override fun isLoading() = editDiaryInfo.originDiary == null

    override fun onDiaryBolusCalculatorHintShown() {
        scope.launch(Dispatchers.IO) {
            bolusCalculatorPreferences.setDiaryBolusCalculatorShown(true)
        }
    }
}
