/*
 * Data card for abdominal circumference, with a value of -1F when none is given.
 */
package com.h2.diary.data.itemcard

data class AbdominalCircumferenceItemCard(
    override val diaryItemType: Int = 4,
    val abdominalCircumference: Float = -1F
) : BaseItemCard
