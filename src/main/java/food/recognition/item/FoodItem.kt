package food.recognition.item

import com.h2.recognition.model.data.RankFoodIds
import food.recognition.FoodCoordinate
import food.recognition.RankFood
import food.recognition.RankFoodPicture

/**
 * One recognised food on the result screen: the ranked food, its picture, where it sits in the
 * photo (null when it has no box) and whether the user keeps it.
 */
data class FoodItem(
    val rankFood: RankFood,
    val photo: RankFoodPicture = RankFoodPicture(),
    val coordinate: FoodCoordinate? = null,
    val isSelected: Boolean = true
) {
    val foodIds: RankFoodIds
        get() = rankFood.foodIds
}
