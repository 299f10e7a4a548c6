/*
 * Adapts the shared food search for picking recipe ingredients, with the footer enabled and
 * favourite search disabled. A tapped food is emitted as an IngredientMode on this class's own
 * shared flow, while "create food" emits an EditMode on the inherited edit-mode flow. When an
 * ingredient is edited, onFoodChanged first syncs the inherited foods list and then the selected
 * food.
 */
package food.viewmodel

import androidx.lifecycle.viewModelScope
import app.country5.CountryRepository
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData.EditMode
import com.h2.food.model.data.FoodDetailData.IngredientMode
import com.h2.food.model.item.SearchFoodItem
import com.h2.food.model.repository.FoodRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator
import app.prefs.FoodPreferences

class IngredientFoodSearchViewModel(
    foodCalculateUtils: NutritionCalculator,
    foodRepository: FoodRepository,
    corRepository: CountryRepository,
    foodPreferences: FoodPreferences
) : FoodSearchViewModel(foodCalculateUtils, foodRepository, corRepository, foodPreferences) {

    override val isFooterEnabled: Boolean = true

    override val isFavoriteSearchEnabled: Boolean = false

    /**
     * With no replay, an IngredientMode emitted while nothing collects is not kept for later
     * collectors.
     */
    private val ingredientModeFlow = MutableSharedFlow<IngredientMode>()

    override fun onFoodItemClicked(foodItem: SearchFoodItem.FoodItem) {
        viewModelScope.launch {
            // The mode gets the result of deepCopy on the clicked food, not the item's food object
            // itself.
            ingredientModeFlow.emit(IngredientMode(foodItem.food.deepCopy()))
        }
    }

    override fun onCreateFoodClicked() {
        viewModelScope.launch {
            mutableEditModeEvents.emit(EditMode(Food(), false, "create", null, false))
        }
    }

    fun getIngredientModes(): SharedFlow<IngredientMode> {
        return ingredientModeFlow
    }

    // ======= EDITING ======
    fun onFoodChanged(food: Food) {
        updateFoodList(food)
        updateSelectedFood(food)
    }

    // Removes the food when its serving is no longer positive, otherwise updates or adds it
    private fun updateFoodList(changedFood: Food) {
        // Matches on id and takes the first entry found.
        val food = foods
            .find { changedFood.id == it.id }

        when {
            // A serving of zero or less removes the matching entry if there is one, and an unknown
            // food is never added. For example, serving 0 removes it, while serving 150 for a new
            // id appends changedFood.
            changedFood.defaultServing <= 0 -> {
                food?.let {
                    foods.remove(it)
                }
            }
            food != null -> {
                // The listed instance is kept, and only unit and serving are copied from
                // changedFood.
                food.defaultUnit = changedFood.defaultUnit
                food.defaultServing = changedFood.defaultServing
            }
            else -> {
                foods.add(changedFood)
            }
        }
    }
}
