/*
 * Gson-mapped exercise record whose data key nests an ExerciseDataEntity, while picture_url and
 * thumbnail_url map to camelCase properties and every field defaults to null.
 */
package com.h2.exercise.model.entity

import com.google.gson.annotations.SerializedName

data class ExerciseEntity(
    @SerializedName("status") val status: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("picture_url") val pictureUrl: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerializedName("data") val data: ExerciseDataEntity? = null,
    @SerializedName("id") val id: Long? = null,
)
