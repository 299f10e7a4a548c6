/*
 * Gson-serialized diary food entry with "id" and "serving", buildable from a DefaultFood using its
 * default serving.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.food.model.data.DefaultFood

data class DiaryFoodEntity(
    @SerializedName("id") override val id: Long? = null,
    @SerializedName("serving") override val serving: Float? = null
) : BaseDiaryFoodEntity {
    constructor(data: DefaultFood) : this(data.id, data.defaultServing)
}
