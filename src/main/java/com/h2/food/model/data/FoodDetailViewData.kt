/*
 * Holds the data for each section of a food detail screen: name, serving, nutrition, favorite
 * state, breakdown, summary button, sharing and macronutrient percentages. The nested classes do
 * not extend the sealed parent, so it only groups them by name.
 */
package com.h2.food.model.data

import com.h2.food.model.annotation.ServingViewEditor

sealed class FoodDetailViewData {

    data class EditFoodNameView(
        val food: Food,
        val barcode: String?
    )

    data class ServingView(
        @ServingViewEditor.Type val editorType: Int,
        val serving: Float,
        val defaultUnit: String,
        val unitList: List<String>
    )

    /**
     * dataChangedType is meant to hold TYPE_INITIALIZE or TYPE_UPDATE, and it and nutrition are
     * var, so an instance can be changed in place.
     */
    data class NutritionView(
        var dataChangedType: Int,
        var nutrition: Nutrition,
        val isEditable: Boolean,
        val isSaltEquivalentSupported: Boolean,
        val isShowFixSaltButton: Boolean,
        val isShowSodiumNote: Boolean,
        val isJapanUser: Boolean,

    ) {
        companion object {
            const val TYPE_INITIALIZE = 0
            const val TYPE_UPDATE = 1
        }
    }

    data class FavoriteView(
        val isCustomized: Boolean,
        val isFavorite: Boolean
    )

    data class FoodNameView(
        val updateType: Int = UPDATE_ALL,
        val nameWithBrand: String,
        var favoriteViewData: FavoriteView?,
        val oishiKenkoUrl: String?
    ) {

        companion object {
            const val UPDATE_ALL = 0
            const val UPDATE_FAVORITE = 1
        }

        /**
         * True only when the url is non-null and non-empty; a null url gives null == true, which
         * is false.
         */
        fun isOishiKenko(): Boolean = oishiKenkoUrl?.isNotEmpty() == true

    }


    data class FoodBreakdownView(
        val ingredients: List<Food>,
        val foodGroups: FoodGroups,
        val isVisible: Boolean
    )

    /**
     * buttonType is meant to hold TYPE_DONE, TYPE_ADD or TYPE_CREATE, which start at 1, so zero
     * matches none of them.
     */
    data class SummaryView(
        var calories: Float,
        var carbohydrate: Float,
        var isButtonEnabled: Boolean,
        val buttonType: Int
    ) {

        companion object {
            const val TYPE_DONE = 1
            const val TYPE_ADD = 2
            const val TYPE_CREATE = 3
        }
    }

    data class ShareInDatabaseView(
        val isVisible: Boolean,
        val isShared: Boolean
    )

    /**
     * The three percentages are separate integers, and nothing here requires them to add up to
     * 100.
     */
    data class MacronutrientView(
        val carbsPercent: Int,
        val proteinPercent: Int,
        val fatPercent: Int
    )
}
