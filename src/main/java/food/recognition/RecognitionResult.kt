/*
 * Outcomes of a recognition request: ranked results or entities tied to a recognition id, the id
 * of a created food, no result, or a server error.
 */
package food.recognition

import food.recognition2.FoodRecognitionEntity

sealed interface RecognitionResult {
    /**
     * resultList is a var, so it can be replaced after the result is built.
     */
    data class RecognitionDataResult(
        val foodRecognitionId: Long,
        var resultList: List<FoodRecognitionResult>
    ) :
        RecognitionResult

    data class CreateLlmAiFoodResult(val foodId: Long) : RecognitionResult

    data class EntityResult(
        val foodRecognitionId: Long,
        val entities: List<FoodRecognitionEntity>
    ) : RecognitionResult

    data object NoResult : RecognitionResult
    data object ServerError : RecognitionResult
}
