/*
 * Stores and updates analysis reports in a local Room database through a DAO, running every public
 * operation on the injected dispatcher (IO by default). Reports are found either by analysis id or
 * by a diary id and diary record id pair, and two private mappers convert between the DAO record
 * and the domain report. Marking a report for deletion keeps rows linked to a diary and only
 * clears their dalvoTorId, while the delete methods remove rows outright. Logout cleanup and
 * age-based pruning work on the whole table.
 */
package com.h2.food.model.repository.local

import com.h2.food.model.record.DalvoTorReportRecord
import com.h2.db.H2RoomDb
import com.h2.food.model.data.DalvoTorReport
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DalvoTorLocalSource(
    private val dalvoTorDao: DalvoTorReportDao = H2RoomDb.getInstance().dalvoTorReportDao(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DalvoTorLocalDataSource {
    /**
     * When no record matches the analysis id, the call does nothing and returns normally.
     */
    override suspend fun deleteAnalysisReport(analysisId: Long): Unit = withContext(dispatcher) {
        getDalvoTorReportRecord(analysisId)?.let { record ->
            dalvoTorDao.delete(record)
        }
    }

    override suspend fun getAnalysisReport(analysisId: Long): DalvoTorReport? =
        withContext(dispatcher) {
            // Returns null when no record exists; otherwise the record goes through toReport.
            getDalvoTorReportRecord(analysisId)?.let(::toReport)
        }

    override suspend fun markAnalysisReportDelete(analysisId: Long): Unit = withContext(dispatcher) {
        // A record with a positive diaryId is kept and only gets dalvoTorId = -1; anything else is
        // deleted. For example, a null diaryId becomes 0L, fails the > 0 check, and the row is
        // removed.
        getDalvoTorReportRecord(analysisId)?.let { record ->
            when {
                (record.diaryId ?: 0L) > 0L -> {
                    dalvoTorDao.update(record.apply { dalvoTorId = -1L })
                }

                else -> dalvoTorDao.delete(record)
            }
        }
    }

    override suspend fun deleteAnalysisReport(diaryId: Long, diaryRecordId: Long): Unit =
        withContext(dispatcher) {
            getDalvoTorReportRecord(diaryId, diaryRecordId)?.let { record ->
                dalvoTorDao.delete(record)
            }
        }

    override suspend fun getAnalysisReport(diaryId: Long, diaryRecordId: Long): DalvoTorReport? =
        withContext(dispatcher) { getDalvoTorReportRecord(diaryId, diaryRecordId)?.let(::toReport) }

    override suspend fun markAnalysisReportDelete(diaryId: Long, diaryRecordId: Long): Unit =
        withContext(dispatcher) {
            // Applies the same keep-or-delete rule as the analysis-id variant, but to the record
            // found by the diary pair.
            getDalvoTorReportRecord(diaryId, diaryRecordId)?.let { record ->
                when {
                    (record.diaryId ?: 0L) > 0L -> {
                        dalvoTorDao.update(record.apply { dalvoTorId = -1L })
                    }

                    else -> dalvoTorDao.delete(record)
                }
            }
        }

    private suspend fun getDalvoTorReportRecord(analysisId: Long): DalvoTorReportRecord? {
        return dalvoTorDao.getDalvoTorReportRecord(analysisId)
    }

    private suspend fun getDalvoTorReportRecord(
        diaryId: Long,
        diaryRecordId: Long
    ): DalvoTorReportRecord? {
        return dalvoTorDao.getDalvoTorReportRecord(diaryId, diaryRecordId)
    }

    /**
     * The first constructor argument is always null, and the last one stamps the current time in
     * epoch milliseconds.
     */
    private fun toRecord(report: DalvoTorReport) = DalvoTorReportRecord(
        null,
        report.analysisId,
        report.rating,
        report.overallFeedback,
        report.detailedFeedback,
        report.isSurveyCompleted,
        report.diaryRecordId,
        report.diaryId,
        Instant.now().toEpochMilli(),
    )

    /**
     * Null ids map to -1 and null feedback maps to an empty string, so the domain report never
     * carries nulls for these fields.
     */
    private fun toReport(record: DalvoTorReportRecord) = DalvoTorReport(
        analysisId = record.dalvoTorId ?: -1L,
        rating = record.mealRating,
        overallFeedback = record.overallFeedback ?: "",
        detailedFeedback = record.detailedFeedback ?: "",
        isSurveyCompleted = record.isSurveyCompleted,
        diaryRecordId = record.diaryRecordId ?: -1L,
        diaryId = record.diaryId ?: -1L,
    )

    override suspend fun cleanupDataOnLogout() {
        withContext(dispatcher) {
            // Both DAO calls run in order inside one dispatcher switch: the clear runs first, then
            // the diary record id reset.
            dalvoTorDao.clearUnsyncedOrDeletedRecords()
            dalvoTorDao.resetDiaryRecordIds()
        }
    }

    override suspend fun deleteRecordsOlderThanDays(
        days: Int
    ) {
        withContext(dispatcher) {
            // clean up records before given days
            val timestamps = Instant.now().minus(days.toLong(), ChronoUnit.DAYS).toEpochMilli()
            dalvoTorDao.deleteRecordsCreatedBeforeUtcMillis(timestamps)
        }
    }

    override suspend fun markAnalysisReportSurveyCompleted(analysisId: Long): Unit =
        withContext(dispatcher) {
            // apply changes the fetched record in place before it is passed to update. A missing
            // record is a no-op.
            getDalvoTorReportRecord(analysisId)?.let { record ->
                dalvoTorDao.update(record.apply { isSurveyCompleted = true })
            }
        }

    override suspend fun saveAnalysisReport(
        report: DalvoTorReport
    ) = withContext(dispatcher) {
        // Saving only inserts. If a record already exists for this analysis id, nothing is
        // written, so calling save again never overwrites stored data.
        if (getDalvoTorReportRecord(report.analysisId) == null) {
            dalvoTorDao.save(toRecord(report))
        }

        // Returning Unit explicitly makes the block's result Unit rather than the value of the if
        // expression.
        Unit
    }

    override suspend fun updateAnalysisReportDiaryId(analysisId: Long, diaryId: Long): Unit =
        withContext(dispatcher) {
            // The record's diaryId is overwritten with the given value. This also decides whether
            // markAnalysisReportDelete later keeps the row or deletes it.
            getDalvoTorReportRecord(analysisId)?.let { record ->
                dalvoTorDao.update(record.apply { this.diaryId = diaryId })
            }
        }
}
