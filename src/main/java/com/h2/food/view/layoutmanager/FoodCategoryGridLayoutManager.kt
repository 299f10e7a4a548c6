/*
 * Sets up a two-column grid whose per-item span widths are looked up from the food category
 * adapter.
 */
package com.h2.food.view.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import ui.food.adapters.FoodCategoryListAdapter

class FoodCategoryGridLayoutManager(context: Context, adapter: FoodCategoryListAdapter) : GridLayoutManager(context, 2) {

    init {
        spanSizeLookup = FoodCategorySpanSizeLookup(adapter)
    }
}
