/*
 * Declares the actions a diary food screen can call, such as navigating, showing ranked, custom or
 * photographed foods, replacing a food and clearing selection or progress, on top of
 * BaseFoodActions.
 */
package app.diary2

import com.h2.food.model.data.Food
import com.h2.models.diary.DiaryPhoto
import com.h2.recognition.model.data.RankFoodIds
import foodactions.FoodActions.BaseFoodActions

interface DiaryFoodActions : BaseFoodActions {
    fun navigateBack()

    fun openFavorites()

    fun openPhotoPreview(photo: DiaryPhoto)

    fun showRankedFoods(rankFoodIds: RankFoodIds?)

    fun showDiaryPhoto(foodPhoto: DiaryPhoto?)

    fun refreshDiary()

    fun replaceFood(food: Food, targetFoodIds: RankFoodIds)

    fun hideProgress()

    fun showCustomFoods(customFoods: List<Food>)

    fun clearSelection()

    /**
     * The argument defaults to null, so callers may open this screen without ranked food ids.
     */
    fun toRecognitionFavoriteFoodFragment(rankFoodIds: RankFoodIds? = null)
}
