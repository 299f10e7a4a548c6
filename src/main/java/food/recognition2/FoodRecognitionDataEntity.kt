/*
 * Top-level recognition result: an id plus the list of recognized food regions, both nullable.
 */
package food.recognition2

import com.google.gson.annotations.SerializedName

data class FoodRecognitionDataEntity(
    @SerializedName("id") val foodRecognitionId: Long? = null,
    @SerializedName("foods_recognition") val foodRecognitionEntities: List<FoodRecognitionEntity>? = null
)
