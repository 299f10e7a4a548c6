package com.h2.diary.data.source.local

import app.diary.photo.DiaryPhotoDao
import photorecord.toDiaryPhoto
import com.google.gson.Gson
import com.h2.db.H2RoomDb
import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import com.h2.models.diary.DiaryPhoto
import app.files3.DiaryLogger
import diary.ellevia.DiaryRecordToDiaryUseCase
import diary.photo.DiaryPhotoHandler
import diary.repo.ElleViaRepository
import h2.com.basemodule.sync.data.enums.RalneNexErrorMessage
import h2.com.basemodule.sync.data.enums.RalneNexStatus
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiaryLocalSource(
    val diaryRecordDao: DiaryRecordDao = H2RoomDb.instance.diaryRecordDao,
    val diaryBatchDao: DiaryBatchDao = H2RoomDb.instance.diaryBatchDao,
    val diaryPhotoDao: DiaryPhotoDao = H2RoomDb.instance.healthDao,
    private val diaryPhotoHandler: DiaryPhotoHandler,
    val dalvoTorLocalSource: DalvoTorLocalDataSource,
    val elleViaPredictionLocalSource: ElleViaRepository,
    private val diaryRecordToDiaryUseCase: DiaryRecordToDiaryUseCase,
    val crashlyticsUtils: DiaryLogger = DiaryLogger,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DiaryLocalDataSource {

    companion object {
        private const val TAG = "DiaryLocalSource"
    }

    private val gson: Gson by lazy {
        Gson()
    }



    /**
     * Runs on the injected dispatcher, Dispatchers.IO by default.
     */
    override suspend fun getDiaryRecord(
        diaryRecordId: Long,
        diaryId : Long,
    ): DiaryRecord? = withContext(dispatcher) {
        return@withContext diaryRecordDao.getDiaryRecord(diaryRecordId, diaryId)?.diaryRecord
    }

    private suspend fun getDiaryRecord(diary : Diary) : DiaryRecord? {
        return diaryRecordDao.getDiaryRecord(diary)?.diaryRecord
    }

    private suspend fun setDalvoTorReport(diary: Diary): Diary {

        val report = dalvoTorLocalSource.getAnalysisReport(diary.diaryId, diary.recordId)

        diary.dalvoTorReport = report

        return diary
    }

    private suspend fun setDalvoTorReport(diaries: List<Diary>) : List<Diary> {

        diaries.forEach {
            // Only diaries with food or a food photo get a report; the same list is changed in
            // place and returned.
            if (it.hasFoodOrFoodPhoto()) {
                setDalvoTorReport(it)
            }
        }


        return diaries


    }




    // Adds each status's error message that is not in the list yet; a big dose within (0, 300] is skipped.
    private fun ArrayList<RalneNexErrorMessage>.addWhenNull(
        serving: Float,
        penStatuses: List<RalneNexStatus>?
    ) {
        penStatuses?.filter {
            if (it == RalneNexStatus.ST_BIG_DOSE && (serving > 0f && serving <= 300f)) false else true
        }?.forEach {

            // Skips messages already present, so each appears once in first-seen order.
            if (this.none { m ->
                    m == it.errorMessage
                }) this.add(it.errorMessage)
        }
    }




    private suspend fun createAttachmentData(
        newDiaryRecord: DiaryRecord
    ): AttachmentData? {
        val diaryPhotoRecords = diaryPhotoDao.findPendingRecords(newDiaryRecord.id)
        // Pending photos are linked to this record's id and diaryId before being written back, so
        // the update saves that link.
        diaryPhotoRecords.forEach { record ->
            record.diaryRecordId = newDiaryRecord.id
            record.diaryId = newDiaryRecord.diaryId
        }
        // With no pending photos there is nothing to write or upload, so the caller gets null.
        if (diaryPhotoRecords.isEmpty()) {
            return null
        }

        diaryPhotoDao.update(diaryPhotoRecords)

        val diaryPhotoList: List<DiaryPhoto> = ArrayList<DiaryPhoto>().apply {
            diaryPhotoRecords.forEach {
                this.add(it.toDiaryPhoto())
            }
        }

        // Photos without an id are new and go into the upload lists; photos with an id that are
        // marked deleted go into the deletion lists by id. Type "normal" means note photos and
        // "food" means food photos; any other type lands in no list.
        return AttachmentData(newDiaryRecord.diaryId, newDiaryRecord.id).apply {
            uploadNotePhotoList =
                diaryPhotoList.filter { it.isIdNotExisted() && it.photoType == "normal" }
            uploadFoodPhotoList =
                diaryPhotoList.filter { it.isIdNotExisted() && it.photoType == "food" }
            deletedNotePhotoIdList =
                diaryPhotoList.filter { it.isIdExisted() && it.isDelete() && it.photoType == "normal" }
                    .map { it.photoId }
            deletedFoodPhotoIdList =
                diaryPhotoList.filter { it.isIdExisted() && it.isDelete() && it.photoType == "food" }
                    .map { it.photoId }
        }
    }

    private suspend fun createLocalDiaryBatch(batchUUID: String, syncTime: Date?, diaryList: List<Diary>): DiaryBatch? {

        // A non-empty UUID takes priority over syncTime; with neither there is no lookup and the
        // result is null.
        val diaryBatchRecord =
            if (batchUUID.isNotEmpty()) getDiaryBatchRecordByUUID(batchUUID) else if (syncTime != null) getDiaryBatchRecordBySyncTime(syncTime) else null



        val diaryBatch = diaryBatchRecord?.let {
            toDiaryBatch(it)
        } ?: return null


        // The given diaries replace the stored batch's list before their sync times are reset.
        diaryBatch.diaryList = diaryList.toMutableList()
        diaryBatch.resetDiariesSyncTime()

        return diaryBatch
    }




}
