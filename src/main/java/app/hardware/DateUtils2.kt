/*
 * Checks a fixed code and converts between Date and default-locale text in yyyy-MM-dd HH:mm:ss or
 * yyyy-MM-dd form; the parsers return null for null, empty or unparseable input.
 */
package app.hardware

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateUtils2 {
    companion object {
        /**
         * @return whether [number] equals the fixed reference code 44140103
         */
        fun isMatchingCode(number: Long?): Boolean {
            if (number == null) return false
            return number == 44_14_01_03L
        }
    }

    object DateFormatter {

        /**
         * Each call builds a new format, so no SimpleDateFormat, which is not thread-safe, is
         * shared.
         */
        private fun createDateTimeFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        private fun createDateFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        fun parseDateTime(date: String?): Date? = try {
            if (date.isNullOrEmpty())
                null else createDateTimeFormat().parse(date)
        } catch (e: ParseException) {
            null
        }?.let {
            val cal = Calendar.getInstance()
            cal.time = it
            cal[Calendar.MILLISECOND] = 0
            cal.time
        }

        fun formatDateTime(date: Date): String = createDateTimeFormat().format(date)

        /**
         * There is no Calendar step here; the result is midnight in the default time zone.
         */
        fun parseDate(date: String?): Date? = try {
            if (!date.isNullOrEmpty()) createDateFormat().parse(date) else null
        } catch (e: ParseException) {
            null
        }

        fun formatDate(date: Date): String = createDateFormat().format(date)
    }
}
