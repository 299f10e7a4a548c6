/*
 * Turns a diary search range type string into a label resource, a day count and a short key.
 * Unknown types fall back in different ways in each function.
 */
package diary.labels

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class DiarySearchRangeMapper {

    companion object {
        /**
         * Any type outside the three fixed ranges, including "custom", gets the custom label.
         */
        @StringRes
        fun rangeLabel(type: String) = when (type) {
            "past_30_days" -> R.string.diary_search_range_past_30
            "past_180_days" -> R.string.diary_search_range_past_180
            "past_1_year" -> R.string.diary_search_range_past_1_yr
            else -> R.string.diary_search_range_custom
        }

        /**
         * A year counts as 366 days, and "custom" is capped the same way. Unknown types return -1,
         * so callers must check for a negative value.
         */
        fun rangeDays(type: String) = when (type) {
            "past_30_days" -> 30
            "past_180_days" -> 180
            "past_1_year" -> 366
            "custom" -> 366
            else -> -1
        }

        fun rangeKey(type: String) = when (type) {
            "past_30_days" -> "30_days"
            "past_180_days" -> "180_days"
            "past_1_year" -> "1_year"
            else -> "custom"
        }
    }
}
