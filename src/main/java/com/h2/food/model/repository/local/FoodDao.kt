/*
 * Room queries on the food_record table. The list queries leave out rows whose source is 'h2ai' or
 * 'h2llmai', and they return the newest rows first.
 */
package com.h2.food.model.repository.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.h2.food.model.record.FoodRecord

@Dao
interface FoodDao {

    /**
     * Rows with the same modified_time are ordered by _id descending. SQLite column names ignore
     * case, so SOURCE and source are the same column.
     */
    @Query("SELECT * FROM food_record WHERE SOURCE NOT IN ('h2ai', 'h2llmai') AND (is_favorite = 1 OR IS_CUSTOMIZED = 1) order by modified_time DESC, _id DESC")
    suspend fun getFoodRecordListIsFavoriteOrCustomized(): List<FoodRecord>

    @Query(
        """
        SELECT * FROM food_record
        WHERE (is_favorite = 1 OR is_customized = 1) AND
        source NOT IN ('h2ai', 'h2llmai') AND
        (name LIKE '%' || :keyword || '%' OR brand_name LIKE '%' || :keyword || '%')
        ORDER BY modified_time DESC, _id DESC"""
    )
    /**
     * The keyword goes straight into the LIKE pattern, so any % or _ in it acts as a wildcard. An
     * empty keyword matches every row with a non-null name or brand_name.
     */
    suspend fun getFoodRecordListIsFavoriteWithKeyword(keyword: String): List<FoodRecord>

    @Query(
        """SELECT * FROM food_record
        WHERE SOURCE NOT IN ('h2ai', 'h2llmai') AND
        ADD_IN_DIARY_TIME IS NOT NULL
        ORDER BY ADD_IN_DIARY_TIME DESC LIMIT $MAX_RECENT_FOODS"""
    )
    /**
     * Rows never added to the diary are excluded, and at most MAX_RECENT_FOODS rows are returned.
     */
    suspend fun getFoodRecordListRecentlyUsed(): List<FoodRecord>

    @Upsert
    suspend fun saveOrUpdate(foodRecord: FoodRecord)

    @Query("SELECT * FROM food_record WHERE is_need_to_upload = 1")
    suspend fun getFoodRecordListNeedToUpload(): List<FoodRecord>

    @Query("SELECT * FROM food_record WHERE _id = :foodId")
    suspend fun getFoodByFoodId(foodId: Long): FoodRecord?

    companion object {
        private const val MAX_RECENT_FOODS = 50
    }
}
