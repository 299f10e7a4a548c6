/*
 * Renders one subcategory food row that can be toggled and given a serving amount. bind stores the
 * item and draws its name, a selected or unselected icon, and either the formatted selected number
 * or the add image. Clicks act on the stored item: a row click flips its isSelected flag in place
 * and reports the new state, while the add image and the number pass the item to
 * FoodSubcategoryListener.
 */
package food.viewholder

import android.view.View
import androidx.annotation.DrawableRes
import app.binding.FoodSubcategoryItemBinding
import app.ui.base.ItemViewHolder
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.item.FoodCategoryListItem
import com.h2.food.model.item.FoodSubcategoryItem
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatFloat
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition

class FoodSubcategoryViewHolder(private val binding: FoodSubcategoryItemBinding,
    private val listener: FoodSubcategoryListener)
    : ItemViewHolder<FoodCategoryListItem>(binding.root) {

    /**
     * Callbacks for the three click targets; onSelectionChanged receives the value isSelected
     * holds after the toggle.
     */
    interface FoodSubcategoryListener {
        fun onSelectedNumberClick(item: FoodSubcategoryItem)
        fun onAddClick(item: FoodSubcategoryItem)
        fun onSelectionChanged(defaultFood: DefaultFood, isSelected: Boolean)
    }

    /**
     * Null until the first FoodSubcategoryItem is bound, so clicks before then do nothing.
     */
    private var subcategory: FoodSubcategoryItem? = null

    init {
        with(binding) {
            root.setOnClickListener { onRowClick(it) }
            addImage.setOnClickListener { onAddClick(it) }
            selectedNumber.setOnClickListener { onSelectedNumberClick(it) }
        }
    }

    private fun onRowClick(view: View) {
        subcategory?.let {
            // The flag changes on the shared item object, but the icon and number change only when
            // bind runs again.
            it.isSelected = !it.isSelected
            listener.onSelectionChanged(it.defaultFood, it.isSelected)
        }
    }

    private fun onAddClick(view: View) {
        subcategory?.let { listener.onAddClick(it) }
    }

    private fun onSelectedNumberClick(view: View) {
        subcategory?.let { listener.onSelectedNumberClick(it) }
    }

    private fun setUnselectedIcon(@DrawableRes iconResId: Int) {
        val image = binding.foodIcon
        image.setImageResource(iconResId)
        // Clearing the background removes any green circle left on this reused row by an earlier
        // selected binding.
        image.background = null
    }

    private fun setSelectedIcon(@DrawableRes iconResId: Int) {
        val image = binding.foodIcon
        image.setImageResource(iconResId)
        image.setBackgroundResource(R.drawable.bg_circle_green)
    }

    override fun bind(data: FoodCategoryListItem) {
        when (data) {
            is FoodSubcategoryItem -> {
                subcategory = data
                with(binding) {
                    foodName.text = data.defaultFood.name

                    if (data.isSelected) {
                        setSelectedIcon(data.defaultFood.getSelectedIconResId(itemView.context))
                    } else {
                        setUnselectedIcon(data.defaultFood.getIconResId(itemView.context))
                    }

                    // show textview with select number or image add
                    if (data.isSelected && data.selectedNumber > 0) {
                        selectedNumber.text = formatFloat(data.selectedNumber)
                        selectedNumber.showWithTransition()
                        addImage.hideWithTransition()
                    } else {
                        addImage.showWithTransition()
                        selectedNumber.hideWithTransition()
                    }
                }
            }
            else -> return
        }
    }
}
