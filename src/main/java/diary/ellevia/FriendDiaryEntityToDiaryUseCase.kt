/*
 * Converts friend diary entities into Diary models, one result per entity in the same order. Plain
 * fields are copied with fallbacks for nulls. Serialized medicine, food, exercise and attachment
 * payloads are first decoded by DiaryConverter, then resolved through the medicine, food, exercise
 * and custom-item sources. Every result is marked as a synced friend diary, and the dispatcher is
 * handed to the UseCase base class.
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
import diary.convert.DiaryConverter
import diary.repo.CustomItemRepository
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The custom item repository resolves all three custom kinds (medicines, foods and exercises). The
 * other three sources each resolve only one default kind.
 */
class FriendDiaryEntityToDiaryUseCase(
    private val friendCustomRemoteSource: CustomItemRepository,
    private val defaultFoodLocalSource: DefaultFoodLocalDataSource,
    private val medicineRepository: MedicineRepository,
    private val exerciseRepository: ExerciseRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<FriendDiaryEntityToDiaryUseCase.Params, List<Diary>>(dispatcher) {

    /**
     * Holds the entities to convert; an empty list yields an empty result.
     */
    data class Params(val diaryEntities: List<DiaryEntity>)

    /**
     * Lookups run per entity with no caching, so each entity makes its own calls into the sources.
     * A throw from any call aborts the whole list, because nothing here catches it.
     */
    override suspend fun execute(value: Params): List<Diary> {
        /**
         * Because map keeps order and size, result index i always corresponds to entity i.
         */
        return value.diaryEntities.map { entity ->
            val id = entity.diaryId ?: -1L
            // Missing numeric readings become -1, except carbs and batch position, which become 0.
            // Missing flags become false and missing timestamps become the moment of conversion.
            // For example, a null glucose yields -1f, while a null recordedAt yields the current
            // Date. The id, also -1 when absent, is passed to both photo conversions.
            // customSportData is decoded with the same toExercises as sportData before the custom
            // conversion.
            Diary(
                diaryId = id,
                batchUUID = entity.batchUUID ?: "",
                batchPosition = entity.batchPosition ?: 0,
                recordedAt = entity.recordedAt?.parseInstantOffset() ?: Date(),
                updatedAt = entity.updatedAt?.parseInstantOffset() ?: Date(),
                syncTime = entity.syncTime?.parseInstantOffset() ?: Date(),
                createdAt = entity.createdAt?.parseInstantOffset() ?: Date(),
                tzoffset = entity.tzoffset ?: DateUtils2().minutesBehindUtc(Date()),
                state = DiaryStateType.valueOf(entity.state),
                mealType = DiaryMealType.valueOf(entity.mealType),
                glucose = entity.glucose ?: -1f,
                systolic = entity.systolic ?: -1f,
                diastolic = entity.diastolic ?: -1f,
                pulse = entity.pulse ?: -1,
                hasAfib = entity.afib ?: false,
                hasIhb = entity.ihb ?: false,
                weight = entity.weight ?: -1f,
                bodyFat = entity.bodyFat ?: -1f,
                latestWeight = entity.latestWeight,
                abdominalCircumference = entity.abdominalCircumference ?: -1f,
                height = entity.height,
                carbs = entity.carbs ?: 0f,
                detail = entity.detail,
                feelingList = DiaryConverter.toFeelings(entity.feelings).toMutableList(),
                syncedList = DiaryConverter.toSyncedTypes(entity.synced).toMutableList(),
                isHealthKit = entity.isHealthKit ?: false,

                insulinList = medicineRepository.toInsulinList(DiaryConverter.toInsulins(entity.insulinData)).toMutableList(),
                oralMedicineList = medicineRepository.toOralMedicineList(
                    DiaryConverter.toOralMedicines(
                        entity.oralMedicineData
                    )
                ).toMutableList(),
                customMedicineList = friendCustomRemoteSource.convertCustomMedicines(
                    DiaryConverter.toCustomMedicines(
                        entity.customMedicineData
                    )
                ).toMutableList(),

                defaultFoodList = defaultFoodLocalSource.toDefaultFoodList(DiaryConverter.toDefaultFoods(entity.foodData)).toMutableList(),
                customFoodList = friendCustomRemoteSource.convertCustomFoods(
                    DiaryConverter.toCustomFoods(
                        entity.modernFoodData
                    )
                ).toMutableList(),

                defaultExerciseList = exerciseRepository.toDefaultExerciseList(DiaryConverter.toExercises(entity.sportData)).toMutableList(),
                customExerciseList = friendCustomRemoteSource.convertCustomExercises(
                    DiaryConverter.toExercises(
                        entity.customSportData
                    )
                ).toMutableList(),

                notePhotoList = DiaryConverter.attachmentsToNotePhotos(id, entity.attachmentData?.note).toMutableList(),
                foodPhotoList = DiaryConverter.attachmentsToFoodPhotos(id, entity.attachmentData?.food).toMutableList(),
                batchState = "synced",
                isFriendDiary = true,
                // -1 when unknown, 0 when not extended, 1 when extended
                resultPreferenceCategory = when (entity.isExtended) {
                    // A null flag is kept apart from false instead of being folded into 0.
                    null -> -1
                    false -> 0
                    true -> 1
                }

            )
        }

    }
}
