/*
 * Declares the food-detail callback for showing view-mode data, on top of Callback2.
 */
package fooddetail

import app.navigation2.Callback2
import com.h2.food.model.data.FoodDetailData

interface FoodDetailView : Callback2 {
    fun showViewMode(data: FoodDetailData.ViewMode)
}
