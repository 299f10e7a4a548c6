/*
 * Sample table row for one date, with breakfast, lunch and dinner cells and an optional other
 * cell.
 */
package com.h2.dashboard.model

import java.time.LocalDate

data class CGMMultiDaySampleTableItem(
    override val date: LocalDate,
    val breakfast: CGMMultiDayMealSampleItem,
    val lunch: CGMMultiDayMealSampleItem,
    val dinner: CGMMultiDayMealSampleItem,
    val other: CGMMultiDayMealSampleItem?
) :
    CGMMultiDayTableItemState(date)
