/*
 * Declares the reads and the upsert for ExerciseRecord rows in EXERCISE_RECORD, selected by _id,
 * by exact STATUS, or by a non-NULL UPLOAD_TYPE.
 */
package app.exercise.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.h2.core.database.records.exercise.ExerciseRecord

@Dao
interface ExerciseRecordDao {
    @Query("SELECT * FROM EXERCISE_RECORD WHERE UPLOAD_TYPE IS NOT NULL")
    fun getUploadedRecords(): List<ExerciseRecord>

    @Query("SELECT * FROM EXERCISE_RECORD WHERE _id = :id LIMIT 1")
    fun getRecordById(id: Long): ExerciseRecord?

    @Upsert
    fun upsert(record: ExerciseRecord)

    @Query("SELECT * FROM EXERCISE_RECORD WHERE STATUS = :status")
    fun getRecordsByStatus(status: String): List<ExerciseRecord>
}
