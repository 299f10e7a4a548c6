/*
 * Survey payload about one recognition: the recognition id, an optional satisfaction flag, and
 * per-region results pairing the candidates shown with the food finally picked.
 */
package food.recognition2

import com.google.gson.annotations.SerializedName

data class FoodRecognitionSurveyEntity(
    @SerializedName("id") val foodRecognitionId: Long,
    @SerializedName("satisfaction_review") val satisfactionReview: Boolean?,
    @SerializedName("results") val results: List<RecordResultEntity>
) {

    /**
     * Both food fields may be null, so a region can carry candidates without a final pick.
     */
    data class RecordResultEntity(
        @SerializedName("coordinates") val coordinates: FoodCoordinateEntity?,
        @SerializedName("food_before_chose") val foodBeforeChose: List<AnswerEntity>?,
        @SerializedName("food_after_chose") val foodAfterChose: AnswerEntity?
    )

    /**
     * Unlike the recognition response types, every answer field here is non-null.
     */
    data class AnswerEntity(
        @SerializedName("id") val foodId: Long,
        @SerializedName("food_name") val foodName: String,
        @SerializedName("rank") val rank: Int,
        @SerializedName("source") val source: String
    )
}
