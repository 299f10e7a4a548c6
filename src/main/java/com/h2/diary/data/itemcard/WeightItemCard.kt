/*
 * Diary card for weight and body fat, both defaulting to -1.
 */
package com.h2.diary.data.itemcard

data class WeightItemCard(
    override val diaryItemType: Int = 3,
    val weight: Float = -1f,
    val bodyFat: Float = -1f
): BaseItemCard
