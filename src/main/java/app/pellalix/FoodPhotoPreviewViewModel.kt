/*
 * Keeps the photo-preview screen state in one StateFlow that callers observe, changed only through
 * copy-based updates. start seeds it from the preview photo and stored premium data.
 * updatePremiumData can later clear the lock and raise a toast flag that clearErrors resets, while
 * resetFlags clears the tooltip flag.
 */
package app.pellalix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.recognition.model.data.FoodPhotoPreviewUiState
import com.h2.recognition.model.data.FoodRecognitionIntent.PreviewPhoto
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import preferences.AccountPreferences
import sharing.AccessLevel

class FoodPhotoPreviewViewModel(private val accountPreferences: AccountPreferences) : ViewModel() {
    private val mutableState = MutableStateFlow(FoodPhotoPreviewUiState())
    val state: StateFlow<FoodPhotoPreviewUiState> = mutableState.asStateFlow()

    fun clearErrors() {
        mutableState.update { it.copy(showPremiumTaskCompletedToast = false) }
    }

    fun resetFlags() {
        mutableState.update { it.copy(showRecognitionTooltip = false) }
    }

    fun start(photo: PreviewPhoto?) {
        viewModelScope.launch {
            val premium = accountPreferences.premium
            // The tooltip shows only when the photo requests it and its mode is not ONLY_VIEW; a
            // null photo yields false.
            val shouldShowRecognitionTooltip = photo?.shouldShowRecognitionTooltip == true && photo.mode != AccessLevel.ONLY_VIEW

            // A null photo falls back to a default PreviewPhoto.
            mutableState.update {
                it.copy(
                    intent = photo ?: PreviewPhoto(),
                    isRecognitionLocked = premium.isRecognitionLocked,
                    showRecognitionTooltip = shouldShowRecognitionTooltip,
                )
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        mutableState.update { it.copy(isLoadingPhoto = isLoading) }
    }

    /**
     * Returns the launched Job so callers can await or cancel the premium check.
     */
    fun updatePremiumData(): Job = viewModelScope.launch {
        val premium = accountPreferences.premium

        // Unlock recognition once an active premium appears while it is locked
        if (mutableState.value.isRecognitionLocked && premium.isActive) {
            mutableState.update {
                it.copy(
                    isRecognitionLocked = false,
                    showPremiumTaskCompletedToast = true
                )
            }
        }
    }
}
