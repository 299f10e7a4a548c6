/*
 * Describes one meal period with its images, its before-meal and after-meal glucose readings and a
 * status, and derives display values from them. The localized name and the colour resource come
 * from lookups on the enums. The two glucose properties produce text only when both readings are
 * nonzero, so 0.0 acts as "no reading".
 */
package com.h2.models.peer

import android.content.Context
import androidx.annotation.ColorRes
import com.h2.models.peer.enums.FoodPeriodName
import com.h2.models.peer.enums.StatusAnnotation
import format.number.NumberFormatter
import java.io.Serializable

data class Period(
    var period: FoodPeriodName? = null,
    var images: List<PeriodImage> = listOf(),
    var beforeMeal: Double = 0.0,
    var afterMeal: Double = 0.0,
    var status: StatusAnnotation = StatusAnnotation.NONE
) : Serializable {
    fun getLocalizedPeriod(context: Context?): String {
        // A missing context gives an empty string, as does a missing period.
        context ?: return ""
        return period?.let { context.getString(FoodPeriodName.getResByValue(it)) } ?: ""
    }

    @get:ColorRes
    val statusColor: Int
        get() = StatusAnnotation.getResByValue(status)

    val bloodGlucoseDifference: String?
        get() {
            // Before 5.0 and after 7.0 takes the plus branch; equal readings take the minus
            // branch.
            return if (beforeMeal != 0.0 && afterMeal != 0.0) {
                if (beforeMeal < afterMeal) {
                    "+${NumberFormatter.formatFloat((afterMeal - beforeMeal).toFloat(), 1)}"
                } else {
                    "-${NumberFormatter.formatFloat((beforeMeal - afterMeal).toFloat(), 1)}"
                }
            } else null
        }

    val bloodGlucoseProgress: String?
        get() {
            // Joins the two formatted readings with an arrow inside parentheses.
            return if (beforeMeal != 0.0 && afterMeal != 0.0) {
                val prevBg = if (beforeMeal == 0.0) "?" else NumberFormatter.formatFloat(beforeMeal.toFloat(), 1)
                val currBg = if (afterMeal == 0.0) "?" else NumberFormatter.formatFloat(afterMeal.toFloat(), 1)
                "($prevBg → $currBg)"
            } else null
        }
}
