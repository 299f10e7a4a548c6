/*
 * Measures how far a meal's time of day lies from a given time, both counted in seconds past the
 * start of the day. A priority is carried alongside the meal type.
 */
package meal

import com.h2.diary.data.annotation.DiaryMealType
import kotlin.math.abs
import kotlin.math.min

internal class NearestMeal(
    @DiaryMealType.Type
    val mealType: String,
    /**
     * Time of meal represented in seconds past the start of the day.
     */
    private val seconds: Int,
    val priority: Int
) {
    // The same meal time on the following day.
    private fun endOfWindow(): Int = seconds + 24 * 60 * 60

    /**
     * Takes the smaller of the plain gap and the gap to the same meal on the next day. Meal 3600
     * and time 82800 give min(7200, 79200) = 7200, while meal 82800 and time 3600 give min(165600,
     * 79200) = 79200.
     */
    fun distanceTo(time: Int): Int {
        return min(
            endOfWindow() - time,
            abs(seconds - time)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NearestMeal) return false

        if (mealType != other.mealType) return false
        if (seconds != other.seconds) return false
        if (priority != other.priority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mealType.hashCode()
        result = 31 * result + seconds.hashCode()
        result = 31 * result + priority.hashCode()
        return result
    }

    override fun toString(): String {
        return "NearestMeal(mealType=$mealType, seconds=$seconds, priority=$priority)"
    }
}
