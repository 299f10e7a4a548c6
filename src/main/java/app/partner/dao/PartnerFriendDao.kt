/*
 * Declares the Room queries for partner friend rows: lookups by PARTNER_ID or IDENTIFY, insert,
 * update, delete and a full clear. PartnerFriendDaoImpl carries out each one against the table.
 */
package app.partner.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.h2.core.database.records.partner.PartnerFriendRecord

/**
 * 好友關係 DAO
 */
@Dao
interface PartnerFriendDao {

    @Query("SELECT * FROM PARTNER_FRIEND_RECORD")
    suspend fun getAll(): List<PartnerFriendRecord>

    @Query("SELECT * FROM PARTNER_FRIEND_RECORD WHERE PARTNER_ID = :partnerId LIMIT 1")
    suspend fun getByPartnerId(partnerId: Long): PartnerFriendRecord?

    @Insert
    suspend fun insert(record: PartnerFriendRecord): Long

    @Delete
    suspend fun delete(record: PartnerFriendRecord): Int

    @Query("DELETE FROM PARTNER_FRIEND_RECORD")
    suspend fun deleteAll(): Int

    /**
     * Returns null when no row matches. LIMIT 1 keeps only the first match that SQLite yields.
     */
    @Query("SELECT * FROM PARTNER_FRIEND_RECORD WHERE IDENTIFY = :identify LIMIT 1")
    suspend fun getByIdentify(identify: String): PartnerFriendRecord?

    @Update
    suspend fun update(record: PartnerFriendRecord): Int
}
