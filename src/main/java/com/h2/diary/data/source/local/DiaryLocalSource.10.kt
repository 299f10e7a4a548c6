package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import routine.Routines.Routine
import java.util.Date

/**
 * Every DAO call runs inside withContext on the given dispatcher, whatever thread the caller
 * suspends from.
 */
class DiaryLocalSource(
    internal val diaryRecordDao: DiaryRecordDao,
    private val dispatcher: CoroutineDispatcher
) : DiaryLocalDataSource {

    override suspend fun getUnuploadedDiaryBatchList(routine: Routine): List<DiaryBatch> {
        return withContext(dispatcher) {
            // Each unuploaded record is adjusted for the routine and written back before batching,
            // so stored rows change even when no batch is built from them.
            val list = diaryRecordDao.getUnuploadedDiaryList().map { it.diaryRecord }.onEach {
                setStateAndMeal(it, routine)
                diaryRecordDao.update(it)
            }
            // With no unuploaded records, grouping is skipped and an empty list is returned.
            if (list.isEmpty()) return@withContext emptyList()
            // Records that already carry a batch UUID are handled apart from those without one
            list.groupBy { it.batchUUID.isNotEmpty() }.run {
                // Batches from records with a batch UUID always come before those from records
                // without one. An empty group adds nothing.
                val batchList = mutableListOf<DiaryBatch>()
                get(true)?.run { if (isNotEmpty()) batchList.addAll(handleHasBatchUUIDRecords(this)) }
                get(false)?.run { if (isNotEmpty()) batchList.addAll(handleEmptyBatchUUIDRecords(this)) }
                batchList
            }
        }
    }

    /**
     * Null when the DAO finds no diary.
     */
    override suspend fun getOldestDiary() = withContext(dispatcher) {
        diaryRecordDao.getOldestDiary()?.diaryRecord
    }

    override suspend fun getNinetyDaysDiaryRecords() = withContext(dispatcher) {
        diaryRecordDao.getNinetyDaysDiaryList().map { it.diaryRecord }
    }

    override suspend fun getPressureRecordsWithinTenMinutes(
        systolic: Float,
        diastolic: Float,
        recordDate: Date,
    ) = withContext(dispatcher) {
        diaryRecordDao.getPressureRecordsWithinTenMinutes(
            systolic,
            diastolic,
            recordDate
        ).map { it.diaryRecord }
    }

    override suspend fun getPulseRecordWithoutPressure(recordDate: Date) = withContext(dispatcher) {
        diaryRecordDao.getPulseRecordWithoutPressure(recordDate)?.diaryRecord
    }

    override suspend fun getPressureRecordWithoutPulse(recordDate: Date) = withContext(dispatcher) {
        diaryRecordDao.getPressureRecordWithoutPulse(recordDate)?.diaryRecord
    }

    override suspend fun getSyncedDiaryCount(meterType: String, limit: Int) = withContext(dispatcher) {
        diaryRecordDao.getSyncedDiaryCount(meterType, limit)
    }

    override suspend fun getNonDeletedDiaryCount(limit: Int) = withContext(dispatcher) {
        diaryRecordDao.getNonDeletedDiaryCount(limit)
    }
}
