/*
 * Adds a callback for showing an edited food to the detail-edit contract.
 */
package fooddetail

import com.h2.food.model.data.Food

interface FoodEditView : FoodDetailEditView {
    fun showEditedFood(editedFood: Food)
}
