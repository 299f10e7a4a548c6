package com.h2.food.model.data

/**
 * Each mode overrides food and isFromDiary with its own properties; IngredientMode always reports
 * isFromDiary as false.
 */
sealed class FoodDetailData(
    open var food: Food,
    open val isFromDiary: Boolean,
) {
    /**
     * to view a food with a serving amount
     */
    data class ViewMode(
        override var food: Food = Food(),
        override val isFromDiary: Boolean = true,
        var serving: Float = 1.0f,
        val isSelected: Boolean = false,
        val isFromMessage: Boolean = false,
    ) : FoodDetailData(food, isFromDiary) {
        /**
         * This runs on every construction, including copy(), so a serving of 0f or -2f is stored
         * as food.defaultServing.
         */
        init {
            // a non-positive serving falls back to the food's default serving
            if (serving <= 0.0f) serving = food.defaultServing
        }
    }

    /**
     * to create or edit a food
     */
    data class EditMode(
        override var food: Food = Food(),
        override val isFromDiary: Boolean = true,
        val editState: String,
        val barcode: String? = null,
        val isScrollToSalt: Boolean = false,
        val completeStrategy: EditFoodCompleteStrategy = EditFoodCompleteStrategy.SaveToDatabase,
    ) : FoodDetailData(food, isFromDiary)

    /**
     * to edit a food's ingredients
     */
    data class IngredientMode(
        override var food: Food = Food(),
    ) : FoodDetailData(food, false)
}
