/*
 * Photo-list entry of kind 0 wrapping a mutable diary photo and the diary item type.
 */
package com.h2.diary.data.item

import com.h2.models.diary.DiaryPhoto

class DiaryPhotoItem(
        var diaryPhoto: DiaryPhoto,
        diaryItemType: Int
) : DiaryPhotoListItem(0, diaryItemType)
