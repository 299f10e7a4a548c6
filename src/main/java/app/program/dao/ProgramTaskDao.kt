/*
 * Room access to program task rows. Batches are upserted, and rows flagged IS_NEED_TO_UPLOAD = 1
 * are listed by findPendingUpload. markUploaded clears that flag for one task and record pair.
 */
package app.program.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.h2.core.database.records.program.ProgramTaskRecord

/**
 * Dao for ProgramTaskRecord table.
 */
@Dao
interface ProgramTaskDao {

    @Upsert
    suspend fun upsertTasks(records: List<ProgramTaskRecord>): List<Long>

    @Query("SELECT * FROM PROGRAM_TASK_RECORD WHERE PROGRAM_ID = :programId")
    suspend fun findByProgram(programId: Long): List<ProgramTaskRecord>

    /**
     * If several rows share the pair, LIMIT 1 returns one of them; null is returned when none
     * match.
     */
    @Query("SELECT * FROM PROGRAM_TASK_RECORD WHERE TASK_ID = :taskId AND TASK_RECORD_ID = :recordId LIMIT 1")
    suspend fun findTask(taskId: Long, recordId: Long): ProgramTaskRecord?

    /** Update an existing task record. */
    @Update
    suspend fun updateTask(record: ProgramTaskRecord): Int

    /**
     * Returns the number of rows changed, so 0 means no row matched the pair.
     */
    @Query("UPDATE PROGRAM_TASK_RECORD SET IS_NEED_TO_UPLOAD = 0 WHERE TASK_ID = :taskId AND TASK_RECORD_ID = :recordId")
    suspend fun markUploaded(taskId: Long, recordId: Long): Int

    @Query("SELECT * FROM PROGRAM_TASK_RECORD WHERE IS_NEED_TO_UPLOAD = 1")
    suspend fun findPendingUpload(): List<ProgramTaskRecord>
}
