/*
 * Bundles four optional meal items and a flag, passed to CGMDailyItem with 15.
 */
package com.h2.dashboard.model.cgm.item

data class CGMDailyMealSampleTable(
    val breakfast: CGMDailyMealItem?,
    val lunch: CGMDailyMealItem?,
    val dinner: CGMDailyMealItem?,
    val other: CGMDailyMealItem?,
    val canAddDiary: Boolean
) : CGMDailyItem(15)
