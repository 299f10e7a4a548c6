/*
 * Gson-serialized diary food entry that, unlike DiaryFoodEntity, also carries a unit string; it is
 * built from a Food's id, default serving and default unit.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.food.model.data.Food

data class DiaryModernFoodEntity(
    @SerializedName("id") override val id: Long? = null,
    @SerializedName("serving") override val serving: Float? = null,
    @SerializedName("unit") val unit: String? = null
) : BaseDiaryFoodEntity {
    constructor(data: Food) : this(data.id, data.defaultServing, data.defaultUnit)
}
