/*
 * Top-level recognition screen state; the intent defaults to taking a photo.
 */
package com.h2.recognition.model.data

data class FoodRecognitionUiState(
    val intent: FoodRecognitionIntent = FoodRecognitionIntent.TakePhoto(),
    val isFromDiaryShortcut: Boolean = false
)
