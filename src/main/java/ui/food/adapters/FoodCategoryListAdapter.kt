/*
 * Renders a mixed category list in which each item's type picks its row: a category section, a
 * subcategory row wired to the listener, or a spacer. getItemViewType reads the type from the
 * item, and onCreateViewHolder maps that number to a holder, so both sides must use the same
 * codes.
 */
package ui.food.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.food.model.item.FoodCategoryListItem
import com.evvezo.android.h2syncapp.R
import app.binding.FoodSubcategoryItemBinding
import app.binding.ItemFoodCategorySectionBinding
import app.ui.base.BaseListAdapter
import spacing.SpaceItemFactory
import food.viewholder.FoodCategoryViewHolder
import food.viewholder.FoodSubcategoryViewHolder

class FoodCategoryListAdapter(private val subcategoryListener: FoodSubcategoryViewHolder.FoodSubcategoryListener) : BaseListAdapter<FoodCategoryListItem>() {

    /**
     * Throws when getItem returns null, so a missing item fails at once instead of getting a
     * default view type.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: throw IllegalArgumentException("Illegal FoodCategoryListItem type")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<FoodCategoryListItem> {
        return when (viewType) {
            0 -> FoodCategoryViewHolder(ItemFoodCategorySectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> FoodSubcategoryViewHolder(FoodSubcategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), subcategoryListener)
            // Type 9 rows are blank spacers sized by R.dimen.medium_normal, and any type other
            // than 0, 1 or 9 throws.
            9 -> SpaceItemFactory.create(parent, R.dimen.medium_normal)
            else -> throw IllegalArgumentException("Illegal FoodCategoryListItem type")
        }
    }

    override fun onBindItem(viewHolder: ItemViewHolder<FoodCategoryListItem>, position: Int) {
        getItem(position)?.let { viewHolder.bind(it) }
    }
}
