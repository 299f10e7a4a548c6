/*
 * Diary card holding note text and its photos, both empty by default.
 */
package com.h2.diary.data.itemcard

import com.h2.models.diary.DiaryPhoto

data class NoteItemCard(
    override val diaryItemType: Int = 8,
    val detail: String = "",
    val notePhotoList: List<DiaryPhoto> = emptyList()
) : BaseItemCard
