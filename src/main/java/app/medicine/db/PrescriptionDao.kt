/*
 * Room DAO for PRESCRIPTION_RECORD that looks up, lists, inserts with replace and deletes rows by
 * the ID column.
 */
package app.medicine.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.h2.core.database.records.medicine.PrescriptionRecord

@Dao
interface PrescriptionDao {

    /**
     * EXISTS yields 1 or 0, which Room maps to true or false; the inner LIMIT 1 stops after the
     * first match.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM PRESCRIPTION_RECORD WHERE ID = :id LIMIT 1)")
    suspend fun hasPrescription(id: Long): Boolean

    @Query("SELECT * FROM PRESCRIPTION_RECORD WHERE ID = :id LIMIT 1")
    suspend fun getPrescriptionById(id: Long): PrescriptionRecord?

    @Query("SELECT * FROM PRESCRIPTION_RECORD ORDER BY START_DATE DESC, ID DESC")
    suspend fun getAllPrescriptions(): List<PrescriptionRecord>

    /**
     * On a unique-key conflict the old row is replaced; the result is the inserted rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPrescription(record: PrescriptionRecord): Long

    /**
     * Removes every row with this ID; an ID with no row is a no-op.
     */
    @Query("DELETE FROM PRESCRIPTION_RECORD WHERE ID = :id")
    suspend fun deletePrescription(id: Long)

}
