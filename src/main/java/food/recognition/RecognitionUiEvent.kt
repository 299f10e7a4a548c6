/*
 * User actions on the recognition screen: selecting or replacing a result by its ids, editing an
 * item or its serving, photo load success or failure, picking a satisfaction option, adding more
 * food, finishing and going back.
 */
package food.recognition

import android.graphics.Bitmap
import com.h2.recognition.model.data.RankFoodIds
import food.recognition.item.FoodItem

sealed interface RecognitionUiEvent {
    data class OnResultSelect(val foodIds: RankFoodIds, val isSelected: Boolean) :
        RecognitionUiEvent

    data object OnDoneActionClick : RecognitionUiEvent
    data class OnEditFoodClick(val item: FoodItem) : RecognitionUiEvent
    data object OnPhotoLoadError : RecognitionUiEvent
    data class OnPhotoLoadSuccess(val bitmap: Bitmap) : RecognitionUiEvent
    data class OnSatisfactionClick(val optionType: Int) : RecognitionUiEvent
    data class OnServingClick(val item: FoodItem) : RecognitionUiEvent
    data object OnAddMoreFoodClick : RecognitionUiEvent
    data class OnReplaceFoodClick(val foodIds: RankFoodIds) : RecognitionUiEvent
    data object OnBackClick : RecognitionUiEvent
}
