/*
 * Holds the fixed option lists for the chart, date range and insulin spinners in one companion
 * object and exposes them through getters. The lists themselves are read-only, but their Filter
 * elements are mutable. One customRange instance is shared by the range and date lists, so editing
 * it affects both. The object also offers checks for before/after diary state pairs and for the
 * custom range entry.
 */
package app.filter

import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R

@Suppress("EnumEntryName")
class FilterPresets {
    companion object Accessor {

        /**
         * This single shared instance sits at the end of both rangeFilters and dateFilters. Its
         * value and additionalValue start at 0 and are mutable, so any change shows in both lists
         * and in DateFilterAdapter's dates.
         */
        private val customRange = Filter<Int>(R.string.custom_range, 0, "custom_days", 0)

        /**
         * value and eventValue are separate strings and do not always match. For example, value
         * "bed_time" carries eventValue "bedtime", and "other" carries "others".
         */
        private val pieChartFilters = listOf(
            Filter(nameResId = R.string.chart_filter_all, value = "all",
                eventValue = "all"),
            Filter(value = "before_breakfast", nameResId = R.string.pie_chart_filter_before_breakfast,
                eventValue = "before_breakfast"),
            Filter(value = "after_breakfast", nameResId = R.string.pie_chart_filter_after_breakfast,
                eventValue = "after_breakfast"),
            Filter(value = "before_lunch", nameResId = R.string.pie_chart_filter_before_lunch,
                eventValue = "before_lunch"),
            Filter(value = "after_lunch", nameResId = R.string.pie_chart_filter_after_lunch,
                eventValue = "after_lunch"),
            Filter(value = "before_dinner", nameResId = R.string.pie_chart_filter_before_dinner,
                eventValue = "before_dinner"),
            Filter(value = "after_dinner", nameResId = R.string.pie_chart_filter_after_dinner,
                eventValue = "after_dinner"),
            Filter(value = "before_exercise", nameResId = R.string.pie_chart_filter_before_exercise,
                eventValue = "before_exercise"),
            Filter(value = "after_exercise", nameResId = R.string.pie_chart_filter_after_exercise,
                eventValue = "after_exercise"),
            Filter(value = "wake_up", nameResId = R.string.pie_chart_filter_wake_up,
                eventValue = "wake_up"),
            Filter(value = "bed_time", nameResId = R.string.pie_chart_filter_bedtime,
                eventValue = "bedtime"),
            Filter(value = "small_hour", nameResId = R.string.pie_chart_filter_small_hour,
                eventValue = "small_hours"),
            Filter(value = "other", nameResId = R.string.pie_chart_filter_others,
                eventValue = "others")
        )

        /**
         * The keys here differ from the pie list: this list uses "wakeup" and "midnight", and
         * their eventValues differ from them as well.
         */
        private val lineChartFilters = listOf(
            Filter(nameResId = R.string.chart_filter_all, value = "all",
                eventValue = "all"),
            Filter(value = "before_meal", nameResId = R.string.line_chart_before_meal,
                eventValue = "before_meal"),
            Filter(value = "after_meal", nameResId = R.string.line_chart_after_meal,
                eventValue = "after_meal"),
            Filter(value = "before_exercise", nameResId = R.string.line_chart_before_exercise,
                eventValue = "before_exercise"),
            Filter(value = "after_exercise", nameResId = R.string.line_chart_after_exercise,
                eventValue = "after_exercise"),
            Filter(value = "wakeup", nameResId = R.string.line_chart_wake_up,
                eventValue = "wake_up"),
            Filter(value = "bedtime", nameResId = R.string.line_chart_bedtime,
                eventValue = "bedtime"),
            Filter(value = "midnight", nameResId = R.string.line_chart_small_hours,
                eventValue = "small_hours"),
            Filter(value = "other", nameResId = R.string.line_chart_other,
                eventValue = "others")
        )

        /**
         * This list has only two entries and, unlike the pie and line lists, no "all" option.
         */
        private val barChartFilters = listOf(
            Filter(value = "meal", nameResId = R.string.bar_chart_meal_compare,
                eventValue = "before_after_meal"),
            Filter(value = "exercise", nameResId = R.string.bar_chart_exercise_compare,
                eventValue = "before_after_exercise"))

        /**
         * Same day counts and eventValues as dateFilters, but with different label resources.
         * customRange is last, at index 5.
         */
        private val rangeFilters = listOf(
            Filter(nameResId = R.string.past_7_days, value = 7, eventValue = "last_7_days"),
            Filter(nameResId = R.string.past_14_days, value = 14, eventValue = "last_14_days"),
            Filter(nameResId = R.string.past_30_days, value = 30, eventValue = "last_30_days"),
            Filter(nameResId = R.string.past_60_days, value = 60, eventValue = "last_60_days"),
            Filter(nameResId = R.string.past_90_days, value = 90, eventValue = "last_90_days"),
            customRange
        )

        private val dateFilters = listOf(
            Filter(nameResId = R.string.days_7, value = 7, eventValue = "last_7_days"),
            Filter(nameResId = R.string.days_14, value = 14, eventValue = "last_14_days"),
            Filter(nameResId = R.string.days_30, value = 30, eventValue = "last_30_days"),
            Filter(nameResId = R.string.days_60, value = 60, eventValue = "last_60_days"),
            Filter(nameResId = R.string.days_90, value = 90, eventValue = "last_90_days"),
            customRange)

        /**
         * ImageFilterAdapter maps the Int values 0, 1 and 2 to icons; any other value shows a
         * transparent drawable there.
         */
        private val insulinFilters = listOf(
            Filter(nameResId = R.string.show_insulin, value = 0,
                eventValue = "insulin"),
            Filter(nameResId = R.string.show_steps, value = 1,
                eventValue = "steps"),
            Filter(nameResId = R.string.show_cgm_only, value = 2,
                eventValue = "none"))

        val dateFilterList get() = dateFilters
        val insulinFilterList get() = insulinFilters
        val barChartFilterList get() = barChartFilters
        val customRangeFilter get() = customRange
        val allRangeFilters get() = rangeFilters

        /**
         * Index 1 makes the 14-day entry the default in both lists.
         */
        val defaultDateRangeFilter get() = dateFilterList[1]
        val defaultRangeFilter get() = allRangeFilters[1]

        val allPieChartFilters get() = pieChartFilters
        val allLineChartFilters get() = lineChartFilters

        /**
         * Returns true only when both states fall in the chosen pair, and the two states need not
         * differ. With isCompareMeal true, ("before_meal", "before_meal") gives true, while
         * ("before_meal", "after_exercise") gives false.
         */
        fun isComparable(compareDiary: Pair<Diary, Diary>, isCompareMeal: Boolean): Boolean {
            val beforeState = compareDiary.first.state
            val afterState = compareDiary.second.state

            return if (isCompareMeal) {
                ("before_meal" == beforeState || "after_meal" == beforeState) &&
                        ("before_meal" == afterState || "after_meal" == afterState)
            } else {
                ("before_exercise" == beforeState || "after_exercise" == beforeState) &&
                        ("before_exercise" == afterState || "after_exercise" == afterState)
            }
        }

        /**
         * indexOf uses data-class equality. A copy of customRange taken before its value or
         * additionalValue changed therefore no longer matches. When the list lacks customRange,
         * indexOf returns -1, so no valid position matches.
         */
        fun isCustomRangeAt(position: Int, filterDateList: List<Filter<Int>>): Boolean {
            return position == filterDateList.indexOf(customRange)
        }

        /**
         * Uses the same structural comparison as isCustomRangeAt, so it holds for any Filter whose
         * four fields currently equal customRange's.
         */
        fun isCustomRange(filter: Filter<Int>): Boolean {
            return filter == customRange
        }
    }
}
