/*
 * Flags which of the four meal types have been recorded.
 */
package com.h2.dashboard.model.diet

data class DietMealOverviewItem(

    val isBreakfastRecorded: Boolean,

    val isLunchRecorded: Boolean,

    val isDinnerRecorded: Boolean,

    val isSnackRecorded: Boolean

) : DietDailyItem()
