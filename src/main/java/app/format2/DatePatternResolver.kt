/*
 * Maps date-format type keys to locale-specific patterns, asking Android for the best pattern for
 * a fixed skeleton per key. Null or unrecognized keys yield an empty string. Only
 * "date_and_day_abbreviation" post-processes its result, and only when LanguageHelper.isArabic is
 * set.
 */
package app.format2

import android.text.format.DateFormat
import app.files3.LanguageHelper
import java.util.Locale

object DatePatternResolver {

    fun resolvePattern(value: String?): String {
        return when (value){
            "date_and_day_abbreviation"                             -> {
                val pattern = getBestPattern("MdE")
                // In right-to-left mode, put a right-to-left mark before the last month field
                if (LanguageHelper.isArabic && !pattern.contains('\u200f')) {
                    // Inserts the mark at the index of the last 'M' character. With "MM" it
                    // therefore lands between the two letters. If the pattern had no 'M',
                    // lastIndexOf would return -1 and insert would throw.
                    StringBuilder(pattern).insert(pattern.lastIndexOf('M'), '\u200f').toString()
                } else {
                    pattern
                }
            }
            "date_long_month"                                       -> getBestPattern("MMMd")
            "date"                                                  -> getBestPattern("Md")
            "date_long_month_day_abbreviation"                      -> getBestPattern("MMMdE")
            "date_with_year_and_day_abbreviation"                   -> getBestPattern("yMdE")
            "date_with_year_and_day"                                -> getBestPattern("yMdEEEE")
            "date_with_year"                                        -> getBestPattern("yMd")
            "month_with_year"                                       -> getBestPattern("MMMy")
            "month"                                                 -> getBestPattern("MMM")
            else                                                    -> ""
        }
    }

    private fun getBestPattern(skeleton: String): String {
        return DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton)
    }
}
