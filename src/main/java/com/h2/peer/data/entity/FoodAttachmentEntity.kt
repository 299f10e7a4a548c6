/*
 * Converts a FoodAttachment model into a Gson-serializable entity holding a date and its meal
 * periods. Each period item becomes a PeriodEntity, and each of its images becomes a
 * PeriodImageEntity.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.model.FoodAttachment

data class FoodAttachmentEntity(
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("periods")
    var periods:ArrayList<PeriodEntity>? = null,
) {
    /**
     * The periods list is always created here, so it is empty rather than null when data or
     * data.periods is null. The date is copied straight from data?.date.
     */
    constructor(data:FoodAttachment?) : this(
        date = data?.date,
        periods = ArrayList<PeriodEntity>().also { periodEntities ->
            data?.periods?.let { periods ->
                for (item in periods) {
                    val periodImageEntities = ArrayList<PeriodImageEntity>()
                    for (i in item.images) {
                        periodImageEntities.add(PeriodImageEntity(i))
                    }
                    periodEntities.add(PeriodEntity(
                        period = item.period,
                        images = periodImageEntities,
                        beforeMeal = item.beforeMeal,
                        afterMeal = item.afterMeal,
                        status = item.status))
                }
            }
        }
    )
}
