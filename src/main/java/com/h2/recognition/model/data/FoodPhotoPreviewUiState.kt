/*
 * Holds the photo preview screen's state: the PreviewPhoto intent plus loading, lock, tooltip and
 * toast flags.
 */
package com.h2.recognition.model.data

data class FoodPhotoPreviewUiState(
    val intent: FoodRecognitionIntent.PreviewPhoto = FoodRecognitionIntent.PreviewPhoto(),
    val isRecognitionLocked: Boolean = false,
    val isLoadingPhoto: Boolean = false,
    val showRecognitionTooltip: Boolean = false,
    val showPremiumTaskCompletedToast: Boolean = false
) {
    /**
     * Empty string when the intent carries no photo.
     */
    val photoUrl: String
        get() = intent.foodPhoto?.getOriginalOrSafePhotoUrl() ?: ""
}
