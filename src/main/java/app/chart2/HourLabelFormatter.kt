/*
 * Turns an axis value in minutes into an hour-of-day label whose minutes are always zero.
 */
package app.chart2

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.concurrent.TimeUnit

class HourLabelFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Minutes over 60, wrapped by 24: 1500 gives 25, then 1, so the label is "01:00".
        val hour = (value / TimeUnit.HOURS.toMinutes(1) % TimeUnit.DAYS.toHours(1)).toInt()
        return String.format("%02d:%02d", hour, 0)
    }
}
