/*
 * Rows count as the same item when itemType and date both match, and their contents are treated as
 * equal by default.
 */
package com.h2.diary.data.item

sealed class DiaryListItem(
    val itemType: Int,
    open val date: String
) {

    open fun areContentsTheSame(item: DiaryListItem): Boolean = true

    fun areItemsTheSame(item: DiaryListItem): Boolean = (item.itemType == itemType) && (item.date == date)
}
