/*
 * Cuts a Date to the start of its minute, so 10:45:50.123 becomes 10:45:00.000.
 */
package bolus.usecase

import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * 日時を分単位に切り捨てる。
 */
fun truncateToMinute(date: Date): Date {
    return truncateDate(date)
}

private fun truncateDate(date: Date): Date {
    return date.toInstant().truncatedTo(ChronoUnit.MINUTES)
        .let(Date::from)
}
