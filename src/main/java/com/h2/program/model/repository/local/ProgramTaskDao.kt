/*
 * Room data access for program task records: batch upsert, single update, full delete, and reads
 * by program id or by a task id and record id pair. Upload state lives in the IS_NEED_TO_UPLOAD
 * column. Rows with value 1 are returned as pending, and markAsUploaded sets it to 0 for one pair.
 */
package com.h2.program.model.repository.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert

import com.h2.program.model.record.ProgramTaskRecord

@Dao
internal interface ProgramTaskDao {

    /**
     * Inserts new rows and replaces rows whose primary key already exists. Room puts -1 in the
     * result for each element that was updated rather than inserted.
     */
    @Upsert
    suspend fun upsertAll(records: List<ProgramTaskRecord>): List<Long>

    @Update
    suspend fun update(record: ProgramTaskRecord): Int

    @Query("DELETE FROM PROGRAM_TASK_RECORD")
    suspend fun deleteAll(): Int

    @Query("SELECT * FROM PROGRAM_TASK_RECORD WHERE PROGRAM_ID = :programId")
    suspend fun getProgramTaskRecordsByProgramId(programId: Long): List<ProgramTaskRecord>

    @Query(
        "SELECT * FROM PROGRAM_TASK_RECORD WHERE TASK_ID = :taskId " +
                "AND TASK_RECORD_ID = :recordId LIMIT 1"
    )
    /**
     * If several rows share this pair, LIMIT 1 returns one of them in no defined order. Returns
     * null when none match.
     */
    suspend fun getProgramTaskRecord(taskId: Long, recordId: Long): ProgramTaskRecord?

    @Query("SELECT * FROM PROGRAM_TASK_RECORD WHERE IS_NEED_TO_UPLOAD = 1")
    suspend fun getUnuploadedProgramTaskRecords(): List<ProgramTaskRecord>

    @Query(
        "UPDATE PROGRAM_TASK_RECORD SET IS_NEED_TO_UPLOAD = 0 WHERE TASK_ID = :taskId " +
                "AND TASK_RECORD_ID = :recordId"
    )
    /**
     * Returns how many rows changed, so 0 means no row had this pair.
     */
    suspend fun markAsUploaded(taskId: Long, recordId: Long): Int
}
