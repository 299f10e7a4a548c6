package calorie

import com.h2.exercise.model.data.Exercise
import kotlin.math.roundToInt

object CalorieCalculator {
    // Calories = MET × weight × duration in hours (duration is given in minutes).
    fun estimateCalories(
        latestWeight: Float,
        exerciseList: List<Exercise>
    ): Int = exerciseList.sumOf { exercise ->
        val met = when (exercise) {
            is Exercise.Default -> exercise.met
            else -> exercise.intensityType.met
        }
        // Dividing by 60f keeps partial hours: MET 8, 70 kg, 30 minutes gives 8 × 70 × 0.5 = 280.
        met * latestWeight * (exercise.duration / 60f)
    }.roundToInt()
}
