/*
 * Holds a favorite-food screen's region option, search keyword and favorite list, defaulting to
 * empty.
 */
package food.recognition

import com.h2.food.model.data.RegionOptionData
import com.h2.food.model.item.FoodListItem

data class FavoriteFoodUiState(
    val regionOptionData: RegionOptionData = RegionOptionData(),
    val foodSearchKeyword: String = "",
    val favoriteFoodItems: List<FoodListItem> = emptyList()
)
