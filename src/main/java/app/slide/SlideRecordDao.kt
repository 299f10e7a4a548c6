package app.slide

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.h2.core.database.records.slider.SlideRecord

/**
 * Data Access Object for Slide records.
 * Provides async (suspend) operations for slide data management.
 */
@Dao
interface SlideRecordDao {
    /**
     * Get all active slides sorted by order.
     * Excludes dismissed slides.
     */
    @Query("SELECT * FROM SLIDE_RECORD WHERE IS_DISMISSED = 0 ORDER BY `ORDER` ASC")
    suspend fun getActiveSlides(): List<SlideRecord>

    /**
     * Insert or update multiple slides.
     */
    @Upsert
    suspend fun upsertSlides(records: List<SlideRecord>): List<Long>

    /**
     * Insert or update a single slide.
     */
    @Upsert
    suspend fun upsertSlide(record: SlideRecord): Long

    /**
     * Get unsynced slides.
     */
    @Query("SELECT * FROM SLIDE_RECORD WHERE IS_SYNCED = 0")
    suspend fun getUnsyncedSlides(): List<SlideRecord>

    /**
     * Delete a slide by ID.
     */
    @Query("DELETE FROM SLIDE_RECORD WHERE _id = :id")
    suspend fun deleteById(id: Long): Int

    /**
     * Delete all slides.
     */
    @Query("DELETE FROM SLIDE_RECORD")
    suspend fun deleteAll(): Int

    /**
     * Update a single slide.
     */
    @Update
    suspend fun updateSlide(record: SlideRecord): Int
}
