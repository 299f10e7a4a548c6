/*
 * Converts timestamps with seconds and a +HHMM offset into ZonedDateTime.
 */
package app.time

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DateParser {
    fun parseIsoDate(isoDate: String): ZonedDateTime {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        // Input that does not match throws DateTimeParseException.
        return ZonedDateTime.parse(isoDate, formatter)
    }
}
