/*
 * Gson-mapped entry of a default exercise list, mapping snake_case JSON keys such as icon_name
 * onto camelCase properties.
 */
package com.h2.exercise.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so readers must handle missing keys.
 */
data class DefaultExerciseEntity (
    @SerializedName("icon_name")val iconName:String? = null,
    @SerializedName("id")val id:Long? = null,
    @SerializedName("name")val name: String? = null,
    @SerializedName("intensity")val intensity: String? = null,
    @SerializedName("sort")val sort: Int? = null,
    @SerializedName("met")val met: Double? = null,
)
