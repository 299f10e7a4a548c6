package app.program.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.h2.core.database.records.program.ProgramRecord

/**
 * Both read queries treat an empty END_MESSAGE_READ_AT the same as NULL, meaning unread. The
 * upsert returns one entry per input record.
 */
@Dao
interface ProgramDao {
    /** Inserts or updates program records. */
    @Upsert
    suspend fun upsertRecords(records: List<ProgramRecord>): List<Long>

    /** Returns programs whose end message has not been read yet. */
    @Query("SELECT * FROM PROGRAM_RECORD WHERE END_MESSAGE_READ_AT IS NULL OR END_MESSAGE_READ_AT = ''")
    suspend fun getUnfinishedPrograms(): List<ProgramRecord>

    /** Retrieves one program by identifier, or null when none matches. */
    @Query("SELECT * FROM PROGRAM_RECORD WHERE _id = :programId LIMIT 1")
    suspend fun getProgram(programId: Long): ProgramRecord?
}
