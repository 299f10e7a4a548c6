/*
 * Declares the suspend operations on the PROMOTION_RECORD table: single-record insert, update and
 * delete, deleting every row, reading every row, and looking up one unread, highlighted promotion
 * by link.
 */
package com.h2.partner.model.repository.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.h2.partner.model.record.PromotionRecord

@Dao
interface PromotionDao {

    @Insert
    suspend fun insert(record: PromotionRecord): Long

    @Update
    suspend fun update(record: PromotionRecord): Int

    @Delete
    suspend fun delete(record: PromotionRecord): Int

    @Query("DELETE FROM PROMOTION_RECORD")
    suspend fun deleteAll(): Int

    @Query("SELECT * FROM PROMOTION_RECORD")
    suspend fun getAllRecords(): List<PromotionRecord>

    @Query("""
        SELECT * FROM PROMOTION_RECORD 
        WHERE IS_UNREAD = 1 
        AND LINK_URL = :linkUrl 
        AND HIGHLIGHT_TIME IS NOT NULL 
        LIMIT 1
    """)
    /**
     * Returns null when nothing matches. Without ORDER BY, which of several matching rows is
     * returned is not fixed, and IS_UNREAD must equal 1 exactly.
     */
    suspend fun getHighlightPromotionByLinkUrl(linkUrl: String): PromotionRecord?

}
