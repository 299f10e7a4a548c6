/*
 * Models the three weight goals as a closed set, each pairing a label string resource with a
 * calorie calculation. Every variant passes all six inputs unchanged to a different DietConstants
 * function: Loss to the loss target, Maintain to TDEE and Gain to the gain target. A when over the
 * sealed type is exhaustive, so callers pick a variant, show its label and ask it for calories
 * without separate branching.
 */
package diet.goal

import androidx.annotation.StringRes
import app.chart.DietConstants
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R

sealed interface DietGoalResult : DietCalculator {
    @StringRes
    fun getLabelRes(): Int

    /**
     * The label defaults to the loss text but can be overridden per instance; getLabelRes returns
     * whatever was passed.
     */
    data class Loss(
        @StringRes val weightActionRes: Int = R.string.diet_goal_result_loss_weight,
    ) : DietGoalResult {
        @StringRes
        override fun getLabelRes(): Int = weightActionRes

        override fun calculateTargetCalories(
            genderType: GenderType,
            weightByKg: Float,
            heightByCm: Float,
            age: Int,
            isJapan: Boolean,
            userActivity: String,
        ): Int =
            DietConstants.calculateLossTarget(
                genderType,
                weightByKg,
                heightByCm,
                age,
                isJapan,
                userActivity,
            )
    }

    /**
     * Data classes with equal labels compare equal, so two default Maintain instances are
     * interchangeable.
     */
    data class Maintain(
        @StringRes val weightActionRes: Int = R.string.diet_goal_result_maintain_weight,
    ) : DietGoalResult {
        @StringRes
        override fun getLabelRes(): Int = weightActionRes

        override fun calculateTargetCalories(
            genderType: GenderType,
            weightByKg: Float,
            heightByCm: Float,
            age: Int,
            isJapan: Boolean,
            userActivity: String,
        ): Int =
            DietConstants.calculateTdee(
                genderType,
                weightByKg,
                heightByCm,
                age,
                isJapan,
                userActivity,
            )
    }

    data class Gain(
        @StringRes val weightActionRes: Int = R.string.diet_goal_result_gain_weight,
    ) : DietGoalResult {
        @StringRes
        override fun getLabelRes(): Int = weightActionRes

        override fun calculateTargetCalories(
            genderType: GenderType,
            weightByKg: Float,
            heightByCm: Float,
            age: Int,
            isJapan: Boolean,
            userActivity: String,
        ): Int =
            DietConstants.calculateGainTarget(
                genderType,
                weightByKg,
                heightByCm,
                age,
                isJapan,
                userActivity,
            )
    }
}
