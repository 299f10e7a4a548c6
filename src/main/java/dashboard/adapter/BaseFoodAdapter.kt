/*
 * Shows a list of BaseFood entries with one row layout: each row inflates DietMealFoodBinding into
 * a FoodViewHolder, and the item at each position is handed to that holder's bind.
 */
package dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DietMealFoodBinding
import app.ui.base.ItemViewHolder
import com.h2.food.model.data.BaseFood
import dashboard.viewholder.FoodViewHolder
import app.ui.base.BaseListAdapter

internal class BaseFoodAdapter : BaseListAdapter<BaseFood>() {

    override fun onBindItem(viewHolder: ItemViewHolder<BaseFood>, position: Int) {
        // If the item here is null, bind is not called and the holder keeps whatever it last
        // showed.
        getItem(position)?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<BaseFood> = DietMealFoodBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ).let { FoodViewHolder(it) }
}
