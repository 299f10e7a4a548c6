/*
 * Shows a category section header, setting the title from the category's string resource for a
 * FoodCategoryItem and leaving the row unchanged for any other list item.
 */
package food.viewholder

import app.binding.ItemFoodCategorySectionBinding
import app.ui.base.ItemViewHolder
import com.h2.food.model.item.FoodCategoryItem
import com.h2.food.model.item.FoodCategoryListItem

class FoodCategoryViewHolder(private val binding: ItemFoodCategorySectionBinding)
    : ItemViewHolder<FoodCategoryListItem>(binding.root) {

    override fun bind(data: FoodCategoryListItem) {
        when (data) {
            is FoodCategoryItem -> with(binding) {
                textTitle.setText(data.foodCategory.stringResId)
            }
            else -> Unit
        }
    }
}
