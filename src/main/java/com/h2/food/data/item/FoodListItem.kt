/*
 * Rows of the food list, each subclass fixing its view type from 0 to 6. Section and food rows
 * copy their section argument into sectionGroup, while all other rows keep -1. Food rows also hold
 * mutable selection and display flags.
 */
package com.h2.food.data.item

import com.h2.food.data.enums.FoodDataType
import com.h2.food.data.model.Food
import h2.com.basemodule.adapter.data.LoadMoreFooter

// type is the list view type of the item
sealed class FoodListItem(val type: Int, val sectionGroup: Int = -1) {

    class AnnouncementItem() : FoodListItem(0)

    data class HeaderItem(val title: String) : FoodListItem(1)

    data class SectionItem(val title: String, private val section: Int) :
        FoodListItem(2, section)

    data class FoodItem(var food: Food, private val section: Int = -1) :
        FoodListItem(3, section) {
        var selectedNumber = 0f
        /**
         * Computed once at construction, so reassigning food later does not update it; only custom
         * foods show images by default.
         */
        var isShowImage = food.foodDataType == FoodDataType.CUSTOM
        var isShowAdd = true

        /**
         * Any positive quantity counts as selected; 0 or negative values do not.
         */
        fun isSelected() = selectedNumber > 0
    }

    data class FoodSearchSuggestionItem(var title: String) :
        FoodListItem(4)

    data class FooterItem(
        var title: String? = null,
        var subTitle: String? = null,
        var buttonTitle: String? = null,
        var marginTop: Int = 0,
        var marginBottom: Int = 0,
        var margin: Int = 0
    ) : FoodListItem(5) {
        constructor(
            subTitle: String,
            buttonTitle: String,
            marginTop: Int,
            marginBottom: Int,
            margin: Int
        ) : this("", subTitle, buttonTitle, marginTop, marginBottom, margin)
    }

    class LoadingItem : FoodListItem(6) {
        val loadMoreFooter = LoadMoreFooter()
    }

}
