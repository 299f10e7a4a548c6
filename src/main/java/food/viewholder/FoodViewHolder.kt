/*
 * Binds a Food into an ingredient row that shows its name, its brand in parentheses and its
 * default serving. Row and cancel-image clicks pass the bound food to
 * FoodAdapter.FoodActionListener.
 */
package food.viewholder

import android.view.View
import app.binding.FoodIngredientItemBinding
import app.ui.base.ItemViewHolder
import ui.food.adapters.FoodAdapter
import com.h2.food.model.data.Food
import format.number.NumberFormatter.formatFloat

class FoodViewHolder(private val binding: FoodIngredientItemBinding,
    private val listener: FoodAdapter.FoodActionListener)
    : ItemViewHolder<Food>(binding.root) {

    private var food: Food? = null

    init {
        with(binding) {
            itemView.setOnClickListener { onRootClick(it) }
            imageCancel.setOnClickListener { onAddClick(it) }
        }
    }

    private fun onRootClick(view: View) {
        food?.let { listener.onFoodClicked(it) }
    }

    private fun onAddClick(view: View) {
        food?.let { listener.onFoodLongClicked(it) }
    }

    override fun bind(data: Food) {
        this.food = data

        // An empty brand adds nothing; otherwise the brand is appended with no space, so name Rice
        // with brand Brand gives Rice(Brand).
        val brand = if (data.brandName.isEmpty()) "" else {
            "(" + data.brandName + ")"
        }
        binding.textFoodName.text = data.name + brand
        binding.textSelectedNumber.setText(formatFloat(data.defaultServing))
    }

}
