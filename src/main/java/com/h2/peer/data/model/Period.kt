/*
 * Holds one meal period's blood-glucose readings from before and after eating, its images and a
 * status, and turns them into display text. It can be built from a DietAttachment.Period, mapping
 * each image through PeriodImage. Both display methods treat 0.0 as no reading and return null
 * unless both readings are set.
 */
package com.h2.peer.data.model

import android.content.Context
import androidx.annotation.ColorRes
import format.number.formatFloat
import com.h2.model.api.DietAttachment
import com.h2.peer.data.emuns.FoodPeriodName
import com.h2.peer.data.emuns.StatusAnnotation
import java.io.Serializable

data class Period(
    var period: FoodPeriodName? = null,
    var images: ArrayList<PeriodImage> = arrayListOf(),
    var beforeMeal: Double = 0.0,
    var afterMeal: Double = 0.0,
    var status: StatusAnnotation = StatusAnnotation.NONE,
) : Serializable {
    fun getDisplayBgAmount(): String? {
        return if (beforeMeal != 0.0 && afterMeal != 0.0) {
            // The comparison picks the sign and the difference is formatted to one decimal: before
            // 5.2 and after 7.0 give "+1.8". Equal readings take the else branch and get a minus
            // sign.
            if (beforeMeal < afterMeal) {
                "+" + (afterMeal - beforeMeal).toFloat()
                    .formatFloat(1)
            } else {
                "-" + (beforeMeal - afterMeal).toFloat()
                    .formatFloat(1)
            }
        } else null
    }
    fun getDisplayBgProgress(): String? {
        return if (beforeMeal != 0.0 && afterMeal != 0.0) {
            val firstBloodGlucose: String = if (beforeMeal == 0.0) "?" else {
                beforeMeal.toFloat().formatFloat(1)
            }
            val lastBloodGlucose = if (afterMeal == 0.0) "?" else {
                afterMeal.toFloat().formatFloat(1)
            }
            "($firstBloodGlucose \u2192 $lastBloodGlucose)"
        } else null
    }
    /**
     * A null oldPeriod gives no images and zero readings, while period and status still go through
     * each enum's enumValueOf.
     */
    constructor(oldPeriod: DietAttachment.Period?): this(
        FoodPeriodName.enumValueOf(oldPeriod?.getPeriod()),
        ArrayList(oldPeriod?.getImageList()?.map { PeriodImage(it) }.orEmpty()),
        oldPeriod?.getBeforeMeal() ?: 0.0,
        oldPeriod?.getAfterMeal() ?: 0.0,
        StatusAnnotation.enumValueOf(oldPeriod?.getStatus()),
    )

    /**
     * Gives an empty string when either context or period is null. The inner return leaves the
     * function directly with the label resource's text.
     */
    fun getLocalizedPeriod(context: Context?): String {
        return context?.run {
            period?.let {
                return this.getString(FoodPeriodName.getResByValue(it))
            } ?: ""
        } ?: ""
    }

    @ColorRes
    fun getStatusColor(): Int = StatusAnnotation.getResByValue(status)
}
