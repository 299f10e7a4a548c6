/*
 * Declares the Room queries on CGMENTRY_RECORD: reads by timestamp range or by exact timestamp, a
 * full delete and an upsert. A default method turns a Date into start-of-day and end-of-day
 * seconds and feeds them to getRecordsBetween.
 */
package app.cgm.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import app.datetime.endOfDay
import app.datetime.startOfDay
import com.h2.dashboard.model.cgm.record.CGMEntryRecord
import java.util.Date

@Dao
interface CgmEntryDao {
    @Query("SELECT * FROM CGMENTRY_RECORD WHERE timestamp BETWEEN :startTimestamp AND :endTimestamp")
    suspend fun getRecordsBetween(startTimestamp: Long, endTimestamp: Long): List<CGMEntryRecord>

    /**
     * Unlike getRecordsBetween, the bounds are divided by 1000 in SQL as integers. So 5999 and
     * 9999 compare as 5 and 9, and BETWEEN keeps both ends.
     */
    @Query("SELECT * FROM CGMENTRY_RECORD WHERE timestamp BETWEEN :startTimestamp/1000 AND :endTimestamp/1000 ORDER BY timestamp ASC")
    suspend fun getRecordsBetweenOrdered(
        startTimestamp: Long,
        endTimestamp: Long
    ): List<CGMEntryRecord>

    @Transaction
    suspend fun getDailyRecords(date: Date): List<CGMEntryRecord> {
        val startTimestamp = date.startOfDay().time / 1000; // Convert start of day to Unix timestamp (seconds)
        val endTimestamp = date.endOfDay().time / 1000;     // Convert end of day to Unix timestamp (seconds)
        return getRecordsBetween(startTimestamp, endTimestamp);
    }

    @Query("SELECT * FROM CGMENTRY_RECORD WHERE timestamp = :timestamp LIMIT 1")
    fun getRecordAtTimestamp(timestamp: Long): CGMEntryRecord?

    @Query("DELETE FROM CGMENTRY_RECORD")
    suspend fun deleteAll()

    @Upsert
    suspend fun upsert(record: CGMEntryRecord): Long
}
