/*
 * Computes a whole-number daily calorie target from body measurements, age, region flag and
 * activity.
 */
package diet.goal

import com.h2.models.user.enums.GenderType

interface DietCalculator {
    fun calculateTargetCalories(
        genderType: GenderType,
        weightByKg: Float,
        heightByCm: Float,
        age: Int,
        isJapan: Boolean,
        userActivity: String,
    ): Int
}
