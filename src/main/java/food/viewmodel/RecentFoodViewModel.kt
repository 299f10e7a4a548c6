/*
 * Keeps a Compose state list of recent-food rows and a shared flow of detail-view requests for the
 * UI. loadRecentFoods reads recent foods from the repository, pairs each with a matching selected
 * food and merges the new rows into the list. The other methods replace single rows in place,
 * found by food id. Recomputed nutrition comes from baseFoodNutrition applied to the row's food
 * and its default serving.
 */
package food.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.data.FoodDetailData.ViewMode
import com.h2.food.model.item.FoodListItem.FoodItem
import com.h2.food.model.repository.FoodRepository
import flow.ListMerger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator

class RecentFoodViewModel(
    private val foodRepository: FoodRepository,
    private val foodCalculateUtils: NutritionCalculator
) : ViewModel() {

    private val foodItems = mutableStateListOf<FoodItem>()
    /**
     * No replay is set, so a collector that subscribes after an emit never receives that request.
     */
    private val viewModeFlow = MutableSharedFlow<FoodDetailData.ViewMode>()

    val viewModeFlow1: SharedFlow<FoodDetailData.ViewMode>
        get() = viewModeFlow

    val foodItems1: List<FoodItem>
        get() = foodItems

    fun loadRecentFoods(selectedFoods: List<Food>) {
        viewModelScope.launch {
            val freshList = createFoodList(selectedFoods)

            ListMerger.merge(foodItems, freshList)
        }
    }

    fun markSelectedFoods(selectedFoodList: List<Food>) {
        // Only adds selection: rows whose id is absent keep their current initialIsSelected.
        val selectedIds = selectedFoodList.asSequence().map { it.id }.toSet()
        foodItems.forEachIndexed { index, item ->
            if (item.food.id in selectedIds) {
                foodItems[index] = item.copy(initialIsSelected = true)
            }
        }
    }

    private suspend fun createFoodList(selectedFoods: List<Food>): List<FoodItem> {
        val repoEntries = foodRepository.getRecentFoods()
        val newList = ArrayList<FoodItem>(repoEntries.size)

        for (repoFood in repoEntries) {
            val selected = selectedFoods.find { it.id == repoFood.id }
            // A match counts as selected only with a positive default serving; a selected food at
            // 150 gives a row with serving 150, while one at 0 falls back to the repository food
            // with serving 0.
            val isSelected = selected?.let { it.defaultServing > 0f } ?: false
            val foodCopy = if (isSelected) selected!!.deepCopy() else repoFood.deepCopy()

            val servingOrZero = if (isSelected) foodCopy.defaultServing else 0f
            // Uses the default serving even when the row's selectedServing is 0.
            val nutrition = foodCalculateUtils.baseFoodNutrition(foodCopy, foodCopy.defaultServing)

            newList.add(
                FoodItem(
                    food = foodCopy,
                    selectedServing = servingOrZero,
                    initialIsSelected = isSelected,
                    totalNutrition = nutrition,
                )
            )
        }
        return newList
    }

    // Called when a food row is tapped -> request UI to open details
    fun onFoodItemClicked(foodItem: FoodItem): Job =
        viewModelScope.launch {
            viewModeFlow.emit(
                ViewMode(
                    foodItem.food.deepCopy(),
                    true,
                    foodItem.selectedServing,
                    foodItem.isSelected
                )
            )
        }

    // Replaces the matching row with the changed food and recalculates its nutrition
    fun onFoodChanged(changedFood: Food) {
        val index = foodItems.indexOfFirst { it.food.id == changedFood.id }
        if (index == -1) return

        val oldItem = foodItems[index]
        val isSelected = changedFood.defaultServing > 0f
        // With a positive serving the row takes a copy of the changed food and keeps its selection
        // flag; otherwise it keeps its old food, stores the non-positive serving and is
        // deselected, so nutrition comes from the old food's default serving.
        val newFood = if (isSelected) changedFood.deepCopy() else oldItem.food

        val updated = oldItem.copy(
            food = newFood,
            selectedServing = changedFood.defaultServing,
            initialIsSelected = if (isSelected) oldItem.initialIsSelected else false,
            totalNutrition = foodCalculateUtils.baseFoodNutrition(newFood, newFood.defaultServing)
        )
        foodItems[index] = updated
    }

    fun updateFoodItemAfterDelete(foodId: Long): Job =
        viewModelScope.launch {
            // If the repository returns no food, the list is left untouched; otherwise only the
            // food is swapped, and serving, selection and nutrition are kept.
            val updatedFood = foodRepository.getFood(foodId) ?: return@launch
            val index = foodItems.indexOfFirst { it.food.id == updatedFood.id }
            if (index != -1) {
                foodItems[index] = foodItems[index].copy(food = updatedFood)
            }
        }
}
