/*
 * Builds hour-and-minute patterns that follow the device's 12/24-hour setting for the date
 * extensions.
 */
package app.format2

import android.content.Context
import android.text.format.DateFormat
import java.util.Locale

class DateFormatHelper {

    companion object {

        /**
         * Only "hour_and_minute" is recognized; null or any other key returns an empty string.
         */
        fun getPattern(context: Context, value: String?): String {
            return when (value) {
                "hour_and_minute" -> getBestPattern(getHourFormatSkeleton(context))
                else -> ""
            }
        }

        fun getHourFormatSkeleton(context: Context): String {
            return if (DateFormat.is24HourFormat(context)) "Hm" else "ahm"
        }

        private fun getBestPattern(skeleton: String): String {
            return DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton)
        }
    }
}
