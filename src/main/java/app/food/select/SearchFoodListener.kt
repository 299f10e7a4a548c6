/*
 * Callbacks from a food search screen: keyword changes, submission, clearing, closing, amount and
 * result picks, and cancelling.
 */
package app.food.select

import com.h2.food.model.data.Food
import com.h2.food.model.item.SearchFoodItem

interface SearchFoodListener {
    fun onKeywordChanged(keyword: String)
    fun onKeywordSubmitted(keyword: String)
    fun onKeywordCleared(keyword: String)
    fun onSearchClosed()
    fun onFoodAmountSelected(food: Food, selectedNumber: Float)
    fun onSearchFoodItemClick(foodItem: SearchFoodItem.FoodItem)
    fun onCancel()
}
