package com.h2.food.view.layoutmanager

import androidx.recyclerview.widget.GridLayoutManager
import com.h2.food.model.item.FoodCategoryItem
import ui.food.adapters.FoodCategoryListAdapter

class FoodCategorySpanSizeLookup(private val adapter: FoodCategoryListAdapter) : GridLayoutManager.SpanSizeLookup() {

    /**
     * A FoodCategoryItem sets its own width; GridLayoutManager throws if it exceeds the grid's
     * span count.
     */
    override fun getSpanSize(position: Int): Int {
        val item = adapter.getItem(position)
        // Items that are not food categories take a single span
        return (item as? FoodCategoryItem)?.spanSize ?: 1
    }
}
