/*
 * Callbacks from an amount picker: food taps, live amount changes and confirmed amounts.
 */
package app.food.select

import com.h2.food.model.data.Food

interface FoodAmountListener {
    fun onFoodClick(food: Food)
    fun onFoodAmountChanged(food: Food, selectedNumber: Float)
    fun onFoodAmountSelected(food: Food, selectedNumber: Float)
}
