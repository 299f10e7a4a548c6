package food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.h2.food.model.annotation.FoodGroupType
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodGroups
import com.h2.food.model.item.GroupItem

class FoodGroupViewModel : ViewModel() {

    private var food: Food? = null

    private val groupItems = MutableLiveData<List<GroupItem>?>()

    fun getGroupItems(): LiveData<List<GroupItem>?> = groupItems

    fun updateGroupServing(
        foodGroupType: String,
        serving: Float
    ) {
        // Does nothing to the food when none is bound.
        food?.foodGroups?.setValue(foodGroupType, serving)
        // The list is mutated in place and then reassigned so observers fire.
        groupItems.value =
                groupItems.value?.apply {
                    // Each item's index is its type's position in FoodGroupType.values(), the same
                    // order bindFood builds. An unknown type leaves the items unchanged, though
                    // the food value is still set.
                    getOrNull(FoodGroupType.values().indexOf(foodGroupType))?.quantity = serving
                }
    }

    /**
     * Binds a food to this view model.
     *
     * Initializes the food groups with their default values if they are missing,
     * then builds the group items from the food's current values.
     *
     * @param food the food to be bound.
     */
    fun bindFood(food: Food) {
        this.food = food
        if (food.foodGroups == null) {
            food.foodGroups = FoodGroups()
        }
        groupItems.value = FoodGroupType.values().map { foodGroupType ->
            GroupItem(
                foodGroupType,
                food.foodGroups?.getValue(foodGroupType) ?: 0f
            )
        }
    }
}
