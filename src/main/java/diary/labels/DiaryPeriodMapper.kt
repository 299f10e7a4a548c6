/*
 * Translates diary periods, numbered 0 to 8, into string resources and names, and derives a period
 * from a reading's state and meal type. periodForState produces the number that periodLabel and
 * periodName consume. Period 8 is the catch-all: periodForState returns it for anything it cannot
 * place, and the other two functions reach it only through their else branch.
 */
package diary.labels

import androidx.annotation.StringRes
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.evvezo.android.h2syncapp.R

class DiaryPeriodMapper {

    companion object {
        //start from 0
        fun allPeriods() = listOf(0, 1, 2, 3, 4, 5, 6, 7, 8)

        @StringRes
        fun periodLabel(period: Int) = when (period) {
            1 -> R.string.diary_filter_breakfast
            2 -> R.string.diary_filter_lunch
            3 -> R.string.diary_filter_dinner
            4 -> R.string.diary_filter_snack
            5 -> R.string.diary_filter_exercise
            6 -> R.string.diary_period_bedtime
            7 -> R.string.diary_period_small_hours //凌晨
            // Period 8, and any number outside 0 to 8, falls to the "other" label.
            0 -> R.string.diary_period_wake_up_fasting
            else -> R.string.diary_period_other
        }

        /**
         * Only meal states look at mealType. For example, ("after_meal", "lunch") gives 2, while
         * ("before_meal", null) or an unknown meal gives 8. Both exercise states merge into 5, and
         * an unknown state gives 8.
         */
        fun periodForState(@DiaryStateType.Type state: String, @DiaryMealType.Type mealType: String?) = when (state) {
            "before_meal",
            "after_meal" -> {
                if (mealType != null) {
                    when (mealType) {
                        "breakfast" -> 1
                        "lunch" -> 2
                        "dinner" -> 3
                        "snacks" -> 4
                        else -> 8
                    }
                } else 8
            }
            "midnight" -> 7
            "before_exercise",
            "after_exercise" -> 5
            "bedtime" -> 6
            "wakeup" -> 0
            "other" -> 8
            else -> 8
        }

        /**
         * The names follow the meal-type strings, so 4 gives "snacks". Period 5 gives "exercise",
         * which is not one of the state strings accepted above.
         */
        fun periodName(period: Int): String {
            return when(period) {
                0 -> "wakeup"
                1 -> "breakfast"
                2 -> "lunch"
                3 -> "dinner"
                4 -> "snacks"
                5 -> "exercise"
                6 -> "bedtime"
                7 -> "midnight"
                else -> "other"
            }
        }
    }
}
