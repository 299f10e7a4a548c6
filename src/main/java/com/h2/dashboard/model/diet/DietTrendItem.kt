/*
 * Defines the rows of a diet trend list, each tagged with one of the companion integer type codes.
 * Info and empty-photo rows are singletons; chart and photo rows carry their data plus mutable
 * expand and position flags.
 */
package com.h2.dashboard.model.diet

import androidx.annotation.StringRes
import com.h2.dashboard.model.diet.chart.DietChartData

sealed class DietTrendItem(val type: Int) {
    companion object {
        const val TYPE_INFO = 0
        const val TYPE_CHART = 1
        const val TYPE_MEAL_PHOTO = 2
        const val TYPE_MEAL_PHOTO_EMPTY = 3
    }

    data object InfoItem : DietTrendItem(type = TYPE_INFO)
    data class ChartItem(
        @StringRes val titleResId: Int,
        val dietChartData: DietChartData,
        val isEmptyView: Boolean,
        var isExpand: Boolean,
    ) : DietTrendItem(type = TYPE_CHART)

    data object MealPhotoEmptyItem : DietTrendItem(type = TYPE_MEAL_PHOTO_EMPTY)

    data class MealPhotoItem(
        val diaryFilterPeriod: Int,
        val photoList: List<DietPhoto>,
        var isCardExpand: Boolean = true,
    ) : DietTrendItem(type = TYPE_MEAL_PHOTO) {
        var isMealCardStart = false
        var isMealCardEnd = false
        /**
         * Computed once at construction from the list size: 31 photos give true, exactly 30 give
         * false.
         */
        val isShowLoadMore = photoList.size > 30
        var isPhotoExpanded = false
        var isMealCardMiddle = false
    }
}
