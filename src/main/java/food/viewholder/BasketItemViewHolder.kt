/*
 * Binds one basket entry into its row: the food's full name, a green flag drawable only for
 * customized foods, a calories-and-carbohydrate summary and the serving text. The three click
 * targets each pass the bound item's food to the FoodAmountListener, so bind must run before any
 * click reads item.
 */
package food.viewholder

import android.view.View
import app.binding.ItemBasketBinding
import app.food.select.FoodAmountListener
import app.ui.base.ItemViewHolder
import com.h2.food.model.item.BasketItem
import com.evvezo.android.h2syncapp.R
import sellatia.formatServing
import format.number.formatDecimal
import nutrition.FoodDisplayHelper

class BasketItemViewHolder(private val binding: ItemBasketBinding, private val listener: FoodAmountListener)
    : ItemViewHolder<BasketItem>(binding.root) {

    /**
     * Set only by bind; a click that reads it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: BasketItem

    init {
        with(binding) {
            viewDelete.setOnClickListener { onRemoveClick(it) }
            root.setOnClickListener { onItemClick(it) }
            textSelectedNumber.setOnClickListener { onEditClick(it) }
        }
    }

    private fun onRemoveClick(view: View) {
        listener.onFoodClick(item.food)
    }

    private fun onItemClick(view: View) {
        listener.onFoodAmountSelected(item.food, item.selectedNumber)
    }

    private fun onEditClick(view: View) {
        listener.onFoodAmountChanged(item.food, item.selectedNumber)
    }

    private fun buildSummaryText(item: BasketItem): String {
        // Calories get 0 and carbohydrate gets 1 as the second formatDecimal argument; both then
        // fill the summary string's placeholders in that order.
        val kcal = formatDecimal(item.totalNutrition.calories, 0)
        val carb = formatDecimal(item.totalNutrition.carbohydrate, 1)
        val context = binding.root.context
        return context.getString(R.string.food_msg_basket_summary, kcal, carb)
    }

    override fun bind(data: BasketItem) {
        this.item = data
        with(binding) {
            textTitle.text = FoodDisplayHelper.fullFoodName(data.food)
            textTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (data.food.isCustomized) R.drawable.ic_custom_flag_green else 0, 0, 0, 0)
            textInfo.text = buildSummaryText(data)
            textSelectedNumber.text = data.food.formatServing(root.context)
        }
    }
}
