/*
 * Models recognition as a sealed set of states: Idle before work starts, Recognizing while a photo
 * is processed with progress and stage, and Completed carrying result items and a summary.
 * isFinished starts false in Idle and Recognizing and is true in Completed.
 */
package food.recognition

import food.recognition.item.FoodItem
import food.recognition.item.RecognitionSummary

sealed interface RecognitionState {

    /**
     * Lets callers check for completion without a when over the subtypes.
     */
    val isFinished: Boolean

    data object Idle : RecognitionState {
        override val isFinished = false
    }

    data class Recognizing(
        val photoPath: String = "",
        val currentProgress: Int = 0,
        val currentStage: ProgressState = ProgressState.Uploading,
        val showDoneMessage: Boolean = false
    ) : RecognitionState {
        override var isFinished = false
    }

    data class Completed(
        val foodRecognitionId: Long = -1,
        val photoPath: String = "",
        val isSaltEquivalentSupported: Boolean = false,
        val resultItems: List<FoodItem> = emptyList(),
        val recognitionSummary: RecognitionSummary = RecognitionSummary(),
        val satisfactionOption: Int = -1

    ) : RecognitionState {
        override val isFinished: Boolean = true
    }

}
