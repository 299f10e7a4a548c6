package calorie

import com.h2.exercise.model.data.Exercise
import mathutil.roundToInt

object CalorieCalculator {
    // Calories = MET × weight × duration in hours (duration is given in minutes).
    fun estimateCalories(
        latestWeight: Float,
        exerciseList: List<Exercise>
    ): Int = exerciseList.sumOf { exercise ->
        val met = when (exercise) {
            is Exercise.Default -> exercise.met
            else -> exercise.intensityType.toMet()
        }
        // Dividing by 60f keeps partial hours: MET 8, 70 kg, 30 minutes gives 8 × 70 × 0.5 = 280.
        met * latestWeight * (exercise.duration / 60f)
    }.roundToInt()
}
