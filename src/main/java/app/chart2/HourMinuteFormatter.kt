/*
 * Turns an axis value in minutes into an hour-and-minute label, with minutes rounded down to a
 * quarter hour.
 */
package app.chart2

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.concurrent.TimeUnit

class HourMinuteFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val hour = (value / TimeUnit.HOURS.toMinutes(1) % TimeUnit.DAYS.toHours(1)).toInt()
        // For 605 the hour is 10 and the minute 5, which snaps to 0 and gives "10:00". For 640 the
        // minute is 40, shown as "10:30".
        val minute = (value % TimeUnit.HOURS.toMinutes(1)).toInt()
        // Minutes are snapped down to the quarter hour
        val mm = when (minute) {
            in 15..29 -> 15
            in 30..44 -> 30
            in 45..59 -> 45
            else -> 0
        }
        return String.format("%02d:%02d", hour, mm)
    }
}
