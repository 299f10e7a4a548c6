/*
 * Keeps the favorite-food list for a screen and marks the foods already chosen in a diary. init
 * loads favorites from FoodRepository and wraps each in a FoodListItem.FoodItem with nutrition
 * from NutritionCalculator. It then hands the result to ListMerger along with the Compose snapshot
 * list. Later calls patch single entries in place. Clicks and deletions reach the UI as SharedFlow
 * events, while edit mode and loading go through LiveData. Call init first: markSelectedFoods and
 * updateChangedFood only touch rows that are already in the list.
 */
package food.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.item.FoodListItem
import com.h2.food.model.repository.FoodRepository
import flow.ListMerger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator

class FavoriteFoodViewModel(
    private val foodRepository: FoodRepository,
    private val foodCalculateUtils: NutritionCalculator,
) : ViewModel() {

    private val editDiaryMode = MutableLiveData<Boolean>()
    fun getEditDiaryMode(): LiveData<Boolean> = editDiaryMode

    /**
     * A snapshot list, so each index assignment or removal below is seen by Compose. getFoodItems
     * exposes the same instance as a read-only List.
     */
    private val foodItems: SnapshotStateList<FoodListItem> = mutableStateListOf()
    fun getFoodItems(): List<FoodListItem> = foodItems

    private val loading = MutableLiveData<Boolean>()
    fun getLoading(): LiveData<Boolean> = loading

    /**
     * These flows use the default replay of 0, so an event emitted while nothing is collecting is
     * lost.
     */
    private val emptyEvents = MutableSharedFlow<Unit>()
    private val viewModeEvents = MutableSharedFlow<FoodDetailData.ViewMode>()
    private val editModeEvents = MutableSharedFlow<FoodDetailData.EditMode>()
    val viewModeFlow: SharedFlow<FoodDetailData.ViewMode> = viewModeEvents
    val editModeFlow: SharedFlow<FoodDetailData.EditMode> = editModeEvents

    val emptyFlow: SharedFlow<Unit> = emptyEvents

    fun init(selectedFoodListInDiary: List<Food>, isEditDiary: Boolean) {
        viewModelScope.launch {
            editDiaryMode.value = isEditDiary
            ListMerger.merge(foodItems, createFoodList(selectedFoodListInDiary, isEditDiary))
        }
    }

    fun onCreateFoodClicked(): Job = viewModelScope.launch {
        editModeEvents.emit(FoodDetailData.EditMode(food = Food(), isFromDiary = true, editState = "create"))
    }

    fun onFoodItemClicked(item: FoodListItem.FoodItem): Job = viewModelScope.launch {
        viewModeEvents.emit(
            FoodDetailData.ViewMode(
                food = item.food.deepCopy(),
                isFromDiary = editDiaryMode.value ?: false,
                serving = item.selectedServing,
                isSelected = item.isSelected
            )
        )
    }

    /**
     * Only ever sets the flag to true. Foods missing from selectedFoodList keep their current
     * flag, and rows that are not FoodItem are skipped.
     */
    fun markSelectedFoods(selectedFoodList: List<Food>) {
        val selectedIds = selectedFoodList.map { it.id }.toSet()
        foodItems.forEachIndexed { index, item ->
            if (item is FoodListItem.FoodItem && selectedIds.contains(item.food.id)) {
                foodItems[index] = item.copy(initialIsSelected = true)
            }
        }
    }

    fun updateChangedFood(changedFood: Food) {
        val index = foodItems.indexOfFirst { it is FoodListItem.FoodItem && it.food.id == changedFood.id }
        if (index == -1) return

        val item = foodItems[index] as FoodListItem.FoodItem
        // A serving of 0 or less counts as a deselection. The old food is kept and the flag is
        // cleared, but selectedServing still takes the new value. Example: defaultServing 0 gives
        // selectedServing 0 and initialIsSelected false, with nutrition computed from item.food's
        // own defaultServing.
        val food = if (changedFood.defaultServing > 0) changedFood.deepCopy() else item.food
        foodItems[index] = item.copy(
            food = food,
            selectedServing = changedFood.defaultServing,
            initialIsSelected = if (changedFood.defaultServing > 0) item.initialIsSelected else false,
            totalNutrition = foodCalculateUtils.baseFoodNutrition(food, food.defaultServing)
        )
    }

    fun deleteFavoriteFood(food: Food) {
        viewModelScope.launch {
            // Foods not from the database are saved back as non-favorite instead of being unfavorited remotely
            val deleteId = if (!FoodDataSource.isDatabaseFood(food.foodDataType)) {
                saveOrUpdateFood(food)
            } else {
                updateFavoriteFood(food)
            }
            // Only the database path can yield null, when the repository returns no saved food.
            // The list is then left unchanged and emptyFlow fires instead.
            if (deleteId != null) {
                foodItems.removeAll { it.matchesFoodId(deleteId) }
                savedFoodIdsEvents.emit(deleteId)
            } else {
                emptyEvents.emit(Unit)
            }
        }
    }

    private val savedFoodIdsEvents = MutableSharedFlow<Long>()
    val savedFoodIdFlow: SharedFlow<Long> = savedFoodIdsEvents

    private suspend fun saveOrUpdateFood(food: Food): Long {
        // This changes the caller's Food object itself before it is saved, and its id is reported
        // as the removed one.
        food.isFavorite = false
        food.isCustomized = false
        foodRepository.saveOrUpdate(food, "mark_for_upload")
        return food.id
    }

    private suspend fun updateFavoriteFood(food: Food): Long? {
        loading.value = true
        val savedFood = foodRepository.updateFavoriteFood(food, false)
        loading.value = false
        return savedFood?.id
    }

    private fun FoodListItem.matchesFoodId(id: Long): Boolean {
        return this is FoodListItem.FoodItem && this.food.id == id
    }

    private suspend fun createFoodList(
        selectedFoodList: List<Food>,
        isFromEditDiary: Boolean
    ): List<FoodListItem> {
        val allFavoriteFoods = foodRepository.getFavoriteFoods()

        val foodItems = allFavoriteFoods.map { food ->
            val selectedFood = selectedFoodList.find { it.id == food.id }
            // A food counts as selected only when the diary holds it with a positive serving. With
            // serving 1.5, the diary's copy and 1.5 are used. With 0 or no match, the repository's
            // copy and 0.0f are used. Nutrition is still computed from that copy's defaultServing.
            val isSelected = selectedFood?.defaultServing?.let { it > 0 } == true
            val displayFood = if (isSelected) selectedFood!!.deepCopy() else food.deepCopy()
            val displayServing = if (isSelected) displayFood.defaultServing else 0.0f
            val baseNutrition = foodCalculateUtils.baseFoodNutrition(displayFood, displayFood.defaultServing)
            FoodListItem.FoodItem(
                food = displayFood,
                selectedServing = displayServing,
                initialIsSelected = isSelected,
                isShowAdd = isFromEditDiary,
                totalNutrition = baseNutrition
            )
        }

        // With no favorites the result is empty, so the create row is never shown alone. Otherwise
        // it always sits first, above the foods.
        return if (foodItems.isEmpty()) emptyList() else {
            buildList<FoodListItem> {
                if (foodItems.isNotEmpty()) add(FoodListItem.CreateFavoriteFoodItem)
                addAll(foodItems)
            }
        }
    }
}
