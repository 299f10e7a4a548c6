/*
 * Derives the goal type and display text from a current weight and a target weight; all values are
 * recomputed on each read.
 */
package diet.goal

import app.settings2.TargetRange
import app.units2.toPounds
import format.number.formatFloat
import kotlin.math.abs

data class PreviewDietGoalState(
    val weight: Float = 0.0f,
    val weightUnit: Int = 0,
    val weightGoal: Float = 0.0f,
    val dietSetting: TargetRange.DietTarget = TargetRange.DietTarget(),
) {
    val goalResult: DietGoalResult
        get() =
            when {
                // A 1% band on either side counts as maintaining: a weight of 80 gives Loss below
                // 79.2, Gain above 80.8 and Maintain in between.
                weightGoal < weight * 0.99 -> DietGoalResult.Loss()
                weightGoal > weight * 1.01 -> DietGoalResult.Gain()
                else -> DietGoalResult.Maintain()
            }
    val weightGoalText: String
        get() = weightGoal.toPounds(unit = weightUnit).formatFloat(places = 1)
    val weightText: String
        get() = weight.toPounds(unit = weightUnit).formatFloat(places = 1)
    val weightDifference: Float
        get() = abs(weight - weightGoal).toPounds(unit = weightUnit)
}
