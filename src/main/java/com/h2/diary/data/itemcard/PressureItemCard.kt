/*
 * Diary card for systolic, diastolic and pulse readings; each defaults to -1.
 */
package com.h2.diary.data.itemcard

data class PressureItemCard(
    override val diaryItemType: Int = 2,
    val systolic: Float = -1f,
    val diastolic: Float = -1f,
    val pulse: Int = -1
): BaseItemCard
