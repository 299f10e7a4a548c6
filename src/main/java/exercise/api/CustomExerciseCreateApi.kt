/*
 * Creates a custom exercise by posting to the collection path, which has no id. The exercise is
 * serialised as an ExerciseUploadEntity, and the optional photo is passed to the parent.
 */
package exercise.api

import app.files3.GsonFactory
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.entity.ExerciseUploadEntity
import java.io.File

class CustomExerciseCreateApi(private val customExercise: Exercise.Custom, photoFile: File?) : CustomExerciseApi(photoFile) {
    override fun getApiUrl(): String {
        return baseUrl + "/v5/custom_diary_tag"
    }

    override fun getRequestBody(): String {
        val exerciseEntity = ExerciseUploadEntity.fromCustomExercise(customExercise)
        // Serialises against the declared ExerciseUploadEntity type.
        return GsonFactory().buildGson().toJson(exerciseEntity, ExerciseUploadEntity::class.java)
    }
}
