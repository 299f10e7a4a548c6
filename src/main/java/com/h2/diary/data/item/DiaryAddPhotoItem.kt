/*
 * Photo-list entry of kind 1 for adding a photo, carrying the diary item type.
 */
package com.h2.diary.data.item

class DiaryAddPhotoItem(
        diaryItemType: Int
) : DiaryPhotoListItem(1, diaryItemType)
