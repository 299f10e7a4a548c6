/*
 * Gives Room access to rows of MEAL_ANALYSIS_REPORT_RECORD: plain insert, update and delete,
 * single-row lookups by diary, diary record or analysis id, a lookup combining the first two, and
 * bulk cleanup statements.
 */
package app.meal.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.h2.core.database.records.food.DalvoTorReportRecord

@Dao
interface DalvoTorReportDao {

    @Insert
    suspend fun insert(record: DalvoTorReportRecord)

    @Update
    suspend fun update(record: DalvoTorReportRecord)

    @Delete
    suspend fun delete(record: DalvoTorReportRecord)

    @Query(
        "SELECT * FROM MEAL_ANALYSIS_REPORT_RECORD " +
            "WHERE DIARY_ID = :diaryId LIMIT 1",
    )
    /**
     * LIMIT 1 returns at most one row even when several share the id, and null when none match.
     */
    suspend fun getByDiaryId(diaryId: Long): DalvoTorReportRecord?

    @Query(
        "SELECT * FROM MEAL_ANALYSIS_REPORT_RECORD " +
            "WHERE DIARY_RECORD_ID = :diaryRecordId LIMIT 1",
    )
    suspend fun getByDiaryRecordId(diaryRecordId: Long): DalvoTorReportRecord?

    @Query(
        "SELECT * FROM MEAL_ANALYSIS_REPORT_RECORD " +
            "WHERE MEAL_ANALYSIS_ID = :analysisId LIMIT 1",
    )
    suspend fun getByAnalysisId(analysisId: Long): DalvoTorReportRecord?

    // Looks up by diary id first, then falls back to the diary record id.
    @Transaction
    suspend fun getDalvoTorReportRecord(
        diaryId: Long,
        diaryRecordId: Long,
    ): DalvoTorReportRecord? {
        // Ids of zero or below skip their query, so diaryId 0 with diaryRecordId 7 searches only
        // by record id 7.
        val byDiaryId = if (diaryId > 0L) getByDiaryId(diaryId) else null
        if (byDiaryId != null) return byDiaryId
        return if (diaryRecordId > 0L) getByDiaryRecordId(diaryRecordId) else null
    }

    @Query(
        "DELETE FROM MEAL_ANALYSIS_REPORT_RECORD " +
            "WHERE CREATED_AT_UTC_MILLIS <= :cutoffTimestampUtc",
    )
    /**
     * The cutoff is inclusive: a row created exactly at it is deleted.
     */
    suspend fun deleteOlderThan(cutoffTimestampUtc: Long)

    @Query(
        "DELETE FROM MEAL_ANALYSIS_REPORT_RECORD " +
            "WHERE DIARY_ID <= 0 OR MEAL_ANALYSIS_ID <= 0",
    )
    /**
     * Rows whose record id was reset to -1 survive unless their diary or analysis id is also zero
     * or below.
     */
    suspend fun deleteInvalid()

    @Query(
        "UPDATE MEAL_ANALYSIS_REPORT_RECORD SET DIARY_RECORD_ID = -1 WHERE DIARY_RECORD_ID > 0",
    )
    /**
     * After this, getDalvoTorReportRecord finds these rows only by diary id, since it never
     * queries a record id of -1.
     */
    suspend fun resetDiaryRecordIds()
}
