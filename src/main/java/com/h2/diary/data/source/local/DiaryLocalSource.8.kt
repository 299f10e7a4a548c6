package com.h2.diary.data.source.local

import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Every query runs inside withContext on the injected dispatcher, not the caller's, and suspends
 * until the DAO returns. Each DAO row is unwrapped to its DiaryRecord, keeping the DAO's order and
 * count, so an empty DAO result gives an empty list.
 */
class DiaryLocalSource(
    private val diaryRecordDao: DiaryRecordDao,
    private val dispatcher: CoroutineDispatcher,
) : DiaryLocalDataSource {
    override suspend fun getDiaryRecordsByDiaryIds(diaryIds: List<Long>): List<DiaryRecord> =
        withContext(dispatcher) {
            diaryRecordDao.getDiaryRecordsByDiaryIds(diaryIds).map { it.diaryRecord }
        }
    override suspend fun getDiaryRecordsByMountingIdChangedInfoRecordId(id: Long): List<DiaryRecord> = withContext(dispatcher) {
        diaryRecordDao.getDiaryListByMountingIdChangedInfoRecordId(id).map { it.diaryRecord }
    }
    override suspend fun getDietDiaryCount(limit: Int): Int = withContext(dispatcher) {
        diaryRecordDao.getDietDiaryCount(limit)
    }
    override suspend fun getExerciseRecordsBetween(startTime: Date, endTime: Date): List<DiaryRecord> =
        withContext(dispatcher) {
            diaryRecordDao.getExerciseRecordListBetween(startTime, endTime).map { it.diaryRecord }
        }

    override suspend fun getFastingGlucoseRecordsInRange(startDate: Date, endDate: Date): List<DiaryRecord> = withContext(dispatcher) {
        diaryRecordDao.getFastingBloodGlucoseDiaryList(startDate, endDate).map { it.diaryRecord }
    }

    /**
     * Unlike the Date-based queries, these bounds are Long values, passed to the DAO unchanged
     * along with limit.
     */
    override suspend fun getGlucoseDiaryCountBetween(start: Long, end: Long, limit: Int): Int = withContext(dispatcher) {
        diaryRecordDao.getGlucoseDiaryCountBetween(start, end, limit)
    }

    override suspend fun getGlucoseRecordsNearDateExcluding(
        recordedAt: Date,
        minutes: Int,
        excludeRecordId: Long,
        excludeDiaryId: Long,
    ): List<DiaryRecord> = withContext(dispatcher) {
        // Both exclusion ids and the minutes window are passed as given, and the filtering happens
        // in the DAO query.
        diaryRecordDao
            .getDiaryListBetweenDateExcludeIdWithGlucose(
                recordedAt,
                minutes,
                excludeRecordId,
                excludeDiaryId,
            ).map { it.diaryRecord }
    }

    override suspend fun getGlucoseRecordsWithinTenMinutes(glucoseValue: Float, recordDate: Date): List<DiaryRecord> = withContext(dispatcher) {
        diaryRecordDao.getGlucoseRecordsWithinTenMinutes(glucoseValue, recordDate).map { it.diaryRecord }
    }
}
