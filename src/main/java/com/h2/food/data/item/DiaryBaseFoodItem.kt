/*
 * A sealed base for diary food rows that wrap a BaseFood. The title and selected number are read
 * from the current baseFood, so reassigning it changes both.
 */
package com.h2.food.data.item

import com.h2.food.data.model.BaseFood

sealed class DiaryBaseFoodItem(override val type: Int,
                               open val isEditable: Boolean,
                               baseFood: BaseFood
): DiaryFoodListItem {

    open var baseFood: BaseFood = baseFood

    fun getTitle(): String {
        return baseFood.name
    }

    fun getSelectedNumber(): Float {
        return baseFood.getDefaultServing()
    }

}
