/*
 * Open list entry pairing a view type (PHOTO or ADD constants) with diaryItemType.
 */
package com.h2.diary.data.item

open class DiaryPhotoListItem(
    val type: Int,
    val diaryItemType: Int
) {

    object Type {
        const val PHOTO = 0
        const val ADD = 1
    }
}
