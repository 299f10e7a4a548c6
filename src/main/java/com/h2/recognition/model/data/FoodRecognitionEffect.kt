/*
 * One-off events a food recognition screen emits: show a message or tooltip, finish with or
 * without a photo result, or open the preview with a PreviewPhoto intent.
 */
package com.h2.recognition.model.data

import androidx.annotation.DrawableRes
import com.h2.models.diary.DiaryPhoto

sealed interface FoodRecognitionEffect {
    data class ShowExampleMessage(val photoPath: String, @DrawableRes val samplePhotoResId: Int) : FoodRecognitionEffect

    data object ShowNotTodayMessage : FoodRecognitionEffect

    data object ShowFoodAiTooltip : FoodRecognitionEffect

    data object FinishCreateDiary : FoodRecognitionEffect

    data class FinishWithResult(val foodPhoto: DiaryPhoto?) : FoodRecognitionEffect

    data class NavigateToPhotoPreview(val intent: FoodRecognitionIntent.PreviewPhoto) : FoodRecognitionEffect
}
