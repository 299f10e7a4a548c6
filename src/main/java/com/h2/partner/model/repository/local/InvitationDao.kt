/*
 * Declares the Room operations on INVITATION_RECORD: suspend insert, delete, update and clear-all,
 * plus a read of every row sorted by INVITATION_ID ascending, all implemented by
 * InvitationDao_Impl against a RoomDatabase.
 */
package com.h2.partner.model.repository.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.h2.partner.model.record.InvitationRecord

@Dao
interface InvitationDao {

    @Insert
    suspend fun insert(record: InvitationRecord): Long

    @Delete
    suspend fun delete(record: InvitationRecord): Int

    @Query("DELETE FROM INVITATION_RECORD")
    suspend fun deleteAll(): Int

    @Update
    suspend fun update(record: InvitationRecord): Int

    @Query("SELECT * FROM INVITATION_RECORD ORDER BY INVITATION_ID ASC")
    suspend fun getAllRecords(): List<InvitationRecord>
}
