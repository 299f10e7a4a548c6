/*
 * Lays out adapter items in a two-column grid where FoodCategoryItem entries take their own
 * spanSize in columns and any other item takes one.
 */
package com.h2.food.layoutmanager

import adapter.ItemAdapter
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.h2.food.data.item.FoodCategoryItem

class FoodCategoryGridLayoutManager(
    context: Context,
    adapter: ItemAdapter
) : GridLayoutManager(context, 2) {

    init {
        spanSizeLookup = CategorySpanSizeLookup(adapter)
    }

    class CategorySpanSizeLookup(private val adapter: ItemAdapter) : SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            // For example, a spanSize of 2 fills a whole row, while a null or non-category item
            // falls back to 1.
            return (adapter.getItem(position) as? FoodCategoryItem)?.spanSize ?: 1
        }
    }
}
