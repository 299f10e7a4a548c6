/*
 * Adapts the shared food search for recognition: clicking a food result sends that food out
 * through a shared flow instead of acting on it here. Favorite search is always on. Creating a new
 * food does nothing, and the footer follows hasPendingSelection.
 */
package app.pellalix

import androidx.lifecycle.viewModelScope
import com.h2.food.model.data.Food
import com.h2.food.model.item.SearchFoodItem
import com.h2.food.model.repository.FoodRepository
import app.country5.CountryRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator
import app.prefs.FoodPreferences
import food.viewmodel.FoodSearchViewModel

class RecognitionFoodSearchViewModel(
    foodRepository: FoodRepository,
    foodCalculateUtils: NutritionCalculator,
    corRepository: CountryRepository,
    foodPreferences: FoodPreferences,
) : FoodSearchViewModel(
    foodCalculateUtils,
    foodRepository,
    corRepository,
    foodPreferences
) {

    private val selectedFoodFlow = MutableSharedFlow<Food>()

    private var hasPendingSelection = false

    private val isSelectionAllowed: Boolean
        get() = true

    override val isFavoriteSearchEnabled: Boolean
        get() = isSelectionAllowed

    override val isFooterEnabled: Boolean
        get() = hasPendingSelection

    override fun onCreateFoodClicked() {}

    override fun onFoodItemClicked(foodItem: SearchFoodItem.FoodItem) {
        viewModelScope.launch {
            // The shared flow has no replay or buffer, so emit waits until every current collector
            // has taken the food, and a click is lost if nothing is collecting.
            selectedFoodFlow.emit(foodItem.food)
        }
    }

    /**
     * Callers get a read-only view and cannot emit into the flow.
     */
    fun getSelectedFoodFlow(): SharedFlow<Food> = selectedFoodFlow
}
