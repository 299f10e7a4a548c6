/*
 * Declares the Room queries for promotion rows: read all, find one unread row by link, insert,
 * update and a full clear.
 */
package app.partner.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.h2.core.database.records.partner.PromotionRecord

/**
 * 推廣紀錄 DAO
 */
@Dao
interface PromotionDao {

    @Query("SELECT * FROM PROMOTION_RECORD")
    suspend fun getAll(): List<PromotionRecord>

    /**
     * A row qualifies only when IS_UNREAD is 1, LINK_URL equals the argument and HIGHLIGHT_TIME is
     * set. Null means no row does.
     */
    @Query("""
        SELECT * FROM PROMOTION_RECORD 
        WHERE IS_UNREAD = 1 
        AND LINK_URL = :linkUrl 
        AND HIGHLIGHT_TIME IS NOT NULL 
        LIMIT 1
    """)
    suspend fun getUnreadByLink(linkUrl: String): PromotionRecord?

    @Update
    suspend fun update(record: PromotionRecord): Int

    @Insert
    suspend fun insert(record: PromotionRecord): Long

    @Query("DELETE FROM PROMOTION_RECORD")
    suspend fun deleteAll(): Int
}
