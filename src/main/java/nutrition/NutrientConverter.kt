/*
 * Converts between salt and sodium with half-up rounding, and rates fiber against a target scaled
 * from calories.
 */
package nutrition

import com.h2.food.model.enums.FiberBadgeStatus
import format.number.NumberFormatter

object NutrientConverter {
    fun saltToSodium(salt: Float): Float {
        // Example: salt 1.0 gives 1.0 / 2.5 * 1000 = 400.0, kept to one decimal.
        return NumberFormatter.roundFloatHalfUp(salt / 2.5f * 1000, 1)
    }

    fun roundSodiumPrecise(sodium: Float): Float {
        // Inverse of saltToSodium: sodium 400 gives 1.0, kept to two decimals.
        return roundToScale(sodium, scale = 2)
    }

    fun roundSodiumCoarse(sodium: Float): Float {
        // Same conversion as roundSodiumPrecise, kept to five decimals.
        return roundToScale(sodium, scale = 5)
    }

    // sodium * 2.5 / 1000, rounded to the given scale
    private fun roundToScale(sodium: Float, scale: Int): Float {
        return NumberFormatter.roundFloatHalfUp(sodium * 2.5f / 1000, scale)
    }

    fun fiberBadgeStatus(fiber: Float, calories: Float): FiberBadgeStatus {
        val idealFiber = recommendedFiber(calories)

        return when {
            // Example: 2000 calories gives an ideal of 28, so fiber under 14 is LOW, under 19.6
            // BELOW, otherwise NONE; at zero calories any non-negative fiber is NONE.
            fiber < 0.5f * idealFiber -> FiberBadgeStatus.LOW
            fiber < 0.7f * idealFiber -> FiberBadgeStatus.BELOW
            else -> FiberBadgeStatus.NONE
        }
    }

    fun recommendedFiber(calories: Float): Float {
        // 14g Fiber every 1000 calories
        val idealFiberPer1000Calorie = 14f
        return NumberFormatter.roundFloatHalfUp((calories / 1000) * idealFiberPer1000Calorie, 1)
    }
}
