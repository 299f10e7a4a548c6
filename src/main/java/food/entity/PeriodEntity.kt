/*
 * Serialized meal period with nullable fields, so a missing JSON value can arrive as null;
 * toPeriod turns it back into a Period with defaults filled in.
 */
package food.entity

import com.google.gson.annotations.SerializedName
import com.h2.models.peer.Period
import com.h2.models.peer.enums.FoodPeriodName
import com.h2.models.peer.enums.StatusAnnotation

data class PeriodEntity(
    @SerializedName("period")
    private var period: FoodPeriodName? = null,
    @SerializedName("images")
    private var images: List<PeriodImageEntity>? = null,
    @SerializedName("before_meal")
    private var beforeMeal: Double? = 0.0,
    @SerializedName("after_meal")
    private var afterMeal: Double? = 0.0,
    @SerializedName("status")
    private var status: StatusAnnotation? = StatusAnnotation.NONE
) {
    /**
     * Each null is replaced: images becomes an empty list, beforeMeal and afterMeal become 0.0,
     * and status becomes NONE; period is passed on as it is, even when null.
     */
    fun toPeriod(): Period = Period(
        period = period,
        images = images?.map { it.toPeriodImage() } ?: listOf(),
        beforeMeal = beforeMeal ?: 0.0,
        afterMeal = afterMeal ?: 0.0,
        status = status ?: StatusAnnotation.NONE
    )
}
