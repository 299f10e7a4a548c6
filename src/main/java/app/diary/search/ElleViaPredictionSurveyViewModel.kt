/*
 * Collects a user's reasons for disliking a spike prediction and sends them to the remote API.
 * toggleReason and setOtherReasonText edit one shared UI state. submitFeedback reads that state,
 * posts it with the initial rating, then raises submitted for observers.
 */
package app.diary.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.diary.model.data.FeedbackReasonUIState
import com.h2.diary.model.entity.ElleViaPredictionFeedbackRequestEntity
import com.h2.diary.model.enums.ElleViaPredictionFeedbackReason
import com.h2.diary.model.enums.ElleViaPredictionInitialFeedback
import diary.repo.ElleViaApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ElleViaPredictionSurveyViewModel(
    private val remoteSource: ElleViaApi
) : ViewModel() {

    /**
     * Holds the form's answers. Every edit goes through update, so concurrent changes don't
     * overwrite one another.
     */
    private val mutableFeedbackState = MutableStateFlow(FeedbackReasonUIState())
    val feedbackState: StateFlow<FeedbackReasonUIState> = mutableFeedbackState.asStateFlow()

    // flips true once feedback is submitted
    private val mutableSubmitted = MutableStateFlow(false)
    val submitted: StateFlow<Boolean> = mutableSubmitted.asStateFlow()

    fun setOtherReasonText(text: String) {
        mutableFeedbackState.update { it.copy(otherReasonText = text) }
    }

    fun toggleReason(reason: ElleViaPredictionFeedbackReason, isChecked: Boolean) {
        mutableFeedbackState.update {
            // Checking adds the reason to the current selection and unchecking removes it, while
            // copy keeps the other fields as they are.
            val updated = if (isChecked) {
                it.selectedReasons + reason
            } else {
                it.selectedReasons - reason
            }
            it.copy(selectedReasons = updated)
        }
    }

    fun submitFeedback(initialFeedback: ElleViaPredictionInitialFeedback) {
        viewModelScope.launch {
            // The state is read once when the coroutine starts, so edits made during the request
            // are not sent.
            val state = mutableFeedbackState.value
            remoteSource.submitSpikePredictionFeedback(
                ElleViaPredictionFeedbackRequestEntity(
                    initialFeedback = initialFeedback.value,
                    dissatisfactionReasons = state.selectedReasons.map { r -> r.value },
                    otherFeedback = state.otherReasonText
                )
            )
            // This line runs only if the request call returns without throwing, so a failed submit
            // leaves submitted false.
            mutableSubmitted.value = true
        }
    }
}
