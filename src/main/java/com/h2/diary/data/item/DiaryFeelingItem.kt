/*
 * A type 9, order 1 diary item whose itemList stays null until it is assigned.
 */
package com.h2.diary.data.item

class DiaryFeelingItem(isEditable: Boolean) : DiaryItem(9, isEditable, 1) {
    var itemList: List<DiaryFeelingListItem>? = null
}
