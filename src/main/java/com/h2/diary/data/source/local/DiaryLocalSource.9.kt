package com.h2.diary.data.source.local

import androidx.compose.runtime.internal.StabilityInferred
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Query methods that read diary records from the local database on the source's dispatcher.
@StabilityInferred(parameters = 0)
class DiaryLocalSource(
    internal val diaryRecordDao: DiaryRecordDao,
    private val dispatcher: CoroutineDispatcher,
) : DiaryLocalDataSource {

    /**
     * Every query switches to the injected dispatcher, so the DAO runs there whichever thread the
     * caller suspends on.
     */
    override suspend fun getInsulinRecordsInRange(
        startDate: Date,
        endDate: Date,
    ): List<DiaryRecord> = withContext(dispatcher) {
        // Each DAO row is unwrapped to its diaryRecord, and any other fields on the row are
        // dropped. Whether the bounds are inclusive is left to the DAO query.
        diaryRecordDao.getInsulinDiaryList(startDate, endDate).map { it.diaryRecord }
    }

    override suspend fun getLatestDiaryRecordsWithGlucose(limit: Int): List<DiaryRecord> =
        withContext(dispatcher) {
            diaryRecordDao.getLatestDiaryRecordsWithGlucose(limit).map { it.diaryRecord }
        }

    override suspend fun getLatestDiaryWithGlucose(): DiaryRecord? = withContext(dispatcher) {
        // Null from the DAO, meaning no matching record, is passed through rather than thrown.
        diaryRecordDao.getLatestDiaryWithGlucose()?.diaryRecord
    }

    override suspend fun getLatestDiary(): DiaryRecord? = withContext(dispatcher) {
        diaryRecordDao.getLatestDiary()?.diaryRecord
    }

    override suspend fun getLatestDiaryWithWeight(): DiaryRecord? = withContext(dispatcher) {
        diaryRecordDao.getLatestDiaryWithWeight()?.diaryRecord
    }

    override suspend fun getLatestDiaryWithWeightOrBodyFat(): DiaryRecord? =
        withContext(dispatcher) {
            diaryRecordDao.getLatestDiaryWithWeightOrBodyFat()?.diaryRecord
        }

    override suspend fun getLatestDiaryWithPressureOrPulse(): DiaryRecord? =
        withContext(dispatcher) {
            diaryRecordDao.getLatestDiaryWithPressureOrPulse()?.diaryRecord
        }

    override suspend fun getLatestDiaryWithWeightBeforeDate(recordedAt: Date): DiaryRecord? =
        withContext(dispatcher) {
            diaryRecordDao.getLatestDiaryWithWeightBeforeDate(recordedAt)?.diaryRecord
        }

    override suspend fun getManualDiaryCount(limit: Int): Int = withContext(dispatcher) {
        diaryRecordDao.getManualDiaryCount(limit)
    }

    override suspend fun getMedicationRecordsWithinOneHour(date: Date): List<DiaryRecord> =
        withContext(dispatcher) {
            // The one-hour window is worked out by the DAO from date, which is passed unchanged.
            diaryRecordDao.getMedicationDiaryListInAnHour(date).map { it.diaryRecord }
        }

}
