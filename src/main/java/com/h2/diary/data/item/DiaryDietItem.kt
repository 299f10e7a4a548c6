/*
 * A diet entry as a type 6 photo-bearing diary item, holding food items, nutrition info, feature
 * flags and a prediction state.
 */
package com.h2.diary.data.item

import com.h2.diary.model.data.ElleViaPredictionState
import com.h2.food.model.data.FoodNutritionDiaryInfo
import com.h2.food.model.item.DiaryFoodListItem

/**
 * The generated equals, hashCode and copy ignore the inherited photoItemList.
 */
data class DiaryDietItem(
    override val isEditable: Boolean = true,
    val isSaltEquivalentSupported: Boolean = false,
    val isFiberBadgeSupported: Boolean = false,
    val showRiceSubtotal : Boolean = false,
    var isDalvoTorEnabled: Boolean = false,
    var dalvoTorId: Long = -1L,
    val itemList: List<DiaryFoodListItem> = emptyList(),
    val foodNutritionDiaryInfo: FoodNutritionDiaryInfo = FoodNutritionDiaryInfo(),
    var elleViaPredictionState: ElleViaPredictionState? = null
): DiaryBasePhotoItem(6, isEditable) {

    val canDalvoTorReviewed: Boolean
        get() {
            // The default -1 and an id of 0 both give false.
            return dalvoTorId > 0L
        }
}
