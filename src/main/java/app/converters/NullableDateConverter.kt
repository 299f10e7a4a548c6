/*
 * Room converters mapping a nullable Date to epoch milliseconds and back, passing null straight
 * through.
 */
package app.converters

import androidx.room.TypeConverter
import java.util.Date

class NullableDateConverter {
    @TypeConverter
    fun toNullableTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun fromNullableTimestamp(timestamp: Long?): Date? = timestamp?.let { Date(it) }
}
