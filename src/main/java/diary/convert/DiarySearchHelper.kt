/*
 * Small checks and defaults used when building a diary search.
 */
package diary.convert

import com.h2.diary.model.data.DiarySearch
import java.util.concurrent.TimeUnit

object DiarySearchHelper {

    fun isValidRange(minValue: Float?, maxValue: Float?): Boolean {
        // A missing bound leaves the range open, so min 5 with max null is valid; only two bounds
        // with min above max fail.
        return minValue == null || maxValue == null || minValue <= maxValue
    }

    fun isOverOneYear(dateRange: DiarySearch.DateRange): Boolean {
        val diff = dateRange.endDate.time - dateRange.startDate.time
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        // Partial days are truncated, so a span of exactly 365 days is not over one year.
        return days > 365
    }

    fun resolveResultPreference(diarySearch: DiarySearch): String {
        return if (diarySearch.keywordList.isEmpty()) {
            when {
                diarySearch.filterCategoryMap.values.any { it } -> diarySearch.resultPreference
                diarySearch.filterPeriodMap.values.any { it } -> diarySearch.resultPreference
                else -> "exact_match"
            }
        } else {
            diarySearch.resultPreference
        }
    }
}
