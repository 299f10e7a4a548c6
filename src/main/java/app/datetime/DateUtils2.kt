/*
 * Calendar and formatter helpers for dates in the device's default zone and locale. The java.time
 * formatters are cached in two maps shared by all instances. UTC ones are keyed by pattern, and
 * zoned ones by pattern plus the current default zone and decimal style, so a change of either
 * yields a new formatter rather than a stale one. The SimpleDateFormat helpers build a new object
 * on each call. The day and alarm methods work on Calendar fields in the default zone.
 */
package app.datetime

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class DateUtils2 {

    companion object {
        private val utcFormatters = ConcurrentHashMap<String, DateTimeFormatter>()
        private val zonedFormatters = ConcurrentHashMap<String, DateTimeFormatter>()
    }

    fun adjustForOffset(
        isIgnoreTimeZone: Boolean,
        date: Date,
        tzOffset: Long
    ): Date {
        // With isIgnoreTimeZone, the date is round-tripped through the local ISO-seconds helpers
        // and tzOffset is ignored.
        return if (isIgnoreTimeZone) {
            val formatted = date.formatIsoSecondsLocal()
            formatted.parseIsoSeconds()
        } else {
            val formatted = date.formatIsoSecondsOffset()
            val base = formatted.parseInstantOffset().time

            val cal = Calendar.getInstance().apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            // tzOffset is in minutes: 480 adds 28,800,000 ms. The Calendar zone does not change
            // the returned instant.
            cal.timeInMillis = base + tzOffset * 60_000
            cal.time
        }
    }

    fun utcFormatter(pattern: String): DateTimeFormatter =
        utcFormatters.getOrPut(pattern) {
            DateTimeFormatter.ofPattern(pattern).withZone(ZoneOffset.UTC)
        }

    fun zonedFormatter(pattern: String): DateTimeFormatter {
        val zone = ZoneId.systemDefault()
        val locale = DecimalStyle.ofDefaultLocale()
        val key = "$pattern|$zone|$locale"
        return zonedFormatters.getOrPut(key) {
            DateTimeFormatter
                .ofPattern(pattern)
                .withZone(zone)
                .withDecimalStyle(locale)
        }
    }

    fun localeDateFormat(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())
    fun englishDateFormat(pattern: String) = SimpleDateFormat(pattern, Locale.ENGLISH)
    fun utcDateFormat(pattern: String) = localeDateFormat(pattern).apply { timeZone = TimeZone.getTimeZone("UTC") }
    fun englishUtcDateFormat(pattern: String) = englishDateFormat(pattern).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun nextAlarmCalendar(
        alarm24HourTime: String?, // example "06:00"
        calenderDayOfWeek: Int // Calendar.MONDAY, etc.
    ): Calendar? {
        if (alarm24HourTime == null || alarm24HourTime.isEmpty() || !alarm24HourTime.contains(":"))
            return null

        // The hour and minute come from the first two colon-separated parts. Extra parts are
        // ignored, and a non-number in either returns null.
        val split = alarm24HourTime.split(":")
        val hour = split.getOrNull(0)?.toIntOrNull()
        val minute = split.getOrNull(1)?.toIntOrNull()
        if (hour == null || minute == null)
            return null

        val now = Calendar.getInstance()
        // Setting DAY_OF_WEEK moves to that day within the current week, which may be earlier than
        // today.
        val next = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, calenderDayOfWeek) // 1=sunday, 2=monday, etc
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // If that time is now or already past, the alarm moves one week on. For example, on a
        // Wednesday, asking for Monday 06:00 lands on this week's past Monday, so 7 days are
        // added.
        if (now.timeInMillis >= next.timeInMillis)
            next.add(Calendar.DAY_OF_MONTH, 7)
        return next
    }

    fun addToDate(date: Date, calendarType: Int, range: Int): Date {
        val c = Calendar.getInstance()
        c.time = date
        c.add(calendarType, range)
        return c.time
    }

    fun secondsOfDay(date: Date): Int {
        val c = Calendar.getInstance().apply { time = date }
        // Example: 13:45:30 gives 46800 + 2700 + 30 = 49530.
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND)
    }

    fun truncateToMinute(date: Date): Date {
        val c = Calendar.getInstance().apply {
            time = date
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return c.time
    }

    fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        this.setStartOfDay()
    }.time

    /**
     * The sign is flipped from the zone offset. At UTC+08:00 the offset is 480 minutes and the
     * result is -480; at UTC-05:00 the result is 300.
     */
    fun minutesBehindUtc(date: Date): Long =
        -(ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).offset.totalSeconds / 60).toLong()

    fun isSameDay(first: Date?, second: Date?): Boolean {
        if (first == null || second == null)
            return false
        val cal0 = Calendar.getInstance().apply { time = first }
        val cal = Calendar.getInstance().apply { time = second }
        return cal0.get(Calendar.ERA) == cal.get(Calendar.ERA)
                && cal0.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && cal0.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)
    }

    fun isWithinDayOf(currentDate: Date, compareDate: Date): Boolean {
        val startCal = Calendar.getInstance().apply {
            time = compareDate
            set(Calendar.MILLISECOND, 0)
        }
        val start = startCal.time

        val endCal = Calendar.getInstance().apply {
            time = compareDate
            set(Calendar.MILLISECOND, 999)
        }
        val end = endCal.time

        // compareDate keeps its seconds, so the range spans only its own second, milliseconds 0 to
        // 999. It returns true only when currentDate falls in that second.
        return currentDate.time in start.time..end.time
    }

    fun isToday(date: Date?) = date?.let {
        isSameDay(date, Calendar.getInstance().time)
    } ?: false

    fun daysSince(date: Date): Long {
        val pastDay = Calendar.getInstance().apply {
            time = date
            clear(Calendar.MILLISECOND)
        }.time

        val today = Calendar.getInstance().apply {
            clear(Calendar.MILLISECOND)
        }.time

        // Only milliseconds are cleared, so the count is whole 24-hour periods between the two
        // times, not calendar days. Future dates give 0.
        if (pastDay.after(today)) {
            return 0
        }

        val diff = today.time - pastDay.time

        return TimeUnit.MILLISECONDS.toDays(diff)
    }

    fun daysUntil(date: Date): Long {
        val today = Calendar.getInstance().apply {
            clear(Calendar.MILLISECOND)
        }.time

        // Past dates give -1. Otherwise the result is whole 24-hour periods, so a date less than a
        // day ahead gives 0.
        if (today.after(date)) {
            return -1
        }

        val diff = date.time - today.time

        return TimeUnit.MILLISECONDS.toDays(diff)
    }
}
