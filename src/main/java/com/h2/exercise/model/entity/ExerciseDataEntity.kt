/*
 * Gson-mapped nested data object carrying only an optional intensity string.
 */
package com.h2.exercise.model.entity

import com.google.gson.annotations.SerializedName

data class ExerciseDataEntity(
    @SerializedName("intensity") val intensity: String? = null,
)
