/*
 * Declares the suspending Room data access for the PROGRAM_RECORD table: a batch upsert, three
 * queries and a delete of every row.
 */
package com.h2.program.model.repository.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.h2.program.model.record.ProgramRecord

@Dao
interface ProgramDao {
    @Upsert
    suspend fun upsertAll(records: List<ProgramRecord>): List<Long>

    @Query("SELECT * FROM PROGRAM_RECORD")
    suspend fun getAllProgramRecords(): List<ProgramRecord>

    /**
     * Only rows whose END_MESSAGE_READ_AT is NULL or empty text are returned; any other stored
     * value excludes the row.
     */
    @Query("SELECT * FROM PROGRAM_RECORD WHERE END_MESSAGE_READ_AT IS NULL OR END_MESSAGE_READ_AT = ''")
    suspend fun getProgramRecords(): List<ProgramRecord>

    @Query("SELECT * FROM PROGRAM_RECORD WHERE _id = :programId LIMIT 1")
    suspend fun getProgram(programId: Long): ProgramRecord?

    @Query("DELETE FROM PROGRAM_RECORD")
    suspend fun deleteAll(): Int
}
