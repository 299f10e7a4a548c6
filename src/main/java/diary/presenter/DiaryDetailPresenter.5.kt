package diary.presenter

import user.account.AccountManager
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.item.DiaryAbdominalCircumferenceItem
import com.h2.diary.data.item.DiaryAddPhotoItem
import com.h2.diary.data.item.DiaryExerciseItem
import com.h2.diary.data.item.DiaryGlucoseItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryNoteItem
import com.h2.diary.data.item.DiaryPhotoItem
import com.h2.diary.data.item.DiaryPhotoListItem
import com.h2.diary.data.item.DiaryPressureItem
import com.h2.diary.data.item.DiaryTimeItem
import com.h2.diary.data.item.DiaryWeightItem
import com.h2.diary.data.item.ExerciseItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.data.withDuration
import sellatia.DiaryView
import app.food.FoodItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.profile2.MedicineRepository
import settings.SettingsRepository
import units.toMmolPerLiter

class DiaryDetailPresenter(
    private val editDiaryInfo: EditDiaryInfoData,
    private val managerProvider: SettingsRepository,
    private val dispatcher: DiaryRepository,
    private val diaryRepository: DiaryLocalRepository,
    private val settingsRepository: MedicineRepository,
    private val coroutineScope: FoodItemModel,
    private val userProvider: AccountManager
) : DiaryView {

    /**
     * Must be assigned before createDiaryItem or the other item helpers run, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var diary: Diary
    /**
     * Read only when building item type 4, and it must be assigned by then.
     */
    private lateinit var circumferenceUnit: String
    private var glucoseUnit = 0
    private var weightUnit = 0
    private var hasPendingChange = false

    private suspend fun createDiaryItem(
        diaryItemType: Int
    ): DiaryItem {
        // Item types run from 0 to 9, in the order of the branches below. Any other value throws
        // IllegalArgumentException.
        when (diaryItemType) {
            0 -> {
                return DiaryTimeItem(
                    diaryTimeWithTzOffset = diary.generateRecordedDateWithTzOffset(),
                    tzOffset = diary.tzoffset,
                    periodType = DiaryPeriodType.toType(
                        diary.state,
                        diary.mealType
                    ),
                    hasSyncedItem = diary.syncedList.isNotEmpty(),
                    isSaved = isSaved()
                ).apply {
                    setIsShowFastingTooltip(
                        editDiaryInfo.isFastingBloodGlucoseEntry()
                    )
                }
            }

            1 -> {
                val bgValue = diary.glucose.toMmolPerLiter(
                    glucoseUnit
                )
                return DiaryGlucoseItem(
                    bgValue = bgValue,
                    glucoseUnit = glucoseUnit,
                    shouldShowConnectAssistant = !diaryRepository
                        .hasGlucoseDiary(false),
                    hasSyncedItem = DiarySyncedType
                        .hasBloodGlucose(diary.syncedList),
                    isSaved = isSaved()
                )
            }

            2 -> {
                return DiaryPressureItem(
                    sysp = diary.systolic,
                    diap = diary.diastolic,
                    pulse = diary.pulse,
                    hasBloodPressureSynced = DiarySyncedType
                        .hasBloodPressure(diary.syncedList),
                    hasHeartRateSynced = DiarySyncedType.hasHeartRate(diary.syncedList),
                    isSaved = isSaved()
                )
            }

            3 -> {
                return DiaryWeightItem(
                    weight = diary.getWeightBySetting(
                        weightUnit
                    ),
                    bodyFat = diary.bodyFat,
                    weightUnit = weightUnit,
                    shouldShowConnectAssistant = diaryRepository
                        .getLatestDiaryWithWeight() == null,
                    hasWeightSynced = DiarySyncedType
                        .hasBodyWeight(diary.syncedList),
                    hasBodyFatSynced = DiarySyncedType.hasBodyFat(diary.syncedList),
                    isSaved = isSaved()
                )
            }

            4 -> {
                return DiaryAbdominalCircumferenceItem(
                    abdominalCircumference = diary.abdominalCircumference,
                    circumferenceUnit = circumferenceUnit,
                    isSaved = isSaved()
                )
            }

            5 -> {
                // The friend check comes first, so a friend's diary gets the friend medication
                // item even when it is saved. Only the user's own saved diary gets the editable
                // one.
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
                    editDiaryInfo.hideNotePhotos
                )
            }

            9 -> {
                return createDiaryFeelingItem()
            }

            else -> throw IllegalArgumentException("Illegal diary item type when create item!!")
        }
    }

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
        // Cleared first so the list holds only the photo items built below, with no duplicates of
        // anything already in it.
        item.photoItemList.clear()

        item.photoItemList.addAll(
            createPhotoItems(
                8
            )
        )

        // The refresh runs on the main dispatcher because this suspend function may be called from
        // another dispatcher.
        withContext(Dispatchers.Main) {
            refreshItemType(
                8
            )
        }

        return item
    }

    private suspend fun setExerciseItemValue(exercise: Exercise, isSelected: Boolean) {
        val findExerciseItem =
            findDiaryItem(7) as? DiaryExerciseItem
        // Does nothing when no exercise item is present. If the item exists but holds no exercise
        // with this id, only the calories are recomputed.
        findExerciseItem?.let {
            it.itemList?.find { item ->
                item is ExerciseItem && item.exercise.id == exercise.id
            }?.run {
                this as? ExerciseItem
            }?.let { item ->
                item.select = isSelected
                // Takes the duration from the passed exercise and keeps the rest of the stored
                // one.
                item.exercise = item.exercise.withDuration(exercise.duration)
            }
            // Recomputed after every call, so the total follows the selection just applied.
            it.calories = createBurnedCalories()
        }
    }

    /**
     * Gives one photo item per photo, then an add slot on saved diaries. With two photos that is
     * three entries, and with four photos it is four entries with no slot.
     */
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

    private fun setGlucoseUnit(unit: Int) {
        val findGlucoseItem =
            findDiaryItem(
                1
            ) as? DiaryGlucoseItem
        // Only the displayed glucose item changes, and only when one is present.
        findGlucoseItem?.glucoseUnit = unit
    }
}
