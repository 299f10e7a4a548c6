/*
 * Shows a food group row with the group type's name and serving quantity, and reports the bound
 * GroupItem to GroupAdapter.GroupItemListener when the row is tapped.
 */
package food.viewholder

import android.view.View
import app.binding.FoodGroupItemBinding
import app.ui.base.ItemViewHolder
import com.h2.food.model.annotation.FoodGroupType
import com.h2.food.model.enums.GroupMode
import com.h2.food.model.item.GroupItem
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatFloat
import ui.food.adapters.GroupAdapter

class GroupItemViewHolder(
    private val binding: FoodGroupItemBinding,
    private val mode: GroupMode,
    private val listener: GroupAdapter.GroupItemListener
) : ItemViewHolder<GroupItem>(binding.root) {

    private var item: GroupItem? = null

    init {
        itemView.setOnClickListener { onRowClick(it) }
    }

    private fun onRowClick(view: View) {
        item?.let { listener.onGroupSelected(it) }
    }

    override fun bind(data: GroupItem) {
        item = data
        with(binding) {
            textFoodName.setText(FoodGroupType.toNameResId(data.foodGroupType))
            val qty = data.quantity
            // Only in SELECT mode does a zero or negative quantity show the select-servings
            // prompt: 0f in SELECT mode shows the prompt, while 0f in any other mode goes through
            // formatFloat.
            if (mode == GroupMode.SELECT && qty <= 0f) {
                textQuantity.setText(R.string.cust_food_breakdown_select_servings)
            } else {
                textQuantity.text = formatFloat(qty)
            }
        }
    }
}
