/*
 * Holds visibility flags for a compare button and an add-diary button, passing 10 to CGMDailyItem.
 */
package com.h2.dashboard.model.cgm.item

data class DiaryButtonsItem(
    val isCompareButtonVisible: Boolean,
    val isAddDiaryButtonVisible: Boolean
) : CGMDailyItem(10)
