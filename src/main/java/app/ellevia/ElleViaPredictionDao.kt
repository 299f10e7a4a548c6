/*
 * Declares the Room access for prediction records: an insert that replaces on conflict, single-row
 * lookups by diary id or diary record id, a count per user and a delete. getRecord combines the
 * two lookups in one transaction.
 */
package app.ellevia

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.meal.spike.ElleViaPredictionRecord

@Dao
interface ElleViaPredictionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: ElleViaPredictionRecord): Long

    @Query("SELECT * FROM MEAL_SPIKE_PREDICTION_RECORD WHERE DIARY_RECORD_ID = :diaryRecordId LIMIT 1")
    suspend fun findByDiaryRecordId(diaryRecordId: Long): ElleViaPredictionRecord?

    @Query("SELECT COUNT(*) FROM MEAL_SPIKE_PREDICTION_RECORD WHERE USER_ID = :userId")
    suspend fun countByUserId(userId: Long): Int

    @Query("SELECT * FROM MEAL_SPIKE_PREDICTION_RECORD WHERE DIARY_ID = :diaryId LIMIT 1")
    suspend fun findByDiaryId(diaryId: Long): ElleViaPredictionRecord?

    @Delete
    suspend fun delete(record: ElleViaPredictionRecord)

    /**
     * Ids of zero or below count as absent. A miss on diaryId still falls through to
     * diaryRecordId, so getRecord(0, 7) returns findByDiaryRecordId(7), and getRecord(0, 0)
     * returns null without querying.
     */
    @Transaction
    suspend fun getRecord(diaryId: Long, diaryRecordId: Long): ElleViaPredictionRecord? {
        // Prefer diaryId if available
        if (diaryId > 0) {
            findByDiaryId(diaryId)?.let { return it }
        }
        // Fallback to diaryRecordId
        if (diaryRecordId > 0) {
            return findByDiaryRecordId(diaryRecordId)
        }
        return null
    }
}
