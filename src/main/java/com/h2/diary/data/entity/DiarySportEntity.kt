/*
 * Gson-serialized diary sport entry giving an exercise id and minutes; built from an Exercise,
 * whose duration becomes minutes.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.exercise.model.data.Exercise

data class DiarySportEntity(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("minutes") val minutes: Int? = null
) {
    constructor(baseExercise: Exercise) : this(baseExercise.id, baseExercise.duration)
}
