package com.h2.diary.data.source.local

import app.diary.photo.DiaryPhotoDao
import datetime.setStartOfDay
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.models.diary.DiaryPhoto
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class DiaryLocalSource(
    private val diaryRecordDao: DiaryRecordDao,
    private val diaryBatchDao: DiaryBatchDao,
    private val diaryPhotoDao: DiaryPhotoDao,
    private val dispatcher: CoroutineDispatcher
) : DiaryLocalDataSource {

    // Photos without a file name take the name and path of their file, both in the model and in the stored record.
    private suspend fun updateFilenameOfDiaryPhoto(photoFileMap: HashMap<DiaryPhoto, File>) {
        // Matching photos are gathered first, so the loop below changes photos only after
        // photoFileMap has been fully walked.
        val updateMap = mutableMapOf<DiaryPhoto, File>()
        photoFileMap.forEach {
            if (it.key.filename.isEmpty()) {
                updateMap[it.key] = it.value
            }
        }
        updateMap.forEach {
            it.key.filename = it.value.name
            it.key.localUrl = it.value.absolutePath
            // The thumbnail points at the full image file, not a separate copy.
            it.key.thumbnail = it.value.absolutePath
            // With no stored record for photoRecordId, only the in-memory photo gets the new name
            // and paths.
            diaryPhotoDao.findById(it.key.photoRecordId)?.let { record ->
                record.filename = it.value.name
                record.localUrl = it.value.absolutePath
                record.thumbnail = it.value.absolutePath
                diaryPhotoDao.upsertRecord(record)
            }
        }
    }

    override suspend fun createDiary(diary: Diary): DiaryBatch {
        return withContext(dispatcher) {
            val createdDiaries = handleCreateDiaries(listOf(diary))
            // With no created diary, the report is saved with a null diary record id.
            saveDalvoTorReportWithDiaryRecordId(diary.dalvoTorReport, createdDiaries.firstOrNull()?.recordId)
            // The batch takes the sync time of the input diary.
            DiaryBatch(syncTime = diary.syncTime, createdDiaries = createdDiaries)
        }
    }

    override suspend fun deleteDiaries(diaryList: List<Diary>) {
        return withContext(dispatcher) {
            deleteDiaryList(diaryList)
        }
    }

    override suspend fun deleteDiary(diary: Diary): DiaryBatch {
        return withContext(dispatcher) {
            handleDeleteDiary(diary)
        }
    }

    override suspend fun deleteDiaryBatchOlderThan1Month() {
        return withContext(dispatcher) {
            val calendar = Calendar.getInstance()
            // The cutoff is 30 days back, not a calendar month, moved to the start of that day: a
            // run at 15:00 gives 00:00 of the day 30 days earlier.
            calendar.add(Calendar.DAY_OF_YEAR, -30)
            calendar.setStartOfDay()
            val deleteRecords = diaryBatchDao.getRecordsBeforeTheDate(calendar.time).map { it.batchRecord }
            diaryBatchDao.delete(deleteRecords)
        }
    }

    override suspend fun getAllDiaryRecordsWithGlucose(): List<DiaryRecord> {
        // Int.MAX_VALUE as the limit means every record with glucose is returned.
        return getLatestDiaryRecordsWithGlucose(Int.MAX_VALUE)
    }

    override suspend fun getBodyFatRecordWithoutWeight(recordDate: Date): DiaryRecord? {
        return withContext(dispatcher) {
            diaryRecordDao.getBodyFatRecordWithoutWeight(recordDate)?.diaryRecord
        }
    }

    override suspend fun getBodyFatRecordsWithinTenMinutes(bodyFat: Float, recordDate: Date): List<DiaryRecord> {
        return withContext(dispatcher) {
            diaryRecordDao.getBodyFatRecordsWithinTenMinutes(bodyFat, recordDate).map { it.diaryRecord }
        }
    }

    override suspend fun getDiaryRecordsBeforeDate(date: Date): List<DiaryRecord> {
        return withContext(dispatcher) {
            val records = diaryRecordDao.getDiaryListBeforeTheDate(date)
            records.map { it.diaryRecord }
        }
    }

    override suspend fun getDiaryRecordsByDateRange(startDate: Date, endDate: Date): List<DiaryRecord> {
        return withContext(dispatcher) {
            val records = diaryRecordDao.getDiaryListInRange(startDate, endDate)
            records.map { it.diaryRecord }
        }
    }

}
