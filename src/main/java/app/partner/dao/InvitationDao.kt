/*
 * Declares the suspending Room DAO for invitation rows: list all rows ordered by invitation id,
 * insert returning the new row id, update or delete one entity, and delete every row.
 */
package app.partner.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.h2.core.database.records.partner.InvitationRecord

@Dao
interface InvitationDao {
    @Query("SELECT * FROM INVITATION_RECORD ORDER BY INVITATION_ID ASC")
    suspend fun getAll(): List<InvitationRecord>

    @Insert
    suspend fun insert(record: InvitationRecord): Long

    @Update
    suspend fun update(record: InvitationRecord): Int

    @Delete
    suspend fun delete(record: InvitationRecord): Int

    @Query("DELETE FROM INVITATION_RECORD")
    suspend fun deleteAll(): Int
}
