/*
 * Updates an existing custom exercise at the id-specific path. It shares response parsing and
 * photo upload with the create request. The isDeletePhoto flag goes into the upload entity, so the
 * body can ask to remove the current photo.
 */
package exercise.api

import app.files3.GsonFactory
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.entity.ExerciseUploadEntity
import java.io.File

class CustomExerciseUpdateApi(
    private val customExercise: Exercise.Custom,
    private val isDeletePhoto: Boolean = false,
    photoFile: File? = null
) :
    CustomExerciseApi(photoFile) {
    override fun getApiUrl(): String {
        return baseUrl + "/v5/custom_diary_tag/" + customExercise.id
    }

    override fun getRequestBody(): String {
        // Unlike the create request, this passes the photo-deletion flag into the entity.
        val exerciseEntity = ExerciseUploadEntity.fromCustomExercise(customExercise, isDeletePhoto)
        return GsonFactory().buildGson().toJson(exerciseEntity, ExerciseUploadEntity::class.java)
    }
}
