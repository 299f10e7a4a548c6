/*
 * Room DAO for the MEAL_ANALYSIS_REPORT_RECORD table. Each lookup returns the first matching row
 * or null. Cleanup queries remove rows by creation time or by a non-positive diary or analysis id,
 * and can set every positive diary record id to -1.
 */
package com.h2.food.model.repository.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.h2.food.model.record.DalvoTorReportRecord

@Dao
interface DalvoTorReportDao {

    @Insert
    suspend fun save(record: DalvoTorReportRecord)

    @Update
    suspend fun update(record: DalvoTorReportRecord)

    @Delete
    suspend fun delete(record: DalvoTorReportRecord)

    @Query("SELECT * FROM MEAL_ANALYSIS_REPORT_RECORD WHERE MEAL_ANALYSIS_ID = :analysisId LIMIT 1")
    suspend fun getDalvoTorReportRecord(analysisId: Long): DalvoTorReportRecord?

    // Looks up by diary id first, falling back to diary record id
    @Transaction
    suspend fun getDalvoTorReportRecord(diaryId: Long, diaryRecordId: Long): DalvoTorReportRecord? =
        (if (diaryId <= 0)
            null
        else
            getDalvoTorReportRecordByDiaryId(diaryId))
            ?: if (diaryRecordId <= 0) null else getDalvoTorReportRecordByDiaryRecordId(diaryRecordId)

    /**
     * The two-argument lookup skips this query when diaryId <= 0 and falls back to the
     * diary-record query when it returns null; for example, (0, 7) runs only WHERE DIARY_RECORD_ID
     * = 7.
     */
    @Query("SELECT * FROM MEAL_ANALYSIS_REPORT_RECORD WHERE DIARY_ID = :diaryId LIMIT 1")
    suspend fun getDalvoTorReportRecordByDiaryId(diaryId: Long): DalvoTorReportRecord?

    @Query("SELECT * FROM MEAL_ANALYSIS_REPORT_RECORD WHERE DIARY_RECORD_ID = :diaryRecordId LIMIT 1")
    suspend fun getDalvoTorReportRecordByDiaryRecordId(diaryRecordId: Long): DalvoTorReportRecord?

    @Query("DELETE FROM MEAL_ANALYSIS_REPORT_RECORD WHERE CREATED_AT_UTC_MILLIS <= :cutoffTimestampUtc")
    suspend fun deleteRecordsCreatedBeforeUtcMillis(cutoffTimestampUtc: Long)

    /**
     * A row is deleted if either of its two ids is zero or negative.
     */
    @Query("DELETE FROM MEAL_ANALYSIS_REPORT_RECORD WHERE DIARY_ID <= 0 OR MEAL_ANALYSIS_ID <= 0")
    suspend fun clearUnsyncedOrDeletedRecords()

    /**
     * After this runs, those rows can no longer be matched by a positive diaryRecordId.
     */
    @Query("UPDATE MEAL_ANALYSIS_REPORT_RECORD SET DIARY_RECORD_ID = -1 WHERE DIARY_RECORD_ID > 0")
    suspend fun resetDiaryRecordIds()
}
