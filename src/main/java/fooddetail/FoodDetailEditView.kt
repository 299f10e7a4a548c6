/*
 * Adds the food-detail callbacks for a loading state, edit mode, ingredient mode and showing a
 * single food.
 */
package fooddetail

import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData

interface FoodDetailEditView : FoodDetailView {
    fun showLoading()
    fun showEditMode(data: FoodDetailData.EditMode)
    fun showIngredientMode(data: FoodDetailData.IngredientMode)

    fun showFood(food: Food)
}
