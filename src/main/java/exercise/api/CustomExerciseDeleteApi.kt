/*
 * Deletes a custom exercise, addressed by its id in the URL. The response body is returned as a
 * raw string without parsing.
 */
package exercise.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import com.h2.exercise.model.data.Exercise

class CustomExerciseDeleteApi(private val customExercise: Exercise.Custom) :
    H2Api<CustomExerciseDeleteApi, String>() {

    override fun parseResult(gson: Gson, result: String): String = result

    override fun getApiUrl(): String {
        return baseUrl + "/v5/custom_diary_tag/" + customExercise.id
    }

    override fun getHttpMethod(): Int {
        return 3
    }
}
