/*
 * Reads and writes diary batch rows through Room. A DiaryBatch is wrapped in a DiaryBatchRecord
 * before insert, and lookups return BatchAndDiaryRecord results by batch UUID, by sync-time
 * second, or for every row synced before a date.
 */
package com.h2.diary.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update
import app.converters.DateConverter
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.BatchAndDiaryRecord
import com.h2.diary.data.record.DiaryBatchRecord
import java.util.Date

@Dao
interface DiaryBatchDao {

    @Transaction
    suspend fun save(diaryBatch: DiaryBatch): Long {
        // Wraps the model in a record and delegates to the @Insert overload, so the returned Long
        // is the row ID that Room reports for the new row.
        return save(DiaryBatchRecord(diaryBatch))
    }

    @Insert
    suspend fun save(diaryBatchRecord: DiaryBatchRecord):Long

    @Update
    suspend fun update(diaryBatchRecord: DiaryBatchRecord)

    /**
     * LIMIT 1 returns a single row even if several share the UUID, and the result is null when
     * none match.
     */
    @Query("SELECT * FROM DIARY_BATCH_RECORD WHERE BATCH_UUID = :batchUUID LIMIT 1")
    @Transaction
    suspend fun getRecordByBatchUUID(batchUUID: String): BatchAndDiaryRecord?

    // Matches any record whose sync time falls within the same whole second as syncTime
    @Query("""
        SELECT * FROM DIARY_BATCH_RECORD 
        WHERE SYNC_TIME BETWEEN ((:syncTime / 1000)*1000) AND ((:syncTime / 1000)*1000 + 999) AND 
        USER_METER IS NOT NULL 
        LIMIT 1
    """)
    /**
     * If syncTime binds as 12345, integer division gives the range 12000 to 12999, and rows with a
     * null USER_METER are skipped.
     */
    @Transaction
    @TypeConverters(DateConverter::class)
    suspend fun getSyncedRecordBySyncTime(syncTime: Date): BatchAndDiaryRecord?

    @Query("SELECT * FROM DIARY_BATCH_RECORD WHERE SYNC_TIME < :date")
    @TypeConverters(DateConverter::class)
    @Transaction
    suspend fun getRecordsBeforeTheDate(date: Date): List<BatchAndDiaryRecord>

    /**
     * Room matches each record by its primary key, so records with no stored row delete nothing.
     */
    @Delete
    suspend fun delete(records: List<DiaryBatchRecord>)

    @Query("DELETE FROM DIARY_BATCH_RECORD")
    suspend fun deleteAll()
}
