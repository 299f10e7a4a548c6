/*
 * Diary card holding a list of feelings; its type code defaults to 9.
 */
package com.h2.diary.data.itemcard

import com.h2.diary.data.model.Feeling

data class FeelingItemCard(
    override val diaryItemType: Int = 9,
    val feelingList: List<Feeling> = emptyList()
): BaseItemCard
