/*
 * Declares Room operations on PARTNER_FRIEND_RECORD: suspend insert, delete, update, clear-all and
 * an unordered full read, plus single-row lookups by PARTNER_ID or IDENTIFY that yield null when
 * nothing matches.
 */
package com.h2.partner.model.repository.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.h2.partner.model.record.PartnerFriendRecord

@Dao
interface PartnerFriendDao {
    @Insert
    suspend fun insert(record: PartnerFriendRecord): Long

    @Delete
    suspend fun delete(record: PartnerFriendRecord): Int

    @Query("DELETE FROM PARTNER_FRIEND_RECORD")
    suspend fun deleteAll(): Int

    @Update
    suspend fun update(record: PartnerFriendRecord): Int

    @Query("SELECT * FROM PARTNER_FRIEND_RECORD")
    suspend fun getAllRecords(): List<PartnerFriendRecord>

    /**
     * LIMIT 1 with no ORDER BY: if several rows match, which one comes back is not fixed.
     */
    @Query("SELECT * FROM PARTNER_FRIEND_RECORD WHERE PARTNER_ID = :partnerId LIMIT 1")
    suspend fun getPartnerByPartnerId(partnerId: Long): PartnerFriendRecord?

    @Query("SELECT * FROM PARTNER_FRIEND_RECORD WHERE IDENTIFY = :identify LIMIT 1")
    suspend fun getPartnerByIdentify(identify: String): PartnerFriendRecord?
}
