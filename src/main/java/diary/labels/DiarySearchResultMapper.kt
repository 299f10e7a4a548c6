/*
 * Converts a search-result matching type into an abbreviated label resource and a short key. The
 * two functions pick different fallbacks for unrecognised input.
 */
package diary.labels

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class DiarySearchResultMapper {

    companion object {
        /**
         * An unknown type shows the same-day label.
         */
        @StringRes
        fun resultLabel(type:String) = when (type) {
            "exact_match" -> R.string.diary_search_results_exact_match_abbr
            "same_day" -> R.string.diary_search_results_same_day_abbr
            "between_3_hours" -> R.string.diary_search_results_3_hours_abbr
            "between_12_hours" -> R.string.diary_search_results_12_hours_abbr
            else -> R.string.diary_search_results_same_day_abbr
        }

        /**
         * An unknown type maps to "exact_match", not "same_day" as in resultLabel, so the label
         * and key disagree for such input.
         */
        fun resultKey(type:String) = when (type) {
            "exact_match" -> "exact_match"
            "same_day" -> "same_day"
            "between_3_hours" -> "3_hours"
            "between_12_hours" -> "12_hours"
            else -> "exact_match"
        }
    }
}
