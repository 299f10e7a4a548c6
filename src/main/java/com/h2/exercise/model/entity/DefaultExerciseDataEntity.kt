/*
 * Gson-mapped payload pairing an update_at string with a list of default exercise categories, each
 * field null when absent.
 */
package com.h2.exercise.model.entity

import com.google.gson.annotations.SerializedName

data class DefaultExerciseDataEntity(
    @SerializedName("update_at") val updateTime:String? = null,
    @SerializedName("categories") val categories:List<DefaultExerciseEntity>? = null,
)
