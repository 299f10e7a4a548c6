/*
 * Declares Room access to the DATE_WITH_DATA_RECORD table: it writes by upsert, reads one row by
 * date or every non-null date, and clears the table. Date parameters and date results pass through
 * the nested DateConverter, which turns a Date into text for the query and turns stored text back
 * into a Date.
 */
package app.cgm.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import androidx.room.Upsert
import app.datetime.formatDate
import app.datetime.parseDateDashOrSlash
import app.datetime.setStartOfDay
import com.h2.dashboard.model.cgm.record.DateWithDataRecord
import java.util.Calendar
import java.util.Date

@Dao
interface DateWithDataRecordDao {

    @Upsert
    suspend fun upsert(record: DateWithDataRecord)

    @Query("SELECT * FROM DATE_WITH_DATA_RECORD WHERE DATE_WITH_DATA_RECORD.DATE = :date")
    @TypeConverters(DateConverter::class)
    suspend fun getByDate(date: Date): DateWithDataRecord?

    @Query("SELECT DATE FROM DATE_WITH_DATA_RECORD WHERE DATE_WITH_DATA_RECORD.DATE IS NOT NULL ORDER BY DATE ASC")
    @TypeConverters(DateConverter::class)
    suspend fun getAllDates(): List<Date>

    @Query("DELETE FROM DATE_WITH_DATA_RECORD")
    suspend fun deleteAll()

    class DateConverter {
        @TypeConverter
        fun dateToString(date: Date?): String? {
            return date?.formatDate()
        }

        // Parses the stored date text and moves it to the start of that day.
        @TypeConverter
        fun stringToDate(value: String): Date {
            val parseDate = value.parseDateDashOrSlash()
            return Calendar
                .getInstance()
                .apply {
                    time = parseDate
                    setStartOfDay()
                }
                .time
        }
    }
}
