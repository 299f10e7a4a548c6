/*
 * Models each kind of row in a food list as one sealed type: section headers, a single
 * create-favorite entry, and food rows with serving and nutrition data.
 */
package com.h2.food.model.item

import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition
import com.h2.food.model.enums.FoodSectionType

sealed interface FoodListItem {
    data class SectionItem(val sectionType: FoodSectionType) : FoodListItem

    data object CreateFavoriteFoodItem : FoodListItem

    data class FoodItem(
        val food: Food,
        val selectedServing: Float = 0f,
        val initialIsSelected: Boolean = false,
        val isShowAdd:Boolean = true,
        val totalNutrition: Nutrition = Nutrition()
    ) : FoodListItem {
        /**
         * This is computed and not stored, so a row is selected only while its serving is above
         * zero; for example, 0.5f is selected and 0f is not.
         */
        val isSelected: Boolean
            get() = selectedServing > 0f
    }

}
