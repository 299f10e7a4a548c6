/*
 * Turns stored diary entities into Diary models, one per entity, kept in input order. For each
 * entity, nullable scalar fields get fixed fallbacks and missing timestamps default to the current
 * time. Encoded lists are first decoded by DiaryConverter, then mapped by the medicine, food and
 * exercise sources given to the constructor. Every Diary gets batch state "synced" and the
 * isOnlyRemote flag from Params; the dispatcher, IO by default, is handed to the UseCase base.
 */
package diary.ellevia

import app.common2.UseCase
import app.datetime.DateUtils2
import app.datetime.parseInstantOffset
import app.exercise.repository.ExerciseRepository
import app.profile2.MedicineRepository
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.entity.DiaryEntity
import com.h2.diary.data.model.Diary
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.h2.food.model.repository.source.FoodLocalDataSource
import diary.convert.DiaryConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Date

/**
 * Holds no state between calls beyond the injected sources, so one instance can convert many
 * batches.
 */
class DiaryEntityToDiaryUseCase(
    private val defaultFoodLocalSource: DefaultFoodLocalDataSource,
    private val foodLocalSource: FoodLocalDataSource,
    private val medicineRepository: MedicineRepository,
    private val exerciseRepository: ExerciseRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<DiaryEntityToDiaryUseCase.Params, List<Diary>>(dispatcher) {

    /**
     * Builds a fresh list on each call; an empty diaryEntities list yields an empty result.
     */
    override suspend fun execute(parameters: Params): List<Diary> {
        val diaryList = mutableListOf<Diary>()
        parameters.diaryEntities.forEach { diaryData ->
            val id = diaryData.diaryId ?: -1
            val batchUUID = diaryData.batchUUID ?: ""
            val batchPosition = diaryData.batchPosition ?: 0
            // Each of the four timestamps is parsed on its own; any null one falls back to a new
            // Date(), so two missing stamps may differ by a few milliseconds.
            val recordedAt =
                diaryData.recordedAt?.let { it.parseInstantOffset() } ?: Date()
            val updatedAt =
                diaryData.updatedAt?.let { it.parseInstantOffset() } ?: Date()
            val syncTime =
                diaryData.syncTime?.let { it.parseInstantOffset() } ?: Date()
            val createdAt =
                diaryData.createdAt?.let { it.parseInstantOffset() } ?: Date()
            // Without a stored offset, the device's current offset from DateUtils2 is used, not
            // the offset at recordedAt.
            val tzOffset = diaryData.tzoffset ?: DateUtils2().minutesBehindUtc(Date())
            // state and mealType are non-null here and are resolved by name, so a stored name with
            // no matching entry is not given a fallback.
            val state = DiaryStateType.valueOf(diaryData.state)
            val mealType = DiaryMealType.valueOf(diaryData.mealType)
            // -1 marks an absent measurement for glucose, blood pressure, pulse, weight, body fat
            // and abdomen; latestWeight and height stay nullable instead.
            val glucose = diaryData.glucose ?: -1f
            val systolic = diaryData.systolic ?: -1f
            val diastolic = diaryData.diastolic ?: -1f
            val pulse = diaryData.pulse ?: -1
            val afib = diaryData.afib ?: false
            val ihb = diaryData.ihb ?: false
            val weight = diaryData.weight ?: -1f
            val bodyFat = diaryData.bodyFat ?: -1f
            val latestWeight = diaryData.latestWeight
            val abdomen = diaryData.abdominalCircumference ?: -1f
            val height = diaryData.height
            // Carbs default to 0 rather than -1, so a missing carb value looks like zero carbs.
            val carb = diaryData.carbs ?: 0f
            val detail = diaryData.detail
            // Copied to mutable lists because Diary takes MutableList fields.
            val feelings = DiaryConverter.toFeelings(diaryData.feelings).toMutableList()
            val synced = DiaryConverter.toSyncedTypes(diaryData.synced).toMutableList()
            val isHealthKitDataExist = diaryData.isHealthKit ?: false
            // Two steps per list: DiaryConverter decodes the stored data, then the repository or
            // data source turns the decoded items into model objects.
            val insulins = medicineRepository.toInsulinList(
                DiaryConverter.toInsulins(
                    diaryData.insulinData
                )
            ).toMutableList()
            val oralMedicines = medicineRepository.toOralMedicineList(
                DiaryConverter.toOralMedicines(
                    diaryData.oralMedicineData
                )
            ).toMutableList()
            val customMedicines = medicineRepository.toCustomMedicineList(
                DiaryConverter.toCustomMedicines(
                    diaryData.customMedicineData
                )
            ).toMutableList()
            val defaultFoods = defaultFoodLocalSource.toDefaultFoodList(
                DiaryConverter.toDefaultFoods(
                    diaryData.foodData
                )
            ).toMutableList()
            val foods = foodLocalSource.toCustomFoodList(
                DiaryConverter.toCustomFoods(
                    diaryData.modernFoodData
                )
            ).toMutableList()
            // Default and custom exercises share one decoder and differ only in the repository
            // mapping applied.
            val exercises = exerciseRepository.toDefaultExerciseList(
                DiaryConverter.toExercises(
                    diaryData.sportData
                )
            ).toMutableList()
            val customExercises = exerciseRepository.toCustomExerciseList(
                DiaryConverter.toExercises(
                    diaryData.customSportData
                )
            ).toMutableList()
            // Photos are tied to the diary id, so an entity without an id gets photos with id -1.
            val notePhotos = DiaryConverter.attachmentsToNotePhotos(
                id,
                diaryData.attachmentData?.note
            ).toMutableList()
            val foodPhotos = DiaryConverter.attachmentsToFoodPhotos(
                id,
                diaryData.attachmentData?.food
            ).toMutableList()
            // The same flag is applied to every diary in the batch.
            val isOnlyRemote = parameters.isOnlyRemote
            // null -> -1, false -> 0, true -> 1
            val isExtended = when (diaryData.isExtended) {
                null -> -1
                false -> 0
                else -> 1
            }

            // The three-way isExtended value goes into resultPreferenceCategory; for example, a
            // null isExtended gives -1 there.
            val diary = Diary(
                diaryId = id,
                batchUUID = batchUUID,
                batchPosition = batchPosition,
                recordedAt = recordedAt,
                updatedAt = updatedAt,
                syncTime = syncTime,
                createdAt = createdAt,
                tzoffset = tzOffset,
                state = state,
                mealType = mealType,
                glucose = glucose,
                systolic = systolic,
                diastolic = diastolic,
                pulse = pulse,
                hasAfib = afib,
                hasIhb = ihb,
                weight = weight,
                bodyFat = bodyFat,
                latestWeight = latestWeight,
                abdominalCircumference = abdomen,
                height = height,
                insulinList = insulins,
                oralMedicineList = oralMedicines,
                customMedicineList = customMedicines,
                defaultFoodList = defaultFoods,
                customFoodList = foods,
                defaultExerciseList = exercises,
                customExerciseList = customExercises,
                carbs = carb,
                detail = detail,
                feelingList = feelings,
                syncedList = synced,
                isHealthKit = isHealthKitDataExist,
                notePhotoList = notePhotos,
                foodPhotoList = foodPhotos,
                batchState = "synced",
                resultPreferenceCategory = isExtended,
                isOnlyRemote = isOnlyRemote
            )
            // Diaries are appended in the order the entities were given.
            diaryList.add(diary)
        }
        return diaryList
    }

    /**
     * diaryEntities is the batch to convert; isOnlyRemote is copied unchanged onto every resulting
     * Diary.
     */
    data class Params(val diaryEntities: List<DiaryEntity>, val isOnlyRemote: Boolean)
}
