/*
 * Serialized form of a FoodAttachment. The secondary constructor converts from the model and
 * toFoodAttachment converts back, with period conversion delegated to PeriodEntityMapper and
 * PeriodEntity.
 */
package food.entity

import com.google.gson.annotations.SerializedName
import com.h2.models.peer.FoodAttachment

data class FoodAttachmentEntity(
    @SerializedName("date")
    private var date: String? = null,
    @SerializedName("periods")
    private var periods: List<PeriodEntity>? = null,
) {
    fun toFoodAttachment(): FoodAttachment = FoodAttachment(
        date = date,
        periods = periods?.map { it.toPeriod() } ?: listOf()
    )

    /**
     * A null model gives a null date and an empty periods list, because the mapper never returns
     * null.
     */
    constructor(data: FoodAttachment?) : this(
        date = data?.date,
        periods = PeriodEntityMapper.toPeriodEntities(data?.periods)
    )
}
