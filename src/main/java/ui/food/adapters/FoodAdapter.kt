/*
 * Lists Food entries with one row layout. Each holder inflates FoodIngredientItemBinding and
 * receives the adapter's FoodActionListener.
 */
package ui.food.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.food.model.data.Food
import app.binding.FoodIngredientItemBinding
import app.ui.base.BaseListAdapter
import food.viewholder.FoodViewHolder

/**
 * Adapter that binds [Food] items to [FoodViewHolder]s.
 */
class FoodAdapter(private val listener: FoodActionListener)
    : BaseListAdapter<Food>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Food> {
        return FoodViewHolder(FoodIngredientItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }

    override fun onBindItem(viewHolder: ItemViewHolder<Food>, position: Int) {
        // No bind happens when getItem returns null.
        getItem(position)?.let { viewHolder.bind(it) }
    }

    /**
     * Implemented by the owner of the adapter; both callbacks take a Food.
     */
    interface FoodActionListener {
        fun onFoodClicked(food: Food)

        fun onFoodLongClicked(food: Food)
    }
}
