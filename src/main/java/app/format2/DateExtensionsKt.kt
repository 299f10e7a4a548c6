/*
 * Formats Date values as localized text: absolute dates, a relative "time ago" label, and a "last
 * record" label. Patterns come from Android best-pattern skeletons via DatePatternResolver or
 * DateFormatHelper. They are applied through either the DateUtils2 utcDateFormat or
 * localeDateFormat formatter. The @JvmName wrappers give Java callers separately named static
 * functions that take the date as an argument. Unknown type keys resolve to an empty pattern.
 */
@file:JvmName("DateExtensionsKt")

package app.format2

import android.content.Context
import android.text.format.DateFormat
import app.datetime.DateUtils2
import app.resources.StringIds
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun Date.formatDateNumeric(context: Context): String {
    // The hour skeleton follows the device setting, so the request is "yMdHm" in 24-hour mode or
    // "yMdahm" otherwise, localized by the platform.
    val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(),
            "yMd" + DateFormatHelper.getHourFormatSkeleton(context))
    return DateUtils2().utcDateFormat(pattern).format(this)
}

fun Date.formatDateWithYearAndDay(context: Context): String {
    // Same as formatDateNumeric with the weekday field "E" added.
    val pattern = DateFormat.getBestDateTimePattern(
            Locale.getDefault(), "yMdE" + DateFormatHelper.getHourFormatSkeleton(context))
    return DateUtils2().utcDateFormat(pattern).format(this)
}

fun Date.formatSkeleton(type: String) = DateUtils2().localeDateFormat(DatePatternResolver.resolvePattern(type)).format(this)

/**
 * The extension already compiles to a static formatSkeleton(Date, String), so this wrapper needs
 * another JVM name to avoid a signature clash.
 */
@JvmName("formatSkeletonOf")
fun formatSkeleton(date: Date, type: String) = date.formatSkeleton(type)

fun Date.formatSkeletonAlt(type: String) = DateUtils2().utcDateFormat(DatePatternResolver.resolvePattern(type)).format(this)

@JvmName("formatSkeletonAltOf")
fun formatSkeletonAlt(date: Date, type: String) = date.formatSkeletonAlt(type)

fun Date.formatRelativeTime(context: Context): String {
    // abs makes future dates count like past ones, so a date 90 seconds ahead still reads as 1
    // minute.
    val diffInSec: Long = abs(Calendar.getInstance().timeInMillis - time) / 1000

    return when {
        diffInSec < 60 -> String.format(context.getString(StringIds.peer_guest_book_comment_time_second), diffInSec)
        // Integer division truncates; for example, 150 seconds gives 150 / 60 = 2 minutes.
        diffInSec < 3600 -> String.format(context.getString(StringIds.peer_guest_book_comment_time_minute), diffInSec / 60)
        diffInSec < 86400 -> String.format(context.getString(StringIds.peer_guest_book_comment_time_hour), diffInSec / 3600)
        // The bound is inclusive: exactly 604800 seconds still shows 7 days. Anything longer falls
        // back to the "date_with_year" pattern.
        diffInSec <= 86400 * 7 -> String.format(context.getString(StringIds.peer_guest_book_comment_time_day), diffInSec / 86400)

        else -> formatSkeleton("date_with_year")
    }
}

/**
 * DateFormatHelper.getPattern knows only "hour_and_minute"; any other type gives an empty pattern.
 */
fun Date.formatWithSkeleton(context: Context, type: String): String {
    return DateUtils2().localeDateFormat(DateFormatHelper.getPattern(context, type)).format(this)
}

fun Date.formatWithSkeletonAlt(context: Context, type: String): String {
    return DateUtils2().utcDateFormat(DateFormatHelper.getPattern(context, type)).format(this)
}

fun Date.formatLastRecord(context: Context): String {
    val todayDate = DateUtils2().startOfDay(Date())
    val calendar = Calendar.getInstance()
    // Subtracts the default zone's Calendar.ZONE_OFFSET, its raw offset without daylight saving,
    // before comparing against DateUtils2.startOfDay.
    calendar.timeInMillis = time - calendar[Calendar.ZONE_OFFSET]
    return when {
        calendar.timeInMillis > todayDate.time -> {
            // The displayed time formats the original date, not the shifted calendar value used
            // for the comparison.
            context.getString(
                StringIds.last_record_colon,
                DateUtils2().utcDateFormat(
                    DateFormatHelper.getPattern(
                        context,
                        "hour_and_minute"
                    )
                ).format(this)
            )
        }

        // Strict comparisons, so a shifted time equal to the start of today falls into yesterday.
        calendar.timeInMillis > todayDate.time - TimeUnit.DAYS.toMillis(1) -> {
            context.getString(StringIds.last_record_yesterday)
        }

        else -> {
            // The day count is truncated, then 1 is added. For example, a shifted time 30 hours
            // before the start of today gives toDays = 1 and shows 2.
            context.getString(
                StringIds.last_record_days_ago,
                TimeUnit.MILLISECONDS.toDays(todayDate.time - calendar.timeInMillis) + 1
            )
        }
    }
}
