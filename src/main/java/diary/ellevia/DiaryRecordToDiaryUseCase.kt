/*
 * Converts stored diary records into Diary models, one per record and in the same order. Plain
 * fields are copied, timestamps are parsed with parseInstantOffset, and state, meal type and batch
 * state are looked up by enum name. Medicine, food and exercise lists are resolved through the
 * injected repositories and data sources. Feelings, sync types and photos go through
 * DiaryConverter, and the extra JSON goes through a lazily built Gson. Every collaborator is
 * called once per record, so the work grows with the size of Params.diaryRecords.
 */
package diary.ellevia

import app.common2.UseCase
import app.datetime.parseInstantOffset
import app.exercise.repository.ExerciseRepository
import app.files3.GsonFactory
import app.profile2.MedicineRepository
import com.google.gson.Gson
import com.h2.diary.data.annotation.DiaryBatchStateType
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryData
import com.h2.diary.data.record.DiaryRecord
import com.h2.food.model.repository.DalvoTorRepository
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.h2.food.model.repository.source.FoodLocalDataSource
import diary.convert.DiaryConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * dispatcher defaults to Dispatchers.IO and is passed to the UseCase base. The five sources are
 * used only inside execute.
 */
class DiaryRecordToDiaryUseCase(
    private val defaultFoodLocalSource: DefaultFoodLocalDataSource,
    private val foodLocalSource: FoodLocalDataSource,
    private val medicineRepository: MedicineRepository,
    private val exerciseRepository: ExerciseRepository,
    private val dalvoTorRepository: DalvoTorRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO

) : UseCase<DiaryRecordToDiaryUseCase.Params, List<Diary>>(dispatcher) {

    /**
     * Built on first access, which happens only when a record has a non-null extra, so a batch
     * with no extras never creates a Gson.
     */
    private val gson by lazy { createGson() }

    /**
     * Gson comes from GsonFactory, so extra is parsed with the same configuration that factory
     * provides.
     */
    private fun createGson(): Gson = GsonFactory().buildGson()

    /**
     * An empty diaryRecords list gives an empty result without touching any collaborator. Enum
     * valueOf throws IllegalArgumentException for a name with no matching constant, so one bad
     * state, mealType or batchState string fails the whole call instead of skipping that record.
     */
    override suspend fun execute(params: Params): List<Diary> =
        params.diaryRecords.map { diaryRecord ->
            val diaryId = diaryRecord.diaryId.toLong()
            // diaryId is computed once above because both the Diary and the dalvoTor report lookup
            // need it. The lookup also takes the record's own id, so the report is keyed on two
            // ids. Each list is copied with toMutableList so the Diary holds new mutable lists.
            // notePhotoList and foodPhotoList both come from the same diaryPhotoRecords, which
            // DiaryConverter splits into two lists. batchRetryTime and extra stay null when the
            // record's values are null.
            Diary(
                diaryId = diaryId,
                batchUUID = diaryRecord.batchUUID,
                batchPosition = diaryRecord.batchPosition,
                recordedAt = diaryRecord.recordedAt,
                updatedAt = diaryRecord.updatedAt.parseInstantOffset(),
                syncTime = diaryRecord.syncTime.parseInstantOffset(),
                createdAt = diaryRecord.createdAt.parseInstantOffset(),
                tzoffset = diaryRecord.tzoffset.toLong(),
                state = DiaryStateType.valueOf(diaryRecord.state),
                mealType = DiaryMealType.valueOf(diaryRecord.mealType),
                glucose = diaryRecord.glucose,
                systolic = diaryRecord.systolic,
                diastolic = diaryRecord.diastolic,
                pulse = diaryRecord.pulse,
                hasAfib = diaryRecord.afib,
                hasIhb = diaryRecord.ihb,
                weight = diaryRecord.weight,
                bodyFat = diaryRecord.bodyFat,
                latestWeight = diaryRecord.latestWeight,
                abdominalCircumference = diaryRecord.abdominalCircumference,
                height = diaryRecord.height,
                //insulinVO
                insulinList = medicineRepository.toInsulinList(diaryRecord.diaryInsulinList)
                    .toMutableList(),
                //oralMedicineVO
                oralMedicineList =
                medicineRepository.toOralMedicineList(diaryRecord.diaryOralMedicineList)
                    .toMutableList(),
                customMedicineList = medicineRepository
                    .toCustomMedicineList(diaryRecord.diaryCustomMedicineList)
                    .toMutableList(),
                //defaultFoodVO
                defaultFoodList = defaultFoodLocalSource
                    .toDefaultFoodList(diaryRecord.diaryDefaultFoodList)
                    .toMutableList(),
                customFoodList = foodLocalSource.toCustomFoodList(diaryRecord.diaryCustomFoodList)
                    .toMutableList(),
                //defaultExerciseVO
                defaultExerciseList = exerciseRepository
                    .toDefaultExerciseList(diaryRecord.diaryDefaultExerciseList)
                    .toMutableList(),
                customExerciseList = exerciseRepository
                    .toCustomExerciseList(diaryRecord.diaryCustomExerciseList)
                    .toMutableList(),
                carbs = diaryRecord.carbs,
                detail = diaryRecord.detail,
                feelingList = DiaryConverter.parseFeelings(diaryRecord.feelings).toMutableList(),
                syncedList = DiaryConverter.parseSyncedTypes(diaryRecord.synced).toMutableList(),
                isHealthKit = diaryRecord.isHealthKit,
                notePhotoList = DiaryConverter.toNormalPhotos(diaryRecord.diaryPhotoRecords)
                    .toMutableList(),
                foodPhotoList = DiaryConverter.toFoodPhotos(diaryRecord.diaryPhotoRecords)
                    .toMutableList(),
                recordId = diaryRecord.id.toLong(),
                mountingIdChangedInfoRecordId = diaryRecord.mountingIdChangedInfoRecordId,
                batchState = DiaryBatchStateType.valueOf(diaryRecord.batchState),
                batchRetryTime = diaryRecord.batchRetryTime?.parseInstantOffset(),
                extra = diaryRecord.extra?.let { extra -> gson.fromJson(extra, DiaryData.Extra::class.java) },
                isFriendDiary = params.isViewOnly,
                dalvoTorReport = dalvoTorRepository.getAnalysisReport(diaryId, diaryRecord.id.toLong())
            )
        }

    /**
     * isViewOnly defaults to false and is copied into every produced Diary as isFriendDiary, so
     * all diaries from one call are marked alike.
     */
    data class Params(
        val diaryRecords: List<DiaryRecord>,
        val isViewOnly: Boolean = false
    )
}
