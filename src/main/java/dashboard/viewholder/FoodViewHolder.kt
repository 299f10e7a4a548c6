/*
 * Fills a food row with name, default serving and unit. A Food shows its own unit and, when it has
 * a non-empty brand, appends it in parentheses, so "Rice" with brand "Acme" becomes "Rice (Acme)".
 * Any other BaseFood uses the category serving string as its unit.
 */
package dashboard.viewholder

import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.Food
import com.evvezo.android.h2syncapp.R
import app.ui.base.ItemViewHolder
import app.binding.DietMealFoodBinding
import format.number.formatFloat

class FoodViewHolder(
    private val binding: DietMealFoodBinding
) : ItemViewHolder<BaseFood>(binding.root) {
    override fun bind(data: BaseFood) {
        binding.textFoodName.text = data.name
        binding.textFoodServe.text = data.defaultServing.formatFloat()
        if (data is Food) {
            binding.textFoodUnit.text = data.defaultUnit
            if (data.brandName.isNotEmpty()) {
                // Appending works because the name was set just above; reordering these lines
                // would lose the base name.
                binding.textFoodName.append(" (${data.brandName})")
            }
        } else {
            binding.textFoodUnit.setText(R.string.food_category_serving)
        }
    }
}
