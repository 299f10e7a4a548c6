/*
 * One-off outcomes of recognition: finish with a list of custom foods, go to the unavailable
 * screen, or show a server error.
 */
package food.recognition

import com.h2.food.model.data.Food

sealed interface RecognitionEffect {
    data class FinishRecognitionWithResult(
        val customFoods: List<Food>,
    ) : RecognitionEffect

    data object NavigateToUnavailableResult : RecognitionEffect
    data class ShowServerError(val isCancelable: Boolean = false) : RecognitionEffect
}
