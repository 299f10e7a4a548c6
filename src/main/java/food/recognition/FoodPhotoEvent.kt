/*
 * Lists the taps and photo-loading signals a food photo screen can raise, as one sealed type so a
 * `when` over it can cover every case.
 */
package food.recognition

import com.h2.models.diary.DiaryPhoto

sealed interface FoodPhotoEvent {

    data object OnUploadClick : FoodPhotoEvent

    data object OnCloseClick : FoodPhotoEvent

    /**
     * Carries whether the request came from the take-photo flow, plus the photo, which may be
     * null.
     */
    data class OnRecognitionClick(
        val isFromTakePhotoFlow: Boolean,
        val foodPhoto: DiaryPhoto?
    ) : FoodPhotoEvent

    data class OnDeleteClick(
        val foodPhoto: DiaryPhoto?
    ) : FoodPhotoEvent

    data object OnLockedRecognitionClick : FoodPhotoEvent

    data object OnPremiumToastDismiss : FoodPhotoEvent

    data object OnTooltipDismiss : FoodPhotoEvent

    /**
     * Reports photo loading starting (true) or ending (false).
     */
    data class OnPhotoLoading(val isLoading: Boolean) : FoodPhotoEvent

    data object OnPhotoLoadError : FoodPhotoEvent
}
