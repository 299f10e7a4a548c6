/*
 * Base for diary items that carry photos; the order is fixed at 1 and the photo list starts empty.
 */
package com.h2.diary.data.item

open class DiaryBasePhotoItem(
    diaryItemType: Int, isEditable: Boolean
) : DiaryItem(diaryItemType, isEditable, 1) {
    var photoItemList: List<DiaryPhotoListItem> = ArrayList()
}
