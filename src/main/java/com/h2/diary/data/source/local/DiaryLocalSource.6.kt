package com.h2.diary.data.source.local

import com.h2.diary.data.annotation.DiaryBatchExtraCategory
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.DiaryBatchRecord
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import com.h2.models.diary.DiaryPhoto
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.UserMeter
import diary.convert.DiaryConverter
import diary.convert.MealPeriodUtils
import flow.ListMerger
import app.diary.photo.DiaryPhotoDao
import app.settings2.UserSettings
import diary.ellevia.DiaryRecordToDiaryUseCase

class DiaryLocalSource(
    private val diaryPhotoDao: DiaryPhotoDao,
    private val dalvoTorLocalSource: DalvoTorLocalDataSource,
    private val diaryRecordToDiaryUseCase: DiaryRecordToDiaryUseCase,
) : DiaryLocalDataSource {

    companion object

    /**
     * 從 [DiaryRecord] 更新 [Diary] 的內容。
     *
     * 僅在 [record] 的數值有效（大於 0 或非空）時才寫入 [diary]；
     * 已列在 `diary.syncedList` 中的量測類型不會被覆蓋。
     *
     * @param diary 待更新的對象。
     * @param record 來源記錄。
     */
    suspend fun setManualRecordData(diary: Diary, record: DiaryRecord) {
        // 先將 record 轉成一個「暫時的 Diary 實例」
        val nextDiarySnapshot = toDiary(record)

        // [合併優先級]: 僅覆蓋非預設值或非空清單
        if (record.isIdExisted) diary.recordId = record.id.toLong()
        if (record.isMountingIdChangedInfoRecordIdExisted) {
            diary.mountingIdChangedInfoRecordId = record.mountingIdChangedInfoRecordId
        }

        // [實體量測] : 腰圍、體重、身高
        if (record.abdominalCircumference > 0) diary.abdominalCircumference =
            record.abdominalCircumference
        // Zero or negative means not recorded, so the stored weight and height are kept.
        if (record.latestWeight > 0) diary.latestWeight = record.latestWeight
        if (record.height > 0) diary.height = record.height

        // [營養攝取] : 碳水、詳細
        if (record.carbs > 0) diary.carbs = record.carbs
        // An empty detail string leaves the existing detail untouched.
        record.detail?.let { if (it.isNotEmpty()) diary.detail = record.detail }

        // [心情] : 心情
        if (record.feelings.isNotEmpty()) {
            ListMerger.merge(
                diary.feelingList,
                DiaryConverter.parseFeelings(record.feelings)
            )
        }

        // [系統屬性]
        diary.healthKit = record.isHealthKit
        // List merges run only for non-empty snapshot lists, so an empty record never clears
        // existing entries.
        if (nextDiarySnapshot.oralMedicineList.isNotEmpty()) ListMerger.merge(
            diary.oralMedicineList,
            nextDiarySnapshot.oralMedicineList
        )
        if (nextDiarySnapshot.customMedicineList.isNotEmpty()) ListMerger.merge(
            diary.customMedicineList,
            nextDiarySnapshot.customMedicineList
        )
        if (nextDiarySnapshot.defaultFoodList.isNotEmpty()) ListMerger.merge(
            diary.defaultFoodList,
            nextDiarySnapshot.defaultFoodList
        )
        if (nextDiarySnapshot.customFoodList.isNotEmpty()) ListMerger.merge(
            diary.customFoodList,
            nextDiarySnapshot.customFoodList
        )
        if (nextDiarySnapshot.defaultExerciseList.isNotEmpty()) ListMerger.merge(
            diary.defaultExerciseList,
            nextDiarySnapshot.defaultExerciseList
        )
        if (nextDiarySnapshot.customExerciseList.isNotEmpty()) ListMerger.merge(
            diary.customExerciseList,
            nextDiarySnapshot.customExerciseList
        )
        // [媒體與照片處理]
        // 1. 初始過濾：排除已標記為刪除的照片
        // 2. 依 photoType 分組："normal" 歸入筆記照片，其餘歸入飲食照片
        val photoRecords = record.diaryPhotoRecords
            ?.filterNot { it.isDelete }
            ?.groupBy { it.photoType == "normal" }
            ?: emptyMap()

        // A missing key means no photos of that kind, so the merge is skipped; any photoType other
        // than "normal", null included, lands in the food list, and null url, thumbnail or path
        // become "".
        if (photoRecords[true] != null) {
            ListMerger.merge(diary.notePhotoList, photoRecords[true]!!.map {
                DiaryPhoto(
                    url = it.photoUrl ?: "",
                    thumbnail = it.thumbnail ?: "",
                    path = it.localUrl ?: "",
                    photoType = "normal"
                )
            })
        }
        if (photoRecords[false] != null) {
            ListMerger.merge(diary.foodPhotoList, photoRecords[false]!!.map {
                DiaryPhoto(
                    url = it.photoUrl ?: "",
                    thumbnail = it.thumbnail ?: "",
                    path = it.localUrl ?: "",
                    photoType = "food"
                )
            })
        }

        // [精華邏輯]: 僅同步尚未標記為 "synced" 的項目。

        // 血糖、體重、體脂、血壓、脈搏、胰島素

        if (!diary.syncedList.contains("bg") && record.glucose > 0) diary.glucose =
            record.glucose
        // Measurement types listed in syncedList keep their synced value; a manual record can
        // never overwrite them.
        if (!diary.syncedList.contains("bw") && record.weight > 0) diary.weight = record.weight
        if (!diary.syncedList.contains("bf") && record.bodyFat > 0) diary.bodyFat =
            record.bodyFat
        // One "bp" flag guards both pressures, but each is written only when above 0, so a record
        // with just one value updates just that one.
        if (!diary.syncedList.contains("bp")) {
            if (record.systolic > 0) diary.systolic = record.systolic
            if (record.diastolic > 0) diary.diastolic = record.diastolic
        }
        if (!diary.syncedList.contains("hr") && record.pulse > 0) diary.pulse = record.pulse

        if (!diary.syncedList.contains("insulin") && nextDiarySnapshot.insulinList.isNotEmpty()) {
            ListMerger.merge(
                diary.insulinList,
                nextDiarySnapshot.insulinList
            )
        }
    }


    /**
     * 根據記錄時間與用戶作息設定，自動填補飲食時間段 (state) 與飲食餐別 (mealType)。
     */
    private fun setStateAndMeal(
        record: DiaryRecord,
        routine: UserSettings.Routine,
    ) {
        val synce = record.synced
        // A null, empty or literal "[]" synced value counts as not synced, so those records fall
        // through to the automatic classification below.
        val isSynced = !synce.isNullOrEmpty() && record.synced != "[]"
        val state = DiaryStateType.valueOf(record.state)

        // 已同步的餐前／餐後記錄：依記錄時間決定餐別
        val groupMealName = if (isSynced) {
            if (state == "before_meal") {
                MealPeriodUtils.getClosestMeal(routine, record.recordedAt)
            } else if (state == "after_meal") {
                MealPeriodUtils.resolveMealName(routine, record.recordedAt)
            } else {
                null
            }
        } else {
            null
        }

        // When the synced branch found a meal name, only mealType is set and the early return
        // skips the auto-fill, so state keeps its stored value.
        if (groupMealName != null) {
            record.let {
                it.mealType = groupMealName
            }
            return
        }

        // [自動分類]: 依記錄時間補上時間段與餐別
        if ("other" == state) {
            record.state =
                MealPeriodUtils.getMealPeriodGroup(routine, record.recordedAt)
        }
        // mealType is filled only when null or empty, so a meal name already on the record is
        // kept.
        if (record.mealType.isNullOrEmpty()) record.mealType =
            MealPeriodUtils.getMealNameFor(routine, record.recordedAt)
    }

    /**
     * 將 [DiaryRecord] 透過 [DiaryRecordToDiaryUseCase] 轉換為業務模型 [Diary]。
     */
    suspend fun toDiary(record: DiaryRecord): Diary = toDiaryList(listOf(record)).single()

    /**
     * A null diffTimeOfMeter becomes 0.
     */
    private suspend fun toDiaryBatch(record: DiaryBatchRecord): DiaryBatch {
        return DiaryBatch(
            batchUUID = record.batchUUID,
            syncTime = record.syncTime,
            extraCategory = DiaryBatchExtraCategory.valueOf(record.extraCategory),
            diaries = toDiaryList(record.diaryRecords),
            userMeter = getGson().fromJson(record.userMeter, UserMeter::class.java),
            h2Product = getGson().fromJson(record.h2Product, H2Product::class.java),
            diffTimeOfMeter = record.diffTimeOfMeter ?: 0
        )
    }

    /**
     * A null list is sent as empty, so the use case always receives a list.
     */
    private suspend fun toDiaryList(diaryRecords: List<DiaryRecord>?): List<Diary> =
        diaryRecordToDiaryUseCase.invoke(
            DiaryRecordToDiaryUseCase.Params(diaryRecords ?: emptyList())
        )

    /**
     * A report with analysisId 0 or below is deleted instead of linked; a diary without a report
     * is left alone.
     */
    suspend fun updateAnalysisReportDiaryId(diary: Diary) {
        diary.dalvoTorReport?.let {
            if (it.analysisId > 0) {
                dalvoTorLocalSource.updateAnalysisReportDiaryId(it.analysisId, diary.diaryId)
            } else {
                deleteAnalysisReport(diary)
            }
        }
    }


    /**
     * 將照片綁定到指定的 diaryRecordId 與 diaryId，
     * 並以這些照片更新資料庫中相同檔名的照片記錄。
     */
    suspend fun updateDiaryPhotosRemoteData(
        diaryRecordId: Long,
        diaryId: Long,
        photoList: List<DiaryPhoto>,
    ) {
        // Both ids are set on every photo, but a database row is updated only when one matches the
        // filename and diaryRecordId; unmatched photos are not inserted.
        for (photo in photoList) {
            photo.diaryRecordId = diaryRecordId
            photo.diaryId = diaryId
            diaryPhotoDao.findByFilenameAndDiaryRecord(photo.filename, diaryRecordId)?.let {
                it.updateFrom(photo)
                diaryPhotoDao.updateRecord(it)
            }
        }
    }

}
