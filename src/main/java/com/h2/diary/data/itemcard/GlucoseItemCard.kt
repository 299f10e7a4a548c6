/*
 * Diary card holding one glucose reading, which defaults to -1.
 */
package com.h2.diary.data.itemcard

data class GlucoseItemCard(
    override val diaryItemType: Int = 1,
    val glucose: Float = -1f
) : BaseItemCard
