/*
 * Shows basket items in a list. Each row gets a BasketItemViewHolder built from an inflated
 * ItemBasketBinding, shares the adapter's FoodAmountListener, and is then bound to its item.
 */
package ui.food.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.food.model.item.BasketItem
import app.binding.ItemBasketBinding
import app.ui.base.BaseListAdapter
import app.food.select.FoodAmountListener
import food.viewholder.BasketItemViewHolder

class BasketAdapter(private val listener: FoodAmountListener) : BaseListAdapter<BasketItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<BasketItem>
        = BasketItemViewHolder(ItemBasketBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun onBindItem(viewHolder: ItemViewHolder<BasketItem>, position: Int) {
        // Binding is skipped when getItem returns null for the position.
        getItem(position)?.let { viewHolder.bind(it) }
    }
}
