/*
 * Normalizes nutrient level strings and picks color resources for them. colorRes and
 * backgroundColorRes both defer to resolveBeneficial, so they match exact lowercase values and
 * callers should pass a level from normalizeLevel first.
 */
package nutrition2

import androidx.annotation.ColorRes
import com.evvezo.android.h2syncapp.R
import java.util.Locale

class NutritionLevels {

    companion object LevelMapper {

        fun normalizeLevel(value: String?): String {
            // Locale.ENGLISH keeps lowercasing independent of the device locale, so "HIGH" becomes
            // "high" and null or unknown text becomes "none".
            return when (value?.lowercase(Locale.ENGLISH)) {
                "high" -> "high"
                "medium" -> "medium"
                "low" -> "low"
                else -> "none"
            }
        }

        @ColorRes
        fun colorRes(level: String, isBeneficial: Boolean): Int {
            return when (resolveBeneficial(level, isBeneficial)) {
                true  -> R.color.food_nutrition_high
                false -> R.color.gray_900
            }
        }

        @ColorRes
        fun backgroundColorRes(level: String, isBeneficial: Boolean): Int {
            return when (resolveBeneficial(level, isBeneficial)) {
                true  -> R.color.food_nutrition_high_background
                false -> R.color.gray_200
            }
        }

        // 有益でない栄養素が多い場合、または有益な栄養素が少ない場合に true
        fun resolveBeneficial(level: String, isBeneficial: Boolean): Boolean {
            // For example, level "high" with isBeneficial false gives true, while "medium" and
            // "none" always give false.
            return when (level) {
                "high"   -> !isBeneficial
                "medium" -> false
                "low"    -> isBeneficial
                else     -> false
            }
        }
    }
}
