/*
 * Builds the Gson request body for uploading a custom exercise. fromCustomExercise copies the
 * exercise name and the value of its intensity type into the entity, and leaves type at its
 * "sport" default.
 */
package com.h2.exercise.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.exercise.model.data.Exercise

data class ExerciseUploadEntity(
    @SerializedName("name")
    private val name: String,

    @SerializedName("data")
    private val exerciseDataEntity: ExerciseDataEntity,

    @SerializedName("type")
    private val type: String = "sport",

    @SerializedName("remove_picture")
    private val removePicture: Boolean = false,
) {
    companion object {
        fun fromCustomExercise(customExercise: Exercise.Custom, isDeletePhoto: Boolean = false): ExerciseUploadEntity {
            val dataEntity = ExerciseDataEntity(customExercise.intensityType.value)
            // Only removePicture is overridden here. Because isDeletePhoto defaults to false, a
            // caller must pass true to ask for the picture to be removed.
            return ExerciseUploadEntity(customExercise.name, dataEntity, removePicture = isDeletePhoto)
        }
    }
}
