/*
 * Callbacks from a food list. Removal and cancel have empty defaults, so implementers override
 * them only when needed.
 */
package app.food.select

import com.h2.food.model.data.Food
import com.h2.food.model.item.FoodListItem

interface FoodListListener {
    fun onFoodItemClick(foodItem: FoodListItem.FoodItem)

    fun onFoodCheckChanged(food: Food, isChecked: Boolean)

    fun onAmountSelected(food: Food, selectedNumber: Float)

    fun onFoodRemoved(food: Food) {}

    fun onCancel() {}
}
