package cgmdb

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import app.converters.NullableDateConverter
import com.h2.core.database.records.steps.StepsRecord
import java.util.Date

/**
 * The hourly step counts kept on the phone (STEPS_RECORD), read by time range or by the hour they
 * belong to. A row saved with the id of a stored row replaces it.
 */
@Dao
@TypeConverters(NullableDateConverter::class)
interface CgmDao {
    @Query("SELECT * FROM STEPS_RECORD WHERE DATE BETWEEN :startDate AND :endDate ORDER BY DATE ASC")
    suspend fun getHourlySteps(startDate: Date, endDate: Date): List<StepsRecord>

    @Query("SELECT * FROM STEPS_RECORD WHERE DATE = :date")
    suspend fun getStepsByDate(date: Date): List<StepsRecord>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(records: List<StepsRecord>)

    @Delete
    suspend fun deleteRecords(records: List<StepsRecord>)
}
