/*
 * Converts between Date, LocalDate and Calendar in the system default zone, and moves instants to
 * day boundaries through the Calendar extensions setStartOfDay and setEndOfDay. Each function
 * builds its own Calendar from Calendar.getInstance(), so results follow the default zone at call
 * time and no state is shared.
 */
package app.datetime

import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import kotlin.Pair

// 判断给定日期是否在当前日期范围内 startDate-endDate
infix operator fun Pair<LocalDate, LocalDate>.contains(localDate: LocalDate): Boolean {
    // Both ends are inclusive; if first is after second the range is empty and every date gives
    // false.
    return localDate in (this.first..this.second)
}

/** 转化为当天0点的Date */
fun LocalDate.toDate(): Date {
    return Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
}

/** 默认时区 */
fun Date.toLocalDate2(): LocalDate {
    return this.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
}

/** 当天23:59:59:999 */
fun Date.endOfDay(): Date {
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = this
    calendar.setEndOfDay()
    return calendar.time
}

/** LocalDate转为当天23:59:59:999 */
fun LocalDate.toEndOfDayDate(): Date {
    val calendar: Calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, this.year)
    // Calendar months are zero-based, so monthValue 1 maps to 0; the calendar starts at the
    // current instant and its clock fields are then overwritten by setEndOfDay.
    calendar.set(Calendar.MONTH, this.monthValue - 1)
    calendar.set(Calendar.DAY_OF_MONTH, this.dayOfMonth)
    calendar.setEndOfDay()
    return calendar.time
}

/** 当天 0:0:0 */
fun Date.startOfDay(): Date {
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = this
    calendar.setStartOfDay()
    return calendar.time
}

/** LocalDate转为当天0:0:0 */
fun LocalDate.startOfDayFromLocalDate(): Date {
    val calendar: Calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, this.year)
    calendar.set(Calendar.MONTH, this.monthValue - 1)
    calendar.set(Calendar.DAY_OF_MONTH, this.dayOfMonth)
    calendar.setStartOfDay()
    return calendar.time
}

fun Date.minusYears(years: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Setting YEAR keeps month and day, so in a lenient Calendar a Feb 29 minus one year rolls
    // forward to Mar 1 rather than clamping to Feb 28.
    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - years)
    return calendar.time
}

fun Date.plusOneDay(): Date {
    val cal = Calendar.getInstance().apply { time = this@plusOneDay }
    // Adding to DAY_OF_YEAR carries over month and year ends, so the last day of a year becomes
    // the first day of the next, with the clock time kept.
    cal.add(Calendar.DAY_OF_YEAR, 1)
    return cal.time
}
