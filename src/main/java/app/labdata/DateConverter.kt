/*
 * Room type converter that stores a Date as the millisecond time of date.startOfDay().
 */
package app.labdata

import androidx.room.TypeConverter
import app.datetime.startOfDay
import java.util.Date

object DateConverter {
    @TypeConverter
    fun toTimestamp(date: Date): Long {
        return date.startOfDay().time
    }
}
