/*
 * Records feedback on one recognition run: an optional satisfaction answer and, per region, the
 * suggested answers and the chosen one.
 */
package food.recognition

data class FoodRecognitionSurveyResult(
    val foodRecognitionId: Long,
    val isSatisfactionReview: Boolean?,
    val resultList: List<RecordResult>
) {
    /**
     * foodChoseResult is a var, so the choice can be set after the record is built.
     */
    data class RecordResult(
        val foodCoordinate: FoodCoordinate?,
        val foodRecognitionResult: List<Answer>?,
        var foodChoseResult: Answer?,
    )

    data class Answer(
        val foodId: Long,
        val foodName: String,
        val rank: Int,
        val source: String
    )
}
