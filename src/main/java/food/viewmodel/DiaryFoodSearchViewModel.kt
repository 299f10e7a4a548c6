/*
 * A diary-specific food search view model that turns search-screen taps into detail-screen events,
 * with the footer and favorite search turned on. Creating a food emits an empty create-mode edit
 * request on the base class's edit-mode flow. Tapping a result resolves the stored food and
 * publishes a one-shot view-mode event through viewModeEvent.
 */
package food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.country5.CountryRepository
import app.prefs.FoodPreferences
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.item.SearchFoodItem
import com.h2.food.model.repository.FoodRepository
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator

class DiaryFoodSearchViewModel(
    foodCalculateUtils: NutritionCalculator,
    private val repository: FoodRepository,
    corRepository: CountryRepository,
    foodPreferences: FoodPreferences,
) : FoodSearchViewModel(foodCalculateUtils, repository, corRepository, foodPreferences) {
    override val isFooterEnabled: Boolean = true
    override val isFavoriteSearchEnabled: Boolean = true

    private val foodDetailLiveData = MutableLiveData<ConsumableEvent<FoodDetailData.ViewMode>>()
    val viewModeEvent: LiveData<ConsumableEvent<FoodDetailData.ViewMode>>
        get() = foodDetailLiveData

    override fun onCreateFoodClicked() {
        viewModelScope.launch {
            mutableEditModeEvents.emit(FoodDetailData.EditMode(Food(), true, "create", null, false))
        }
    }

    override fun onFoodItemClicked(foodItem: SearchFoodItem.FoodItem) {
        viewModelScope.launch {
            // Uses the repository's stored food but keeps the unit chosen in the search result; if
            // the lookup returns null, the search item's own food is shown.
            val food = repository.getFood(foodItem.food.id)
                ?.apply { defaultUnit = foodItem.food.defaultUnit }
                ?: foodItem.food
            // A serving of zero or less falls back to 1.0, so a result with selectedServing 0
            // opens the detail at one serving.
            val serving = if (foodItem.selectedServing > 0) {
                foodItem.selectedServing
            } else {
                1.0f
            }
            foodDetailLiveData.value =
                ConsumableEvent(FoodDetailData.ViewMode(food, true, serving, foodItem.isSelected(), false))
        }
    }
}
