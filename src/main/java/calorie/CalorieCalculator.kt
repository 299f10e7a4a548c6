package calorie

import com.h2.exercise.model.data.Exercise
import com.h2.models.user.enums.DiseaseType
import com.h2.models.user.enums.GenderType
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

    /** Default fiber goal in grams: 14 g for every 1000 kcal of the calorie goal. */
    fun getDefaultFiberGoal(calories: Int): Float = calories * 14f / 1000f

    /**
     * Default daily salt-equivalent goal in grams: 6 g with hypertension or chronic kidney
     * disease, otherwise 7.5 g for men, 6.5 g for women and 7 g when the gender is not given.
     */
    fun getDefaultSaltGoal(gender: GenderType?, disease: List<DiseaseType>?): Float = when {
        disease.orEmpty().any { it == DiseaseType.HYPERTENSION || it == DiseaseType.CHRONIC_KIDNEY } -> 6f
        gender == GenderType.MALE -> 7.5f
        gender == GenderType.FEMALE -> 6.5f
        else -> 7f
    }

    /**
     * Default daily sodium goal in milligrams: 1500 mg with hypertension, chronic kidney disease
     * or heart failure, otherwise 2300 mg.
     */
    fun getDefaultSodiumGoal(disease: List<DiseaseType>?): Float =
        if (disease.orEmpty().any {
                it == DiseaseType.HYPERTENSION || it == DiseaseType.CHRONIC_KIDNEY || it == DiseaseType.HEART_FAILURE
            }) 1500f else 2300f
}
